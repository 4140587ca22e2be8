package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.a_2;
import com.sybenex.a.b_2;
import com.sybenex.a.c_2;
import com.sybenex.a.d_2;
import com.sybenex.a.e_2;
import com.sybenex.a.f_2;

/**
 * Request and documentation metadata for each API, declared as annotations on empty nested classes.
 */
@f_2
class Nc2ApiSpec {
    /**
     * These empty private classes have no members. Only their names and annotations carry meaning,
     * and each name matches the Api constant its sample builds with. Each "$name" path segment
     * refers to a required parameter, so this request needs both service_alias and board_alias.
     * Renaming one means changing the path list, both parameter lists and the sample together.
     * Nested result types appear in "$" binary form in the second annotation and in dotted form in
     * the doc line, for example Nc2FileServer$Token versus Nc2FileServer.Token.
     */
    @a_2(a = "@DESC_BOARD_TOKEN", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2503cd5101da0b36ea27cdd3f9b22107"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-DELETE/profileimage/v1.0/my/game_profile_images/:game_account_id")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.FileServerTokenBoard);\n" +
            "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
            "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Token\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true)},
            k = {"@ERROR_10", "@ERROR_42", "@ERROR_48", "@ERROR_49", "@ERROR_52"},
            l = "com.sybenex.nc2sdk.api.Nc2FileServer.Token",
            m = "@DESC_CLASS_TOKEN")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2FileServer$Token", b = {"service_alias", "board_alias"}, d = {"community", "v1.0", "$service_alias", "$board_alias", "upload", "token"}, e = "POST")
    private class FileServerTokenBoard {
    }

    /**
     * Only game_account_id is required, and it also fills the "$game_account_id" path segment. The
     * sample sends the server key only for a positive serverId and the character key only when it
     * is non-empty. It sends no optional parameter at all when the game info is null. The result
     * type is Void, so the sample reads the outcome from isSuccess() rather than getResult().
     */
    @a_2(a = "@DESC_PROFILE_IMAGE_DELETE", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aad3b51381921c77dbd758896023b177c"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-DELETE/profileimage/v1.0/my/game_profile_images/:game_account_id")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ProfileImageDelete);\n" +
            "builder.addParams(Nc2Params.GAME_ACCOUNT_ID, Nc2Session.get().getGameAccountId());\n" +
            "\n" +
            "if (Nc2Session.get().getGameInfo() != null) {\n" +
            "    if (Nc2Session.get().getGameInfo().serverId > 0)\n" +
            "        builder.addParams(Nc2Params.GAME_SERVER_KEY, Nc2Session.get().getGameInfo().serverId);\n" +
            "\n       String charKey = Nc2Session.get().getGameInfo().characterId;\n" +
            "       if (!TextUtils.isEmpty(charKey)) {\n" +
            "           builder.addParams(Nc2Params.CHAR_KEY, charKey);\n" +
            "       }\n" +
            "\n" +
            "    if(!TextUtils.isEmpty(appGroupCode))\n" +
            "        builder.addParams(Nc2Params.APP_GROUP_CODE, appGroupCode);\n" +
            "}\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.isSuccess(); // true is success to delete profile image\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "game_account_id", b = "@PARAM_GAME_ACCOUNT_ID", d = true),
                    @b_2(a = "game_server_key", b = "@PARAM_GAME_SERVER_ID"),
                    @b_2(a = "char_key", b = "@PARAM_GAME_CHAR_ID"),
                    @b_2(a = "app_group_code", b = "@PARAM_APP_GROUP_CODE")},
            k = "@ERRORS_WITH_SESSION",
            l = "java.lang.Void")
    @d_2(a = "com.sybenex.nc2sdk.api.BaseApi", b = "game_account_id", c = {"game_server_key", "char_key", "app_group_code"}, d = {"profileimage", "v1.0", "my", "game_profile_images", "$game_account_id"}, e = "DELETE")
    private class ProfileImageDelete {
    }

    /**
     * image_key is listed among both the required names and the second name list. image_type is
     * optional and paired with the value "fileserver". Unlike the delete sample, the app group
     * code is always sent here, falling back to RuntimeEnvironment.APP_GROUP_CODE when the
     * caller's value is empty. The server key is passed as a string via String.valueOf.
     */
    @a_2(a = "@DESC_PROFILE_IMAGE_REGISTER", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af0ab980df85f93fca7a5e956a1a96113"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-POST/profileimage/v1.0/my/game_profile_images/:game_account_id")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ProfileImageRegister);\n" +
            "builder.addParams(Nc2Params.GAME_ACCOUNT_ID, Nc2Session.get().getGameAccountId());\n" +
            "builder.addParams(Nc2Params.IMAGE_KEY, \"image_key\");\n" +
            "\n" +
            "if (Nc2Session.get().getGameInfo() != null) {\n" +
            "    if (Nc2Session.get().getGameInfo().serverId > 0)\n" +
            "        builder.addParams(Nc2Params.GAME_SERVER_KEY, String.valueOf(Nc2Session.get().getGameInfo().serverId));\n" +
            "\n" +
            "    String charKey = Nc2Session.get().getGameInfo().characterId;\n" +
            "    if (!TextUtils.isEmpty(charKey)) {\n" +
            "        builder.addParams(Nc2Params.CHAR_KEY, charKey);\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "if(TextUtils.isEmpty(appGroupCode))\n" +
            "    builder.addParams(Nc2Params.APP_GROUP_CODE, RuntimeEnvironment.APP_GROUP_CODE);\n" +
            "else\n" +
            "    builder.addParams(Nc2Params.APP_GROUP_CODE, appGroupCode);\n" +
            "\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Nc2ProfileImage\n" +
            "    }\n" +
            "});\n" +
            "\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "game_account_id", b = "@PARAM_GAME_ACCOUNT_ID", d = true),
                    @b_2(a = "image_key", b = "@PARAM_IMAGE_KEY", d = true),
                    @b_2(a = "game_server_key", b = "@PARAM_GAME_SERVER_ID"),
                    @b_2(a = "char_key", b = "@PARAM_GAME_CHAR_ID"),
                    @b_2(a = "app_group_code", b = "@PARAM_APP_GROUP_CODE"),
                    @b_2(a = "image_type", b = "@PARAM_IMAGE_TYPE")},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2ProfileImage")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2ProfileImage", b = {"game_account_id", "image_key"}, c = {"image_key", "image_type", "game_server_key", "char_key", "app_group_code"}, d = {"profileimage", "v1.0", "my", "game_profile_images", "$game_account_id"}, e = "POST", h = @e_2(a = "image_type", b = "fileserver"))
    private class ProfileImageRegister {
    }

    /**
     * Path, parameters and result are identical to IntroductionSave, and only the method differs:
     * PUT here, POST there. A change to either declaration usually has to be mirrored in the
     * other. contents is required and is also the sole entry of the second name list.
     */
    @a_2(a = "@DESC_INTRODUCTION_MODIFY", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2ab79ea192a7f1829eea8ff2d8268aab"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%88%98%EC%A0%95")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.IntroductionSave);\n" +
            "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
            "builder.addParams(Nc2Params.CONTENTS, \"contents\");\n" +
            "builder.setCallBack(new NeNetworkCallBack<Void>() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse<Void> neNetworkResponse) {\n" +
            "        neNetworkResponse.isSuccess(); // true is success to modify introduction\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "contents", b = "@PARAM_INTRODUCTION_SAVE", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "java.lang.Void")
    @d_2(a = "java.lang.Void", b = {"service_alias", "contents"}, c = "contents", d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"}, e = "PUT")
    private class IntroductionModify {
    }

    /**
     * This creates the introduction with POST on the same path that IntroductionModify updates
     * with PUT. service_alias fills the path segment, and contents travels as the listed
     * parameter. Success is read from isSuccess(), since the result is Void.
     */
    @a_2(a = "@DESC_INTRODUCTION_SAVE", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a1e1bd8af431abef473c7942c709924ec"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%A0%80%EC%9E%A5")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.IntroductionSave);\n" +
            "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
            "builder.addParams(Nc2Params.CONTENTS, \"contents\");\n" +
            "builder.setCallBack(new NeNetworkCallBack<Void>() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse<Void> neNetworkResponse) {\n" +
            "        neNetworkResponse.isSuccess(); // true is success to save introduction\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "contents", b = "@PARAM_INTRODUCTION_SAVE", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "java.lang.Void")
    @d_2(a = "java.lang.Void", b = {"service_alias", "contents"}, c = "contents", d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"}, e = "POST")
    private class IntroductionSave {
    }

    /**
     * character_ids is sent as one comma-joined string, so {"a", "b"} becomes "a,b". A null or
     * empty array still adds the parameter, as an empty string. The result type is written in the
     * JVM array form "[L...;" in the second annotation and as "Nc2Introduction[]" in the doc line,
     * so a rename of Nc2Introduction must update both spellings. No HTTP method is given, the same
     * as Introduction below.
     */
    @a_2(a = "@DESC_INTRODUCTION_GET_ALL", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a84c3ba0f9cf3f03959b08a8315c46d35"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%A1%B0%ED%9A%8C")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.IntroductionAll);\n" +
            "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
            "builder.addParams(Nc2Params.SERVER_ID, \"serverId\");\n" +
            "\n" +
            "String[] charIds = new String[] {\"a\", \"b\"};\n" +
            "StringBuilder params = new StringBuilder();\n" +
            "if (charIds != null) {\n" +
            "    for (int i = 0; i < charIds.length; i++) {\n" +
            "        if(i > 0)\n" +
            "            params.append(\",\");\n" +
            "        params.append(charIds[i]);\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "builder.addParams(Nc2Params.CHARACTER_IDS, params.toString());\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Nc2Introduction[]\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "server_id", b = "@PARAM_SERVICE_ALIAS", c = "long", d = true),
                    @b_2(a = "character_ids", b = "@PARAM_GAME_CHAR_ID_ARRAY", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2Introduction[]",
            m = "@RETURN_INTRODUCTION")
    @d_2(a = "[Lcom.sybenex.nc2sdk.api.Nc2Introduction;", b = {"service_alias", "character_ids", "server_id"}, c = {"character_ids", "server_id"}, d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"})
    private class IntroductionAll {
    }

    /**
     * This uses the same path as IntroductionAll but takes only service_alias. It declares a
     * single Nc2Introduction as the result and names its own parser class,
     * IntroductionArrayToOneParser. Keep the path in step with IntroductionAll if either one
     * moves.
     */
    @a_2(a = "@DESC_INTRODUCTION_GET", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abccdd2f8facbf5f835a5690d1a235a47"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%A1%B0%ED%9A%8C")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Introduction);\n" +
            "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Nc2Introduction\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2Introduction",
            m = "@RETURN_INTRODUCTION")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2Introduction", b = "service_alias", d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"}, g = "com.sybenex.nc2sdk.api.parser.IntroductionArrayToOneParser")
    private class Introduction {
    }

    /**
     * All three parameters are required. guild_id fills the path segment, while game_code and
     * server_id are the names kept in the second list. This shares its result type with
     * GameDataGuildByCharacterId, and the two differ only in the lookup key and the path.
     */
    @a_2(a = "@DESC_GAMEDATA2_GUILD_BY_GUILD_ID", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a7c8b0c149ca724b9131133ea2f08927e"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EA%B8%B8%EB%93%9C%EC%95%84%EC%9D%B4%EB%94%94%EB%A1%9C%EA%B8%B8%EB%93%9C%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/guilds/id/:guild_id")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataGuildByCharacterId);\n" +
            "builder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\n" +
            "builder.addParams(Nc2Params.SERVER_ID, \"serverId\");\n" +
            "builder.addParams(Nc2Params.GUILD_ID, \"guildId\");\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Guild\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "game_code", b = "@PARAM_GAME_DATA_GAME_KEY", d = true),
                    @b_2(a = "guild_id", b = "@PARAM_GAME_GROUP_ID", d = true),
                    @b_2(a = "server_id", b = "@PARAM_GAME_SERVER_ID", c = "long", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Guild",
            m = "@RETURN_GAME_GUILD")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Guild", b = {"game_code", "guild_id", "server_id"}, c = {"game_code", "server_id"}, d = {"gamedata", "v1.0", "guilds", "id", "$guild_id"})
    private class GameDataGuildByGuildId {
    }

    /**
     * character_id fills the path, which ends with a literal "guild" segment after it, giving
     * gamedata/v1.0/characters/id/{character_id}/guild. game_code and server_id are required as
     * well and are listed apart from the path. server_id is declared as long.
     */
    @a_2(a = "@DESC_GAMEDATA2_GUILD_BY_CHARACTER_ID", g = {
            @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a73221357b7808e20bb697bdc00ce92d8"),
            @c_2(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%BA%90%EB%A6%AD%ED%84%B0%EC%95%84%EC%9D%B4%EB%94%94%EB%A1%9C%EA%B8%B8%EB%93%9C%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/characters/id/:character_id/guild")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataGuildByCharacterId);\n" +
            "builder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\n" +
            "builder.addParams(Nc2Params.SERVER_ID, \"serverId\");\n" +
            "builder.addParams(Nc2Params.CHARACTER_ID, \"characterId\");\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Guild\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@b_2(a = "game_code", b = "@PARAM_GAME_DATA_GAME_KEY", d = true),
                    @b_2(a = "character_id", b = "@PARAM_GAME_CHAR_ID", d = true),
                    @b_2(a = "server_id", b = "@PARAM_GAME_SERVER_ID", c = "long", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Guild",
            m = "@RETURN_GAME_GUILD")
    @d_2(a = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Guild", b = {"game_code", "character_id", "server_id"}, c = {"game_code", "server_id"}, d = {"gamedata", "v1.0", "characters", "id", "$character_id", "guild"})
    private class GameDataGuildByCharacterId {
    }

}
