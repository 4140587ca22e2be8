package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.ApiDoc;
import com.sybenex.a.ApiParam;
import com.sybenex.a.ApiReference;
import com.sybenex.a.ApiRequest;
import com.sybenex.a.ApiDefault;
import com.sybenex.a.ApiSpec;

@ApiSpec
class Nc2ApiSpec {
    /**
     * Only service_alias is listed here, and it is marked with `d = true`. The sample fills it
     * from `Nc2Sdk.getAppId()`. The result type is `Nc2User$ArticleCount`, the same one every
     * other count entry in this file uses.
     */
    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserScrapCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is ArticleCount\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_USER_SCRAP_COUNT",
            l = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            m = "@RETURN_USER_ARTICLE_COUNT",
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
            },
            k = "@ERRORS_WITH_SESSION",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ad7bf77501b5000e744706058c33cf765"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%8A%A4%ED%81%AC%EB%9E%A9%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            b = {
                    "service_alias"
            },
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "count"}
    )
    private class UserMyScrapCount {}


    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserCommentedArticleCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "boolean if_has_game_info;\n" +
                    "if(if_has_game_info = true) {\n" +
                    "    builder.addParams(Nc2Params.GAME_USER_UID, \"gameUser.gameUserUid\");\n" +
                    "    builder.addParams(Nc2Params.GAME_SERVER_ID, \"gameUser.gameServerId\");\n" +
                    "    builder.addParams(Nc2Params.GAME_CHARACTER_ID, \"gameUser.gameCharacterId\");\n" +
                    "}\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is ArticleCount\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_USER_COMMENT_COUNT_GAME",
            l = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            m = "@RETURN_USER_ARTICLE_COUNT",
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "user_id", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            },
            k = "@ERRORS_WITH_SESSION",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3b37a87de8d3c5cc50514b6b3982535d"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EB%8C%93%EA%B8%80%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            b = {
                    "service_alias"
            },
            c = {
                    "user_id",
                    "game_user_uid",
                    "game_server_id",
                    "game_character_id",
            },
            d = {"community", "v1.0", "$service_alias", "user", "$user_id", "article", "commented", "count"}
    )
    private class UserCommentedArticleCount {}

    /**
     * This entry matches UserCommentedArticleCount except that "my" replaces "user", "$user_id",
     * and user_id is dropped from the parameter lists. The two entries share one description key
     * and one pair of references. Game user uid, server id and character id are added together in
     * the sample or not at all.
     */
    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserCommentedArticleCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "boolean if_has_game_info;\n" +
                    "if(if_has_game_info = true) {\n" +
                    "    builder.addParams(Nc2Params.GAME_USER_UID, \"gameUser.gameUserUid\");\n" +
                    "    builder.addParams(Nc2Params.GAME_SERVER_ID, \"gameUser.gameServerId\");\n" +
                    "    builder.addParams(Nc2Params.GAME_CHARACTER_ID, \"gameUser.gameCharacterId\");\n" +
                    "}\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is ArticleCount\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_USER_COMMENT_COUNT_GAME",
            l = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            m = "@RETURN_USER_ARTICLE_COUNT",
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            },
            k = "@ERRORS_WITH_SESSION",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3b37a87de8d3c5cc50514b6b3982535d"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EB%8C%93%EA%B8%80%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            b = {
                    "service_alias"
            },
            c = {
                    "game_user_uid",
                    "game_server_id",
                    "game_character_id",
            },
            d = {"community", "v1.0", "$service_alias", "my", "article", "commented", "count"}
    )
    private class UserMyCommentedArticleCount {}

    /**
     * This entry and UserMyArticleCount share the same description key, return key and references.
     * Any change to those keys shows up in both. Only the ApiDoc parameter list here includes
     * user_id. Its sample code matches UserMyArticleCount's sample line for line.
     */
    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserArticleCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "boolean if_has_game_info;\n" +
                    "if(if_has_game_info = true) {\n" +
                    "    builder.addParams(Nc2Params.GAME_USER_UID, \"gameUser.gameUserUid\");\n" +
                    "    builder.addParams(Nc2Params.GAME_SERVER_ID, \"gameUser.gameServerId\");\n" +
                    "    builder.addParams(Nc2Params.GAME_CHARACTER_ID, \"gameUser.gameCharacterId\");\n" +
                    "}\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is ArticleCount\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_USER_ARTICLE_COUNT",
            l = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            m = "@RETURN_USER_ARTICLE_COUNT",
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "user_id", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            },
            k = "@ERRORS_WITH_SESSION",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ac5ab0d576d92a91a10d64fd126285c29"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            b = {
                    "service_alias"
            },
            c = {
                    "game_user_uid",
                    "game_server_id",
                    "game_character_id",
            },
            d = {"community", "v1.0", "$service_alias", "user", "$user_id", "article", "count"}
    )
    private class UserArticleCount {}

    /**
     * This is the "my" counterpart of UserArticleCount. "my" takes the place of "user",
     * "$user_id", and only the three game identifiers are optional. Its sample builds with
     * `Api.UserArticleCount`, the same constant the UserArticleCount sample uses.
     */
    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserArticleCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "boolean if_has_game_info;\n" +
                    "if(if_has_game_info = true) {\n" +
                    "    builder.addParams(Nc2Params.GAME_USER_UID, \"gameUser.gameUserUid\");\n" +
                    "    builder.addParams(Nc2Params.GAME_SERVER_ID, \"gameUser.gameServerId\");\n" +
                    "    builder.addParams(Nc2Params.GAME_CHARACTER_ID, \"gameUser.gameCharacterId\");\n" +
                    "}\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is ArticleCount\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_USER_ARTICLE_COUNT",
            l = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            m = "@RETURN_USER_ARTICLE_COUNT",
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            },
            k = "@ERRORS_WITH_SESSION",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ac5ab0d576d92a91a10d64fd126285c29"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2User$ArticleCount",
            b = {
                    "service_alias"
            },
            c = {
                    "game_user_uid",
                    "game_server_id",
                    "game_character_id",
            },
            d = {"community", "v1.0", "$service_alias", "my", "article", "count"}
    )
    private class UserMyArticleCount {}



    @ApiRequest(
            a = "[Ljava.lang.String;",
            b = {"url", "query", "service"},
            c = {"query", "page_size",},
            d = {"suggest", "$service", "v1.0", "$service"},
            g = "com.sybenex.nc2sdk.api.parser.SearchSuggestParser2",
            f = "$url"
    )
    private class ArticleSearchSuggest {}

    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.SearchSuggest);\n" +
                    "builder.addParams(Nc2Params.URL, RuntimeEnvironment.getSuggestSearchUrl());\n" +
                    "builder.addParams(Nc2Params.QUERY, \"query\");\n" +
                    "builder.addParams(Nc2Params.SEARCH_SUGGEST_COLLECTION, String.format(\"%squery\",RuntimeEnvironment.SEARCH_SERVICE_ALIAS));\n" +
                    "builder.addParams(Nc2Params.SEARCH_SUGGEST_SITE, RuntimeEnvironment.SEARCH_SERVICE_ALIAS));\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2SearchSuggest\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_SEARCH_SUGGEST_GET_ALL",
            l = "com.sybenex.nc2sdk.api.Nc2SearchSuggest",
            m = "@RETURN_SEARCH_SUGGEST",
            j = {
                    @ApiParam(a = "url", b= "@PARAM_BASE_URL", d = true),
                    @ApiParam(a = "query", b= "@PARAM_SEARCH_QUERY", d = true),
                    @ApiParam(a = "collection", b= "@PARAM_SEARCH_SUGGEST_COLLECTION", d = true),
                    @ApiParam(a = "site", b= "@PARAM_SEARCH_SUGGEST_SITE", d = true)
            },
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9b3a738494f615aa357ab9e09175ba8f"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=68192022"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2SearchSuggest",
            b = {
                    "url",
                    "query",
                    "collection",
                    "site"
            },
            c = {
                    "query",
                    "collection",
                    "site",
                    "format"
            },
            h = {
                    @ApiDefault(a = "format", b = "json")
            },
            g = "com.sybenex.nc2sdk.api.parser.SearchSuggestParser",
            d = "openapi/suggest.jsp",
            f = "$url"
    )
    private class SearchSuggest {}

    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Search);\n" +
                    "builder.addParams(Nc2Params.URL, RuntimeEnvironment.getSearchUrl());\n" +
                    "builder.addParams(Nc2Params.SEARCH_SERVICE, RuntimeEnvironment.SEARCH_SERVICE_ALIAS);\n" +
                    "builder.addParams(Nc2Params.QUERY, \"keyword\");\n" +
                    "builder.addParams(Nc2Params.SEARCH_REFERRER_INFO, String.format(\"app,%s,%s\", RuntimeEnvironment.SEARCH_SERVICE_ALIAS, Nc2DeviceUtils.getLocalIpAddress(Nc2DeviceUtils.INET4ADDRESS)));\n" +
                    "int pageSize = 0;\n" +
                    "if(pageSize > 0)\n" +
                    "    builder.addParams(Nc2Params.SEARCH_PAGE_SIZE, pageSize);\n" +
                    "long previousArticleId = 0;\n" +
                    "if (previousArticleId > 0)\n" +
                    "    builder.addParams(Nc2Params.SEARCH_PREVIOUS_ARTICLE_ID, previousArticleId);\n" +
                    "String[] categories = new String[] {\"0000100\", \"0000110\"};\n" +
                    "if (categories != null) {\n" +
                    "    StringBuilder category = new StringBuilder();\n" +
                    "    for (String c : categories) {\n" +
                    "        category.append(c);\n" +
                    "        category.append(\",\");\n" +
                    "    }\n" +
                    "    builder.addParams(Nc2Params.SEARCH_CATEGORY, category.toString());\n" +
                    "}\n" +
                    "builder.addParams(Nc2Params.SEARCH_ZONE, \"zone\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Search\n" +
                    "    }\n" +
                    "});",
            a = "@DESC_SEARCH_GET_ALL",
            l = "com.sybenex.nc2sdk.api.Nc2Search",
            m = "@RETURN_SEARCH",
            j = {
                    @ApiParam(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @ApiParam(a = "query", b = "@PARAM_SEARCH_QUERY", d = true),
                    @ApiParam(a = "service", b = "@PARAM_SEARCH_SERVICE", d = true),
                    @ApiParam(a = "refererInfo", b = "@PARAM_SEARCH_REFERRER_INFO", d = true),
                    @ApiParam(a = "zone", b = "@PARAM_SEARCH_TYPE"),
                    @ApiParam(a = "pageSize", b = "@PARAM_PAGE_SIZE_DEFAULT", c = "int"),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "category", b = "@PARAM_SEARCH_CATEGORY"),
            },
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a0ab5d8a112d32836bc7416182dc222ee"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=78634114")
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2Search",
            b = {
                    "url",
                    "service",
                    "query",
                    "refererInfo",
            },
            c = {
                    "service",
                    "query",
                    "refererInfo",
                    "pageSize",
                    "previousArticleId",
                    "category",
                    "zone"
            },
            h = {
                    @ApiDefault(a = "pageSize", b = "20"),
            },
            g = "com.sybenex.nc2sdk.api.parser.SearchParser",
            d = "openapi/bbssearch.jsp",
            f = "$url"
    )
    private class Search {}


    @ApiDoc(
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.FileServerTokenProfileImage);\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Token\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            a = "@DESC_PROFILE_TOKEN",
            l = "com.sybenex.nc2sdk.api.Nc2FileServer.Token",
            m = "@DESC_CLASS_TOKEN",
            k = {
                    "@ERROR_10",
                    "@ERROR_42",
                    "@ERROR_48",
                    "@ERROR_49",
                    "@ERROR_52",
            },
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a95f47732efee2facc73caf54d8b6c9a7"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-DELETE/profileimage/v1.0/my/game_profile_images/:game_account_id"),
            }
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2FileServer$Token",
            b = {},
            e = "POST",
            d = {"profileimage", "v1.0", "token"}
    )
    private class FileServerTokenProfileImage {}
}
