package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.a_2;
import com.sybenex.a.b_2;
import com.sybenex.a.c_2;
import com.sybenex.a.d_2;
import com.sybenex.a.e_2;
import com.sybenex.a.f_2;

// Each nested type describes one API endpoint: its documentation and its request layout.
@f_2
class Nc2ApiSpec {
    /**
     * The latest-article endpoint reuses the morearticle path of ArticleAll. Defaults fill in
     * category_id -1, previous_article_id -1, summary false and more_size 1, so a call that sets
     * only board_alias and service_alias asks for one article, and a parser named for a single
     * Nc2Article reads the answer. Its documented parameters are catagory_name, query and
     * search_type, while the request lists category_id, summary, previous_article_id and
     * more_size. The two lists share no names, so a documented parameter is not thereby one the
     * request sends.
     */
    @a_2(
            a = "@DESC_ARTICLE_GET_LATEST_ARTICLE",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9eb0eb25a3a6b1d1608930d684db75fd"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {@b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "catagory_name", b = "@PARAM_CATEGORY_NAME"),
                    @b_2(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @b_2(a = "search_type", b = "@PARAM_SEARCH_TYPE")},
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2Article",
            m = "@RETURN_LATEST_ARTICLE"
    )
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2Article",
            b = {"board_alias", "service_alias"},
            c = {"category_id", "summary", "previous_article_id", "more_size"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "morearticle"},
            g = "com.sybenex.nc2sdk.api.parser.LatestArticleParser",
            h = {@e_2(a = "category_id", b = "-1"),
                    @e_2(a = "more_size", b = "1"),
                    @e_2(a = "previous_article_id", b = "-1"),
                    @e_2(a = "summary", b = "false")}
    )
    private class ArticleLatestArticle {
    }

    /**
     * The result type appears in two spellings: "[Lcom.sybenex.nc2sdk.api.Nc2Article;" is the JVM
     * binary name of the array class, and "com.sybenex.nc2sdk.api.Nc2Article[]" is its source form.
     * Both name Nc2Article[], so a change to the element type must update both. board_alias and
     * service_alias are the two values marked with d = true and the only ones in the path, e.g.
     * community/v1.0/svc/free/morearticle for service_alias "svc" and board_alias "free".
     */
    @a_2(
            a = "@DESC_GET_MORE_ARTICLE_LIST",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.SUMMARY, false);\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, 20);\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Article[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2068879d42a74c26cb0ad1d5300206f9"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {@b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "category_id", b = "@PARAM_CATEGORY_ID", c = "long"),
                    @b_2(a = "catagory_name", b = "@PARAM_CATEGORY_NAME"),
                    @b_2(a = "summary", b = "@PARAM_ARTICLE_SUMMARY", c = "boolean"),
                    @b_2(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @b_2(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @b_2(a = "search_type", b = "@PARAM_SEARCH_TYPE")},
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2Article[]",
            m = "@RETURN_ARTICLE_LIST"
    )
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article;",
            b = {"board_alias", "service_alias"},
            c = {"category_id", "catagory_name", "summary", "previous_article_id", "more_size", "query", "search_type"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "morearticle"},
            g = "com.sybenex.nc2sdk.api.parser.ArticleListParser"
    )
    private class ArticleAll {
    }

    /**
     * The path and parameter list are the same as ArticleAll, including the morearticle segment.
     * The result type, Nc2ArticleSearchResult, is what sets the two apart. The sample sets QUERY
     * and SEARCH_TYPE in addition to the ArticleAll parameters. Unlike ArticleAll, no g entry is
     * given.
     */
    @a_2(
            a = "@DESC_GET_MORE_ARTICLE_LIST_WITH_SEARCH",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleSearchAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.SUMMARY, false);\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, 20);\n" +
                    "builder.addParams(Nc2Params.QUERY, \"테스트\");\n" +
                    "builder.addParams(Nc2Params.SEARCH_TYPE, \"contents\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2ArticleSearchResult\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2068879d42a74c26cb0ad1d5300206f9"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {@b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "category_id", b = "@PARAM_CATEGORY_ID", c = "long"),
                    @b_2(a = "catagory_name", b = "@PARAM_CATEGORY_NAME"),
                    @b_2(a = "summary", b = "@PARAM_ARTICLE_SUMMARY", c = "boolean"),
                    @b_2(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @b_2(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @b_2(a = "search_type", b = "@PARAM_SEARCH_TYPE")},
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2ArticleSearchResult",
            m = "@RETURN_SEARCH_ARTICLE_LIST"
    )
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2ArticleSearchResult",
            b = {"board_alias", "service_alias"},
            c = {"category_id", "catagory_name", "summary", "previous_article_id", "more_size", "query", "search_type"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "morearticle"}
    )
    private class ArticleSearch {
    }

    /**
     * AlarmDelete and AlarmMarkAsRead share the same path, the same notice_id parameter and the
     * same parser, and differ only in the method string, DELETE here and PUT there. Changing the
     * path or parameter of one without the other splits two endpoints that are meant to mirror
     * each other. notice_id is the last path segment, so a value of 42 gives
     * notice/v1.0/my/notices/42.
     */
    @a_2(
            a = "@DESC_ALARM_DELETE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.AlarmMarkAsRead);\n" +
                    "builder.addParams(Nc2Params.NOTICE_ID, 0);\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isSuccess = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abb616f31ecb985962faa3589b94a0e0d"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = @b_2(a = "notice_id", b = "@PARAM_NOTICE_ID", c = "long"),
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "Boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    @d_2(a = "java.lang.Boolean",
            b = "notice_id",
            d = {"notice", "v1.0", "my", "notices", "$notice_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.AlarmMarkAsReadParser"
    )
    private class AlarmDelete {

    }

    /**
     * Same path, parameter and parser as AlarmDelete, but sent with PUT. The Boolean result is
     * declared as java.lang.Boolean in the request layout and as "Boolean" in the documented
     * return.
     */
    @a_2(
            a = "@DESC_ALARM_MARK_AS_READ",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.AlarmMarkAsRead);\n" +
                    "builder.addParams(Nc2Params.NOTICE_ID, 0);\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isSuccess = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af960456469bf5d32528b816905ecdcd5"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = @b_2(a = "notice_id", b = "@PARAM_NOTICE_ID", c = "long"),
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "Boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    @d_2(a = "java.lang.Boolean",
            b = "notice_id",
            d = {"notice", "v1.0", "my", "notices", "$notice_id"},
            e = "PUT",
            g = "com.sybenex.nc2sdk.api.parser.AlarmMarkAsReadParser")
    private class AlarmMarkAsRead {
    }


    /**
     * The documented return is the primitive "int", while the request layout names
     * java.lang.Integer. The callback in the sample is generic, NeNetworkCallBack<Integer>, and
     * Java generics take only boxed types. filter appears in both the b and c lists of the request
     * layout.
     */
    @a_2(
            a = "@DESC_GET_ALARM_COUNT",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.AlarmCount);\n" +
                    "builder.addParams(Nc2Params.FILTER, \"filter_name\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Integer>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n" +
                    "        int alarmCount = neNetworkResponse.getResult(); \n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a76f33f67fbdc00316db03a433847b8af"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = @b_2(a = "filter", b = "@PARAM_FILTER"),
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "int",
            m = "@RETURN_ALARM_COUNT"
    )
    @d_2(a = "java.lang.Integer",
            b = "filter",
            c = "filter",
            d = {"notice", "v1.0", "my", "notices", "count"},
            g = "com.sybenex.nc2sdk.api.parser.AlarmCountParser"
    )
    private class AlarmCount {
    }

    @a_2(
            a = "@DESC_GET_ALARM_LIST",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.AlarmAll);\n" +
                    "builder.addParams(Nc2Params.MARK_AS_READ, String.valueOf(\"markAsRead\"));\n" +
                    "builder.addParams(Nc2Params.FILTER, \"filter_name\");\n" +
                    "builder.addParams(Nc2Params.LANGUAGE, \"lang\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Alarm[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aecd59c39a86c3496953e165947981e4c"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = {@b_2(a = "mark_as_read", b = "@PARAM_MARK_AS_READ", c = "Boolean"),
                    @b_2(a = "filter", b = "@PARAM_FILTER"),
                    @b_2(a = "language", b = "@PARAM_NOTICE_LANG")},
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "{@link com.sybenex.nc2sdk.api.Nc2Alarm}[]",
            m = "@RETURN_ALARM_ARRAY"
    )
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Alarm;",
            b = {"mark_as_read", "filter", "language"},
            c = {"mark_as_read", "filter", "language"},
            d = {"notice", "v1.0", "my", "notices"},
            g = "com.sybenex.nc2sdk.api.parser.AlarmListParser"
    )
    private class AlarmAll {
    }

    /**
     * The only endpoint with an f entry. Its value "$url" names the url parameter, so the target
     * host comes from the caller rather than a fixed address. app_id and version fill the bucket
     * and object segments. For example, app_id "game.Android" and version "1.2" give
     * storage/v1.0/buckets/game.Android/objects/1.2 after that url. The sample appends ".Android"
     * to the app id, so the bucket segment carries that suffix. No error entries are listed here,
     * unlike the notice and article endpoints.
     */
    @a_2(
            a = "@DESC_CONFIG_10",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Config10);\n" +
                    "builder.addParams(Nc2Params.URL, \"url\");\n" +
                    "builder.addParams(Nc2Params.APP_ID, \"appId\" + \".Android\");\n" +
                    "builder.addParams(Nc2Params.VERSION, \"objectName\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Nc2Config>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Nc2Config> neNetworkResponse) {\n" +
                    "        if (neNetworkResponse.isSuccess()) {\n" +
                    "            Nc2Config config = neNetworkResponse.getResult();\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "builder.toWork();\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9c958ffbd5bd32f193be80b44c9c34ac"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/HTTPGate+APIs+-+Storage#HTTPGateAPIs-Storage-GET/storage/v1.0/buckets/:bucket_name/objects/:object_name")
            },
            j = {@b_2(a = "url", b = "@PARAM_BASE_URL"),
                    @b_2(a = "app_id", b = "@PARAM_APP_ID_QUERY"),
                    @b_2(a = "version", b = "@PARAM_APP_VERSION_QUERY")},
            l = "{@link com.sybenex.nc2sdk.api.Nc2Config}",
            m = "@DESC_NC2CONFIG_CLASS")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2Config",
            b = {"url", "app_id", "version"},
            d = {"storage", "v1.0", "buckets", "$app_id", "objects", "$version"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.Nc2ConfigParser")
    private class Config10 {
    }

    /**
     * app_id is required and is the third path segment, e.g. apps/v1.0/myapp/group_code for app_id
     * "myapp". The sample passes Nc2Sdk.getAppId(). The result is a plain java.lang.String read by
     * ParserAppGroupCode.
     */
    @a_2(a = "@DESC_APP_GROUP_CODE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.AppGroupCode);\n" +
                    "builder.addParams(Nc2Params.APP_ID, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "        if (neNetworkResponse.isSuccess()) {\n" +
                    "            String appGroupCode = neNetworkResponse.getResult();\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#afde5fdc308a9188868286ee263fd4520"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/docs/ApiGate+APIs+-+apps#ApiGateAPIs-apps-GET/apps/v1.0/:app_id/group_code")
            },
            j = @b_2(a = "app_id", b = "@PARAM_APP_ID", d = true),
            l = "{@link String}",
            m = "@RETURN_APP_GROUP_CODE")
    @d_2(a = "java.lang.String",
            b = {"app_id"},
            d = {"apps", "v1.0", "$app_id", "group_code"},
            g = "com.sybenex.nc2sdk.api.parser.ParserAppGroupCode"
    )
    private class AppGroupCode {
    }

    /**
     * The only POST endpoint in this file. app_id is listed in b and also in c, and the path is
     * fixed at sessions/v1.0/authn_token with no parameter segment. No g entry is given.
     */
    @a_2(a = "@DESC_AUTH_N_TOKEN",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.AuthNToken);\n" +
                    "builder.addParams(Nc2Params.APP_ID, \"targetAppId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Nc2Auth>() {\n" +
                    "            @Override\n" +
                    "            public void onResult(@NotNull NeNetworkResponse<Nc2Auth> response) {\n" +
                    "                if (response.isSuccess()) {\n" +
                    "                    Nc2Auth result = response.getResult();\n" +
                    "                }\n" +
                    "            }\n" +
                    "        });\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a44caa88c9dd52ce51561d929f823597b"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+SESSION#ApiGateAPIs-SESSION-POST/sessions/v1.0/authn_token")
            },
            j = @b_2(a = "app_id", b = "@PARAM_APP_ID", d = true),
            l = "{@link com.sybenex.nc2sdk.api.Nc2Auth}",
            m = "@RETURN_NC2AUTH")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2Auth",
            b = {"app_id"},
            c = {"app_id"},
            d = {"sessions", "v1.0", "authn_token"},
            e = "POST")
    private class AuthNToken {
    }

    /**
     * access_token is both the single required parameter and the final path segment, so the token
     * value becomes part of the request path, e.g. sessions/v1.0/abc for a token "abc". No method
     * string and no g entry are given here.
     */
    @a_2(a = "@DESC_VERIFY_SESSION",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.VerifySession);\n" +
                    "builder.addParams(Nc2Params.ACCESS_TOKEN, \"accessToken\")\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Nc2Auth>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Nc2Auth> response) {\n" +
                    "        if (response.isSuccess()) {\n" +
                    "            Nc2Auth result = response.getResult();\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abdfbc5047f74af5190d2c70fd98fe702"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+SESSION#ApiGateAPIs-SESSION-GET/sessions/v1.0/:session_id")
            },
            j = @b_2(a = "access_token", b = "@PARAM_ACCESS_TOKEN", d = true),
            l = "{@link com.sybenex.nc2sdk.api.Nc2Auth}",
            m = "@RETURN_NC2AUTH")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2Auth",
            b = {"access_token"},
            d = {"sessions", "v1.0", "$access_token"})
    private class VerifySession {
    }
}
