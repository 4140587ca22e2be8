package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.a_2;
import com.sybenex.a.b_2;
import com.sybenex.a.c_2;
import com.sybenex.a.d_2;
import com.sybenex.a.f_2;

/*
 * Nested classes that carry the specifications of the comment and category API calls.
 */
@f_2
class Nc2ApiSpec {

    //comment

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param comment_id    (necessary)
     * @returnType Long
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentLike);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, "serviceAlias");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.setCallBack(new NeNetworkCallBack<Integer>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {
     *         final int likeCount = neNetworkResponse.getResult();
     *         switch (likeCount) {
     *             case -1:
     *                 // already liked
     *                 break;
     *         }
     *     }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @d_2(
            a = "java.lang.Long",
            b = {"service_alias", "comment_id"},
            c = "point",
            d = {"community", "v1.0", "$service_alias", "comment", "$comment_id", "vote", "like"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleGoodCountParser"
    )
    @a_2(
            a = "@DESC_COMMENT_LIKE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentLike);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Integer>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n" +
                    "        final int likeCount = neNetworkResponse.getResult();\n" +
                    "        switch (likeCount) {\n" +
                    "            case -1:\n" +
                    "                // already liked\n" +
                    "                break;\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af42cb979c4a6cdcb6373966c467c4dc7"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EB%8C%93%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%ED%88%AC%ED%91%9C")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true)
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@RETURN_LIKE_COUNT"
    )
    private class CommentLike {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param comment_id    (necessary)
     * @returnType Long
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentReport);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, "serviceAlias");
     * builder.addParams(Nc2Params.REASON, "reason");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.setCallBack(new NeNetworkCallBack<Long>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {
     *         long count = neNetworkResponse.getResult();
     *         if(count == -1) {
     *             // already reported
     *         }
     *     }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @d_2(
            a = "java.lang.Long",
            b = {"service_alias", "comment_id", "reason"},
            c = "reason",
            d = {"community", "v1.0", "$service_alias", "comment", "$comment_id", "report"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleReportCountParser"
    )
    @a_2(
            a = "@DESC_COMMENT_REPORT",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentReport);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.REASON, \"reason\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long count = neNetworkResponse.getResult();\n" +
                    "        if(count == -1) {\n" +
                    "            // already reported\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a595372bf97ff0022eab8aaa021216e58"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EB%8C%93%EA%B8%80%EC%8B%A0%EA%B3%A0")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "reason", b = "@PARAM_REASON", d = true),
                    @b_2(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true)
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@RETURN_REPORT_COUNT"
    )
    private class CommentReport {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param board_alias   (necessary)
     * @param comment_id    (necessary)
     * @returnType Boolean
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentDelete);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, "serviceAlias");
     * builder.addParams(Nc2Params.BOARD_ALIAS, "boardAlias");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.setCallBack(new NeNetworkCallBack<Boolean>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {
     *         boolean isSuccess = neNetworkResponse.getResult();
     *     }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @d_2(
            a = "java.lang.Boolean",
            b = {"service_alias", "board_alias", "comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "comment", "$comment_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleResultParser"
    )
    @a_2(
            a = "@DESC_COMMENT_DELETE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentDelete);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isSuccess = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a5cec37d1473533e1eb0dd74f030c0f85"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%82%AD%EC%A0%9C")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true)
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    private class CommentDelete {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param board_alias   (necessary)
     * @param article_id    (necessary)
     * @param comment_id    (necessary) - json
     * @param contents      (necessary)
     * @returnType String
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentModify);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());
     * builder.addParams(Nc2Params.BOARD_ALIAS, "boardAlias");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.addParams(Nc2Params.CONTENTS, "contents");
     * builder.setCallBack(new NeNetworkCallBack<String>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {
     *         String modifiedContents = neNetworkResponse.getResult();
     *     }
     * });
     */
    @d_2(
            a = "java.lang.String",
            b = {"service_alias", "board_alias", "comment_id", "contents"},
            c = {"contents", "comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "comments"},
            e = "PUT",
            g = "com.sybenex.nc2sdk.api.parser.SimpleResultParser"
    )
    @a_2(
            a = "@DESC_COMMENT_MODIFY",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentModify);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.addParams(Nc2Params.CONTENTS, \"contents\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "        String modifiedContents = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ab6fe3441101eb0b492b381f8a468c266"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%88%98%EC%A0%95")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @b_2(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "json", d = true),
                    @b_2(a = "contents", b = "@PARAM_COMMENT_CONTENT", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "java.lang.String",
            m = "@RETURN_COMMENT_MODIFIED"
    )
    private class CommentModify {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param board_alias   (necessary)
     * @param article_id    (necessary)
     * @param comment       (necessary) - json
     * @param parent_comment_id
     * @returnType Long
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentWrite);
     * <p>
     * builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());
     * builder.addParams(Nc2Params.BOARD_ALIAS, "boardAlias");
     * builder.addParams(Nc2Params.ARTICLE_ID, "articleId");
     * <p>
     * boolean if_it_reply;
     * if (if_it_reply = true)
     * builder.addParams(Nc2Params.PARENT_COMMENT_ID, "parentCommentId");
     * <p>
     * try {
     * JSONObject commentJson = new JSONObject();
     * commentJson.put("contents", "comment.contents");
     * commentJson.put("user_agent", "comment.userAgent");
     * builder.addParams(Nc2Params.COMMENT, commentJson);
     * } catch (JSONException e) {
     * Logger.e(e);
     * }
     * <p>
     * builder.setCallBack(new NeNetworkCallBack<Long>() {
     *
     * @Override public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {
     * long wroteCommentId = neNetworkResponse.getResult();
     * }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @d_2(
            a = "java.lang.Long",
            b = {"service_alias", "board_alias", "article_id", "comment"},
            c = {"comment", "parent_comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id", "comment"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleCommentIdParser"
    )
    @a_2(
            a = "@DESC_COMMENT_WRITE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentWrite);\n" +
                    "\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "\n" +
                    "boolean if_it_reply;\n" +
                    "if (if_it_reply = true)\n" +
                    "    builder.addParams(Nc2Params.PARENT_COMMENT_ID, \"parentCommentId\");\n" +
                    "\n" +
                    "try {\n" +
                    "    JSONObject commentJson = new JSONObject();\n" +
                    "    commentJson.put(\"contents\", \"comment.contents\");\n" +
                    "    commentJson.put(\"user_agent\", \"comment.userAgent\");\n" +
                    "    builder.addParams(Nc2Params.COMMENT, commentJson);\n" +
                    "} catch (JSONException e) {\n" +
                    "    Logger.e(e);\n" +
                    "}\n" +
                    "\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long wroteCommentId = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#adc6c3111f132e9d814ddce90fec8cd47"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%9E%91%EC%84%B1")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @b_2(a = "comment", b = "@PARAM_COMMENT", c = "json", d = true),
                    @b_2(a = "parent_comment_id", b = "@PARAM_PARENT_COMMENT_ID", c = "long")
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@PARAM_COMMENT_ID"
    )
    private class CommentWrite {
    }

    /**
     * 게시글 댓글 목록을 더보기 형태로 가져옴
     */
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            b = {"service_alias", "board_alias", "article_id"},
            c = {"previous_comment_id", "more_size", "fields"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id", "morecomment"}
    )
    @a_2(
            a = "@DESC_COMMENT_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is CommentList\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a294e62c94c7767745a372b4f4f5bf25b"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%ED%98%95%ED%83%9C%EC%A1%B0%ED%9A%8C")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @b_2(a = "previous_comment_id", b = "@PARAM_PREV_COMMENT_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            m = "@RETURN_COMMENT_LIST"
    )
    private class CommentAll {
    }

    /**
     * 댓글 정보를 가져오기 위한 api
     */
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2Comment",
            b = {"service_alias", "board_alias", "comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "comment", "$comment_id"}
    )
    @a_2(
            a = "@DESC_COMMENT_GET",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Comment);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Comment\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ace43cd091fc206edfda183157e8c3c19"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Comment",
            m = "@RETURN_COMMENT"
    )
    private class Comment {
    }

    /**
     * 베스트댓글을 모두 가져옴
     */
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            b = {"service_alias", "board_alias", "article_id"},
            c = {"min_good_point", "fields"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id", "bestcomment"}
    )
    @a_2(
            a = "@DESC_COMMENT_GET_BEST",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentBestAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is CommentList\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a8b872bf3dbfe1621313578a1e04cc1e3"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%B2%A0%EC%8A%A4%ED%8A%B8%EB%8C%93%EA%B8%80%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            m = "@RETURN_COMMENT_LIST"
    )
    private class CommentBestAll {
    }

    /**
     * 게시판 카테고리 깊이 구조를 가져옴
     */
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2Category",
            b = {"service_alias", "board_alias"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "depth_categories"}
    )
    @a_2(
            a = "@DESC_CATEGORY_DEPTH_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CategoryDepth);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Category\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aab12fa00c6f414e77b4c6b103ffcb33a"),
                    @c_2(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EA%B9%8A%EC%9D%B4%EA%B5%AC%EC%A1%B0%EC%A1%B0%ED%9A%8C")},
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Category",
            m = "@RETURN_CATEGORY"
    )
    private class CategoryDepth {
    }
}
