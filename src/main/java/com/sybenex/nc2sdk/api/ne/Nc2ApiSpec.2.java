package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.a_2;
import com.sybenex.a.b_2;
import com.sybenex.a.c_2;
import com.sybenex.a.d_2;
import com.sybenex.a.e_2;
import com.sybenex.a.f_2;

// Each nested class describes one community network API endpoint through its annotations:
// description, sample code, references, parameters, return type, path and parser.
@f_2
class Nc2ApiSpec {
    /**
     * The first string uses the JVM array form that Class.getName returns: a leading "[L", a "$"
     * before the nested class name and a closing ";". The display type further down writes the
     * same array as UserArticleList[] with dots. Renaming Nc2Article or UserArticleList means
     * editing both spellings. Both are plain strings, so the compiler will not catch a stale one.
     * Each "$" segment of the path, here $service_alias and $user_id, has a matching name in b and
     * a required parameter entry with d = true. The sample is also plain text. It refers to
     * Api.UserArticleAll, which shares this class's name, and to Nc2Params constants, and a rename
     * of any of these will not update it.
     */
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = {"service_alias", "user_id"},
            d = {"community", "v1.0", "$service_alias", "user", "$user_id", "morearticle"},
            c = {"previous_article_id", "more_size", "game_user_uid", "game_server_id", "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser", h = @e_2(a = "more_size", b = "20"))
    @a_2(a = "@DESC_GAME_USER_ARTICLE_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserArticleAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.USER_ID, \"userId\");\n" +
                    "boolean if_has_game_info;\n" +
                    "if(if_has_game_info = true) {\n" +
                    "    builder.addParams(Nc2Params.GAME_USER_UID, \"gameUser.gameUserUid\");\n" +
                    "    builder.addParams(Nc2Params.GAME_SERVER_ID, \"gameUser.gameServerId\");\n" +
                    "    builder.addParams(Nc2Params.GAME_CHARACTER_ID, \"gameUser.gameCharacterId\");\n" +
                    "}\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, \"moreSize\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is UserArticleList[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a193e93a31f435c3b6a8b4d083e859d3f"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EC%82%AC%EC%9A%A9%EC%9E%90%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "user_id", b = "@PARAM_USER_ID", d = true),
                    @b_2(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @b_2(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @b_2(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
                    @b_2(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            })
    private class UserArticleAll {
    }

    /**
     * This entry has the same array return and parser as UserArticleAll. The path has "my" where
     * UserArticleAll has "user" and $user_id, so only service_alias is listed in b and marked
     * required. As in the other list entries, the parameter entries type previous_article_id as
     * long and more_size as int, while the value paired with more_size is the string "20".
     */
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "morearticle"},
            c = {"previous_article_id", "more_size", "board_alias",
                    "category_id", "catagory_name", "game_user_uid", "game_server_id",
                    "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser", h = @e_2(a = "more_size", b = "20"))
    @a_2(a = "@DESC_USER_ARTICLE_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyArticleAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, \"moreSize\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is UserArticleList[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aa9d258b552e28624b5a3ac830b351695"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @b_2(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @b_2(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @b_2(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            })
    private class UserMyArticleAll {
    }

    /**
     * This entry differs from UserMyArticleAll only by the trailing "commented" path segment, the
     * description key and the Api constant in the sample. The c list, parser and parameter entries
     * are the same, so keep the two in step when either changes.
     */
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "morearticle", "commented"},
            c = {"previous_article_id", "more_size", "board_alias",
                    "category_id", "catagory_name", "game_user_uid", "game_server_id",
                    "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser", h = @e_2(a = "more_size", b = "20"))
    @a_2(a = "@DESC_USER_ARTICLE_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyCommentedArticleAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, \"moreSize\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is UserArticleList[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ac356050554ebd136c4a260238b1c31f7"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EB%8C%93%EA%B8%80%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @b_2(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @b_2(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @b_2(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            })
    private class UserMyCommentedArticleAll {
    }

    /**
     * This entry mirrors UserArticleAll with "commented" added after "morearticle". Its two $
     * segments again match the two names in b and the two required entries. The game user fields
     * carry no d = true, so they stay optional, as they do in UserArticleAll.
     */
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = {"service_alias", "user_id"},
            d = {"community", "v1.0", "$service_alias", "user", "$user_id", "morearticle", "commented"},
            c = {"previous_article_id", "more_size", "game_user_uid", "game_server_id", "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser",
            h = @e_2(a = "more_size", b = "20"))
    @a_2(a = "@DESC_USER_COMMENTED_ARTICLE_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserCommentedArticleAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.USER_ID, \"userId\");\n" +
                    "boolean if_has_game_info;\n" +
                    "if(if_has_game_info = true) {\n" +
                    "    builder.addParams(Nc2Params.GAME_USER_UID, \"gameUser.gameUserUid\");\n" +
                    "    builder.addParams(Nc2Params.GAME_SERVER_ID, \"gameUser.gameServerId\");\n" +
                    "    builder.addParams(Nc2Params.GAME_CHARACTER_ID, \"gameUser.gameCharacterId\");\n" +
                    "}\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, \"moreSize\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is UserArticleList[]\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a601ef23ea75ac3671a2756ef80f2cf17"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EC%82%AC%EC%9A%A9%EC%9E%90%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "user_id", b = "@PARAM_USER_ID", d = true),
                    @b_2(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @b_2(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @b_2(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
                    @b_2(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            })
    private class UserCommentedArticleAll {
    }

    /**
     * The array return names the nested Nc2User$Scrap in JVM array form and is parsed by
     * ScrapParser. Here the paging cursor is previous_scrap_id rather than previous_article_id,
     * both in c and in the parameter entries.
     */
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2User$Scrap;", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "morescrap"}, c = {"previous_scrap_id", "more_size"},
            g = "com.sybenex.nc2sdk.api.parser.ScrapParser", h = @e_2(a = "more_size", b = "20"))
    @a_2(a = "@DESC_USER_SCRAPED_ARTICLE_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyScrapAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\n" +
                    "builder.addParams(Nc2Params.MORE_SIZE, \"moreSize\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ac0ed0847df22fadf5c171c57aa3dae1b"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%8A%A4%ED%81%AC%EB%9E%A9%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.Scrap[]", m = "@RETURN_USER_SCRAP",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "user_id", b = "@PARAM_USER_ID", d = true),
                    @b_2(a = "previous_scrap_id", b = "@PARAM_PREV_SCRAP_ID", c = "long"),
                    @b_2(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            })
    private class UserMyScrapAll {
    }

    /**
     * This entry returns a single object, so the first string is a plain class name with "$"
     * before the nested ReportInfo rather than the "[L...;" array form. It gives no parser and no
     * c list. Its only parameter is service_alias, which fills the $service_alias path segment.
     */
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2User$ReportInfo", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "today_reported_count"})
    @a_2(a = "@DESC_USER_TODAY_REPORT_COUNT",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserReportCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // ReportInfo\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acbd0acd9939080a0002dbe9f69571ef8"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%9D%BC%EC%9D%BC%EC%8B%A0%EA%B3%A0%ED%9A%9F%EC%88%98%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2User.ReportInfo", m = "@RETURN_TODAY_REPORT_COUNT",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
            })
    private class UserReportCount {
    }

    /**
     * The return type is the boxed java.lang.Boolean, while the display type is the primitive
     * boolean. The sample assigns the Boolean result to a boolean, and that unboxing throws
     * NullPointerException if the result is null.
     */
    @d_2(a = "java.lang.Boolean", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "ban"},
            g = "com.sybenex.nc2sdk.api.parser.SimpleBannedParser")
    @a_2(a = "@DESC_USER_IS_BAN",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserIsBan);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isBanned = neNetworkResponse.getResult(); \n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a745dcccd158179ebccf30ae4ee10e870"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%A0%9C%EC%9E%AC%EC%97%AC%EB%B6%80%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "boolean", m = "@RETURN_IS_BANED",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
            })
    private class UserIsBan {
    }

    /**
     * This is the one entry whose path starts at "user" rather than "community" and has no $
     * segment. It therefore has no b list, no c list and no parameter entries, and its sample adds
     * no params.
     */
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2User", d = {"user", "v1.0", "me"})
    @a_2(a = "@DESC_USER_GET_ME",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMe);\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2User\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abd8d68462ce2c9af6a217ccf01083595"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PROD/ApiGate+APIs+-+USERS")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2User", m = "@RETURN_USER")
    private class UserMe {
    }

    /**
     * Here the sample-code annotation comes before the endpoint annotation. Java gives annotations
     * no order, so this swap has no effect. This is the only entry that sets e, and it sets it to
     * "POST". Its b list holds article_id and target_url as well as service_alias, yet only
     * $service_alias is a path segment; the other two appear in c instead. The return is the boxed
     * java.lang.Long, which matches the Long callback in the sample and the primitive long named
     * for display.
     */
    @a_2(a = "@DESC_USER_SCRAP",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Scrap);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.addParams(Nc2Params.TARGET_URL, \"http://url\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long scrapCount = neNetworkResponse.getResult();  \n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2a3595e2cefd6e353812cb54d6f1de51"),
                    @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8A%A4%ED%81%AC%EB%9E%A9")}, k = "@ERRORS_WITH_SESSION", l = "long", m = "@RETURN_SCRAP_COUNT",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @b_2(a = "target_url", b = "@PARAM_TARGET_URL", d = true),
            })
    @d_2(a = "java.lang.Long", b = {"service_alias", "article_id", "target_url"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap"},
            c = {"article_id", "target_url"}, e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapCountParser")
    private class Scrap {
    }
}
