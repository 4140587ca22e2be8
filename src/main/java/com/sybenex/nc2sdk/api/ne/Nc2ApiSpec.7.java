package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.a_2;
import com.sybenex.a.b_2;
import com.sybenex.a.c_2;
import com.sybenex.a.d_2;
import com.sybenex.a.f_2;

@f_2
class Nc2ApiSpec {

    /*
     *   Community
     */

    // 게시판공지조회(상단공지)

    @a_2(
            a = "@DESC_GET_TOP_NOTICE_INFO",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.TopNotice);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2TopNotice\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3131254abef290bf2551ebd25b2f6187"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EA%B3%B5%EC%A7%80%EC%A1%B0%ED%9A%8C(%EC%83%81%EB%8B%A8%EA%B3%B5%EC%A7%80)")
            },
            j = {
                    @b_2(
                            a = "board_alias",
                            b = "@PARAM_BOARD_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "article_id",
                            b = "@PARAM_ARTICLE_ID",
                            c = "long",
                            d = true
                    ),
                    @b_2(
                            a = "increase_count",
                            b = "@PARAM_INCREASE_COUNT",
                            c = "boolean"
                    ),
                    @b_2(
                            a = "catagory_name",
                            b = "@PARAM_CATEGORY_NAME"
                    ),
                    @b_2(
                            a = "category_id",
                            b = "@PARAM_CATEGORY_ID",
                            c = "long"
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2TopNotice",
            m = "@RETURN_TOP_NOTICE"
    )
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2TopNotice",
            b = {
                    "service_alias",
                    "board_alias",
                    "article_id"
            },
            c = {
                    "category_id",
                    "catagory_name",
                    "increase_count"
            },
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "$board_alias",
                    "notice",
                    "$article_id"
            }
    )
    private class TopNotice {
    }

    // 게시판공지목록조회(상단공지)

    @a_2(
            a = "@DECS_GET_TOP_NOTICE_LIST",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.TopNoticeAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2TopNotice[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acebafb3131e0e771cbb4e43e04dde343"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EA%B3%B5%EC%A7%80%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C(%EC%83%81%EB%8B%A8%EA%B3%B5%EC%A7%80)")
            },
            j = {
                    @b_2(
                            a = "board_alias",
                            b = "@PARAM_BOARD_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "category_id",
                            b = "@PARAM_CATEGORY_ID",
                            c = "long"
                    ),
                    @b_2(
                            a = "catagory_name",
                            b = "@PARAM_CATEGORY_NAME"
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2TopNotice[]",
            m = "@RETURN_TOP_NOTICE_LIST"
    )
    @d_2(
            a = "[Lcom.sybenex.nc2sdk.api.Nc2TopNotice;",
            b = {
                    "service_alias",
                    "board_alias"
            },
            c = {
                    "category_id",
                    "catagory_name"
            },
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "$board_alias",
                    "notice"
            }
    )
    private class TopNoticeAll {
    }

    // 게시글좋아요취소(좋아요)
    @a_2(
            a = "@DESC_CANCEL_LIKE_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleUnLike);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Integer>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n" +
                    "        final int likeCount = neNetworkResponse.getResult();\n" +
                    "        switch (likeCount) {\n" +
                    "            case -1:\n" +
                    "                // already unliked\n" +
                    "                break;\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aaa989f63206a759fa36797852c475375"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%EC%B7%A8%EC%86%8C")
            },
            j = {
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "article_id",
                            b = "@PARAM_ARTICLE_ID",
                            c = "long",
                            d = true
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@RETURN_LIKE_COUNT"
    )
    @d_2(
            a = "java.lang.Long",
            b = {
                    "service_alias",
                    "article_id"
            },
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "article",
                    "$article_id",
                    "vote",
                    "like"
            },
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleGoodCountParser"
    )
    private class ArticleUnLike {
    }

    // 게시글좋아요투표(좋아요)

    @a_2(
            a = "@DESC_LIKE_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleLike);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        final long likeCount = neNetworkResponse.getResult();\n" +
                    "        switch (likeCount) {\n" +
                    "            case -1:\n" +
                    "                // already liked\n" +
                    "                break;\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aae4bd91c47b79da98a75e5fdb6132e3b"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%ED%88%AC%ED%91%9C")
            },
            j = {
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "article_id",
                            b = "@PARAM_ARTICLE_ID",
                            c = "long",
                            d = true
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@RETURN_LIKE_COUNT"
    )
    @d_2(
            a = "java.lang.Long",
            b = {
                    "service_alias",
                    "article_id"
            },
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "article",
                    "$article_id",
                    "vote",
                    "like"
            },
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleGoodCountParser"
    )
    private class ArticleLike {
    }

    // 모든 게시판 카테고리 목록 조회
    @a_2(
            a = "@DESC_CATEGORY_GET_ALL_BY_BOARDS",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CategoryMultipleBoards);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "String[] boardAliases = new String[]{\"a\",\"b\"};\n" +
                    "StringBuilder params = new StringBuilder();\n" +
                    "for (int i = 0; i < boardAliases.length; i++) {\n" +
                    "    if (i > 0)\n" +
                    "        params.append(\",\");\n" +
                    "    params.append(boardAliases[i]);\n" +
                    "}\n" +
                    "\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS_ARRAY, params.toString());\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Category[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a97cd3a3cceeb026653a8a385f7efa78b"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EB%AA%A8%EB%93%A0%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "board_aliases",
                            b = "@PARAM_BOARD_ALIAS_ARRAY",
                            d = true
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.MultipleBoardCategories[]",
            m = "@RETURN_CATEGORY_BY_BOARDS"
    )
    @d_2(
            a = "[Lcom.sybenex.nc2sdk.api.Nc2Category$MultipleBoardCategories;",
            b = {
                    "service_alias",
                    "board_aliases"
            },
            c = "board_aliases",
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "categories"
            }
    )
    private class CategoryMultipleBoards {
    }

    // 게시판 카테고리 목록 조회
    @a_2(
            a = "@DESC_CATEGORY_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CategoryAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Category[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#afa9cf145da5f136d064df886bf06fd29"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "board_alias",
                            b = "@PARAM_BOARD_ALIAS",
                            d = true
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Category[]",
            m = "@RETURN_CATEGORY_LIST"
    )
    @d_2(
            a = "[Lcom.sybenex.nc2sdk.api.Nc2Category;",
            b = {
                    "service_alias",
                    "board_alias"
            },
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "$board_alias",
                    "categories"
            }
    )
    private class CategoryAll {
    }

    // 게시판사용권한조회(모든권한)

    @a_2(
            a = "@DESC_BOARD_PERMISSIONS",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BoardPermission);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Board[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3d0bbddf503a63e394601319a32c0f4b"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EB%AA%A8%EB%93%A0%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%82%AC%EC%9A%A9%EA%B6%8C%ED%95%9C%EC%A1%B0%ED%9A%8C")
            },
            j = @b_2(
                    a = "service_alias",
                    b = "@PARAM_SERVICE_ALIAS",
                    d = true
            ),
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Board[]",
            m = "@RETURN_BOARD_LIST"
    )
    @d_2(
            a = "[Lcom.sybenex.nc2sdk.api.Nc2Board;",
            b = "service_alias",
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "boards",
                    "permissions"
            }
    )
    private class BoardPermissionAll {
    }

    // 게시판사용권한조회(단일권한)

    @a_2(
            a = "@DESC_BOARD_PERMISSION",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BoardPermission);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Board.Permission\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2442374022864f8bf83e43e15c64104f"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%82%AC%EC%9A%A9%EA%B6%8C%ED%95%9C%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @b_2(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @b_2(
                            a = "board_alias",
                            b = "@PARAM_BOARD_ALIAS",
                            d = true
                    )
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Permission",
            m = "@RETURN_BOARD_PERMISSION"
    )
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2Board$Permission",
            b = {
                    "service_alias",
                    "board_alias"
            },
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "$board_alias",
                    "permission"
            }
    )
    private class BoardPermission {
    }

    // 검색용 카테고리 정보 조회
    @a_2(
            a = "@DESC_BOARD_SEARCH_CATEGORY",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BoardSearchCategories);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Category[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a12a0ab9f6299f2ffa0e986bc48c2870d"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%80%EC%83%89%EC%9A%A9%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C")
            },
            j = @b_2(
                    a = "service_alias",
                    b = "@PARAM_SERVICE_ALIAS",
                    d = true
            ),
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Category[]",
            m = "@RETURN_CATEGORY_LIST"
    )
    @d_2(
            a = "[Lcom.sybenex.nc2sdk.api.Nc2Category;",
            b = "service_alias",
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "board",
                    "search",
                    "categories"
            }
    )
    private class BoardSearchCategories {
    }

    // 게시판목록조회
    @a_2(
            a = "@DESC_BOARD_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BoardAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Board[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a06956fb826ddea797d144a55f95e94bd"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")
            },
            j = @b_2(
                    a = "service_alias",
                    b = "@PARAM_SERVICE_ALIAS",
                    d = true
            ),
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Board[]",
            m = "@RETURN_BOARD_LIST"
    )
    @d_2(
            a = "[Lcom.sybenex.nc2sdk.api.Nc2Board;",
            b = "service_alias",
            d = {
                    "community",
                    "v1.0",
                    "$service_alias",
                    "board"
            }
    )
    private class BoardAll {
    }

}
