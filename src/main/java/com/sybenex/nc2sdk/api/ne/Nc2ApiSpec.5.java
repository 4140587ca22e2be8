package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.Api;
import com.sybenex.a.Request;
import com.sybenex.a.Spec;
import com.sybenex.a.links;
import com.sybenex.a.param;

@Spec
class Nc2ApiSpec {

   // gamedata
    @Api(
            desc = "@DESC_GAMEDATA2_CHARACTER_BY_ID",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataCharacterByName);\nbuilder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\nbuilder.addParams(Nc2Params.SERVER_ID, \"serverId\");\nbuilder.addParams(Nc2Params.CHARACTER_ID, \"characterId\");\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Character\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a82612615759438511947198492e99847"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%BA%90%EB%A6%AD%ED%84%B0%EC%95%84%EC%9D%B4%EB%94%94%EB%A1%9C%EC%BA%90%EB%A6%AD%ED%84%B0%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/characters/id/:character_id") },
            params = {
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true),
                    @param(name = "server_id", desc = "@PARAM_GAME_SERVER_ID", type = "long", require = true),
                    @param(name = "character_id", desc = "@PARAM_GAME_CHAR_ID", require = true) },
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Character",
            returnDesc = "@RETURN_GAME_CHAR"
    )
    @Request(
            resultType = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Character",
            requiredParams = {"game_code", "server_id", "character_id"},
            queryParams = {"game_code", "server_id"},
            path = {"gamedata", "v1.0", "characters", "id", "$character_id"}
    )
    private class GameDataCharacterById {
    }


    /**
     * Same shape as the lookup by id, except the last path segment comes from character_name. For
     * a name "abc" on server 1, the path is gamedata/v1.0/characters/name/abc, and game_code and
     * server_id=1 travel in the query. server_id is declared as long, so it must be a whole
     * number.
     */
    @Api(
            desc = "@DESC_GAMEDATA2_CHARACTER_BY_NAME",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataCharacterByName);\nbuilder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\nbuilder.addParams(Nc2Params.SERVER_ID, \"serverId\");\nbuilder.addParams(Nc2Params.CHARACTER_NAME, \"characterName\");\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Character\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                    	    address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a5c49a94a11378dc8fabbbae49877a87e"),
                    @links(name = "ApiGate Reference",
                    		address = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%BA%90%EB%A6%AD%ED%84%B0%EC%9D%B4%EB%A6%84%EC%9C%BC%EB%A1%9C%EC%BA%90%EB%A6%AD%ED%84%B0%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/characters/name/:character_name") },
            params = {
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true),
                    @param(name = "server_id", desc = "@PARAM_GAME_SERVER_ID", type = "long", require = true),
                    @param(name = "character_name", desc = "@PARAM_GAME_CHAR_NAME", require = true) },
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Character",
            returnDesc = "@RETURN_GAME_CHAR"
    )
    @Request(
            resultType = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Character",
            requiredParams = {"game_code", "server_id", "character_name"},
            queryParams = {"game_code", "server_id"},
            path = {"gamedata", "v1.0", "characters", "name", "$character_name"}
    )
    private class GameDataCharacterByName{
    }

    /**
     * There are two path parameters here, and their order in the path array fixes their order in
     * the URL. With guild_id 7 and character_id 42, the path is
     * gamedata/v1.0/guilds/id/7/members/42. Swapping the two "$" segments would silently put the
     * ids in the wrong places. All four parameters are required. Only game_code and server_id are
     * sent as query parameters.
     */
    @Api(
            desc = "@DESC_GAMEDATA2_MEMBER_GET",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataGuildMember);\nbuilder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\nbuilder.addParams(Nc2Params.GUILD_ID, \"guildId\");\nbuilder.addParams(Nc2Params.SERVER_ID, \"serverId\");\nbuilder.addParams(Nc2Params.CHARACTER_ID, \"characterId\");\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Member\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3ce8b3a9c439a1f0fd686916ad72b4c5"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%BA%90%EB%A6%AD%ED%84%B0%EC%95%84%EC%9D%B4%EB%94%94%EB%A1%9C%EA%B8%B8%EB%93%9C%EB%A7%B4%EB%B2%84%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/guilds/id/:guild_id/members/:character_id") },
            params = {
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true),
                    @param(name = "server_id", desc = "@PARAM_GAME_SERVER_ID", type = "long", require = true),
                    @param(name = "guild_id", desc = "@PARAM_GAME_GROUP_ID", require = true),
                    @param(name = "character_id", desc = "@PARAM_GAME_CHAR_ID", require = true) },
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Member",
            returnDesc = "@RETURN_GAME_MEMBER"
   )
    @Request(
            resultType = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Member",
            requiredParams = {"game_code", "guild_id", "server_id", "character_id"},
            queryParams = {"game_code", "server_id"},
            path = {"gamedata", "v1.0", "guilds", "id", "$guild_id", "members", "$character_id"}
    )
    private class GameDataGuildMember{
    }


    /**
     * Same path as the single-member lookup, but without the trailing character segment, so the
     * result is an array. The paging parameters carry no require flag and are absent from
     * requiredParams, so callers may leave them out.
     */
    @Api(
            desc = "@DESC_GAMEDATA2_MEMBER_GET_ALL",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataGuildMemberAll);\nbuilder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\nbuilder.addParams(Nc2Params.GUILD_ID, \"guildId\");\nbuilder.addParams(Nc2Params.SERVER_ID, \"serverId\");\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Member[]\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a0c659d46da4eca76fd69dd9fb03071a1"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%84%9C%EB%B2%84%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/servers") },
            params = {
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true),
                    @param(name = "server_id", desc = "@PARAM_GAME_SERVER_ID", type = "long", require = true),
                    @param(name = "guild_id", desc = "@PARAM_GAME_GROUP_ID", require = true),
                    @param(name = "page", desc = "@PARAM_PAGE_INDEX_DEFAULT", type = "int"),
                    @param(name = "page_size", desc = "@PARAM_PAGE_SIZE_DEFAULT", type = "int") },
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Member[]",
            returnDesc = "@RETURN_GAME_MEMBER_LIST"
    )
    @Request(
            resultType = "[Lcom.sybenex.nc2sdk.api.Nc2CommonGameData$Member;",
            requiredParams = {"game_code", "guild_id", "server_id"},
            queryParams = {"game_code", "server_id", "page", "size"},
            path = {"gamedata", "v1.0", "guilds", "id", "$guild_id", "members"}
    )
    private class GameDataGuildMemberAll{
    }


    /**
     * The path has no "$" segment, so it is fixed. game_code is the only input and is both
     * required and sent in the query. The result is a server array, written as an array descriptor
     * in resultType.
     */
    @Api(
            desc = "@DESC_GAMEDATA2_SERVER_GET_ALL",
            sample = "final Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataServerAll);\nbuilder.addParams(Nc2Params.GAME_CODE, RuntimeEnvironment.GAMEDATA_GAME_KEY);\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Nc2CommonGameData.Server[]\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
            		            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a91fedcd2af37d9b075600b40b2c8f44b"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%84%9C%EB%B2%84%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/servers") },
            params = {
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true) },
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Server[]",
            returnDesc = "@RETURN_GAME_SERVER_LIST"
    )
    @Request(
            resultType = "[Lcom.sybenex.nc2sdk.api.Nc2CommonGameData$Server;",
            requiredParams = {"game_code"},
            queryParams = {"game_code"},
            path = { "gamedata", "v1.0", "servers" }
    )
    private class GameDataServerAll{
    }

    /**
     * This entry and GameDataCharacterAll differ only in the "noneauth" versus "auth" path segment
     * and the description key. Any other change made to one should normally be mirrored in the
     * other. game_account_id goes into the path, and game_code goes into the query.
     */
    @Api(
            desc = "@DESC_GAMEDATA2_CHARACTER_ALL_NONE_AUTH",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataCharacterAllNoneAuth);\n        builder.addParams(Nc2Params.GAME_ACCOUNT_ID, \"gameAccountId\");\n        builder.addParams(Nc2Params.GAME_CODE, \"gameCode\");\n        builder.setCallBack(new NeNetworkCallBack() {\n            @Override\n            public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n                neNetworkResponse.getResult(); // is Nc2CommonGameData.Character[]\n            }\n        });\n        Ne.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                        	address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a6862a6a8c06e830f58a52e8634afd258"),
                    @links(name = "ApiGate Reference",
                        	address = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%84%9C%EB%B2%84%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/servers") },
            params = {
                    @param(name = "game_account_id", desc = "@PARAM_GAME_ACCOUNT_ID", require = true),
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true)},
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Character[]",
            returnDesc = "@RETURN_GAME_CHARACTER_LIST"
            )
    @Request(
            resultType = "[Lcom.sybenex.nc2sdk.api.Nc2CommonGameData$Character;",
            requiredParams = {"game_account_id", "game_code"},
            queryParams = {"game_code", "page", "size"},
            path = {"gamedata", "v1.0", "noneauth", "gaccts", "$game_account_id", "characters"}
    )
    private class GameDataCharacterAllNoneAuth{
    }

    /**
     * This is the "auth" counterpart of GameDataCharacterAllNoneAuth, with identical parameters,
     * result type and errors. The path segment is the only thing that selects between the two.
     */
    @Api(
            desc = "@DESC_GAMEDATA2_CHARACTER_ALL",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataCharacterAll);\n        builder.addParams(Nc2Params.GAME_ACCOUNT_ID, \"gameAccountId\");\n        builder.addParams(Nc2Params.GAME_CODE, \"gameCode\");\n        builder.setCallBack(new NeNetworkCallBack() {\n            @Override\n            public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n                neNetworkResponse.getResult(); // is Nc2CommonGameData.Character[]\n            }\n        });\n        Ne.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#afa5d67309358dd7563213fd3535dcaac"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/pages/viewpage.action?pageId=134007011") },
            params = {
                    @param(name = "game_account_id", desc = "@PARAM_GAME_ACCOUNT_ID", require = true),
                    @param(name = "game_code", desc = "@PARAM_GAME_DATA_GAME_KEY", require = true)},
            throwables = { "@ERRORS_WITH_SESSION" },
            returnType = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Character[]",
            returnDesc = "@RETURN_GAME_CHARACTER_LIST"
            )
    @Request(
            resultType = "[Lcom.sybenex.nc2sdk.api.Nc2CommonGameData$Character;",
            requiredParams = {"game_account_id", "game_code"},
            queryParams = {"game_code", "page", "size"},
            path = {"gamedata", "v1.0", "auth", "gaccts", "$game_account_id", "characters"}
    )
    private class GameDataCharacterAll{
    }
    
    /**
     * hostName = "$url" takes the host from the url parameter. That is why url is required yet
     * appears in neither queryParams nor the path. The paging names here are "page" and "pageSize"
     * in camel case, unlike the underscore style of the gamedata entries. They are sent under
     * exactly the names listed, so they must not be aligned with the others. Results go through
     * EventListParser rather than plain mapping to resultType. This entry lists only 400 and 500
     * errors, with no session errors.
     */
    @Api(
            desc = "@DESC_EVENT_GET_ALL",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.PromotionAll);\nbuilder.addParams(Nc2Params.URL, \"http://rc.promotion.example\");\nbuilder.addParams(Nc2Params.GAME, \"LINEAGEM\");\nbuilder.addParams(Nc2Params.STATUS, \"RUNNING\");\nbuilder.setCallBack(new NeNetworkCallBack<Integer>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Nc2Event[]\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a998bf76837bd2fd582b77cb6e38c1f29"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/pages/viewpage.action?pageId=79745035") },
            params = {
                    @param(name = "url", desc = "@PARAM_BASE_URL", require = true),
                    @param(name = "game", desc = "@PARAM_PROMOTION_GAME_KEY", require = true),
                    @param(name = "status", desc = "@PARAM_EVENT_STATUS", require = true),
                    @param(name = "page", desc = "@PARAM_PAGE_INDEX", type = "int"),
                    @param(name = "pageSize", desc = "@PARAM_PAGE_SIZE", type = "int") },
            throwables = {"@ERROR_400", "@ERROR_500"},
            returnType = "com.sybenex.nc2sdk.api.Nc2Event[]",
            returnDesc = "@RETURN_EVENT_LIST"
    )
    @Request(
            resultType = "[Lcom.sybenex.nc2sdk.api.Nc2Event;",
            requiredParams = {"url", "game", "status"},
            queryParams = {"game", "status", "page", "pageSize"},
            path = { "promo", "rest", "promotions" },
            hostName = "$url",
            resultParser = "com.sybenex.nc2sdk.api.parser.EventListParser"
    )
    private class PromotionAll {}
    
    /**
     * This is the only entry here that sets method, using DELETE on the .../vote/like path to
     * remove a like. With service_alias "board" and comment_id 5, the path is
     * community/v1.0/board/comment/5/vote/like. returnType says long while resultType names
     * java.lang.Long, because Class.forName cannot load a primitive by name. Writing "long" there
     * would throw ClassNotFoundException. SimpleGoodCountParser turns the response into the like
     * count, and the sample treats -1 as "already unliked".
     */
    @Api(
            desc = "@DESC_COMMENT_CANCEL_LIKE",
            sample = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentUnLike);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\nbuilder.setCallBack(new NeNetworkCallBack<Integer>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n        final int likeCount = neNetworkResponse.getResult();\n        switch (likeCount) {\n            case -1:\n                // already unliked\n                break;\n        }\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            links = {
                    @links(name = "Reference",
                            address = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acfd132f9b7869960f7a9fc1f5206dcf4"),
                    @links(name = "ApiGate Reference",
                            address = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EB%8C%93%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%EC%B7%A8%EC%86%8C") },
            params = {
                    @param(name = "service_alias", desc = "@PARAM_SERVICE_ALIAS", require = true),
                    @param(name = "comment_id", desc = "@PARAM_COMMENT_ID", type = "long", require = true) },
            throwables = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            returnType = "long",
            returnDesc = "@RETURN_LIKE_COUNT"
    )
    @Request(
            resultType = "java.lang.Long",
            requiredParams = {"service_alias", "comment_id"},
            queryParams = {"point"},
            path = { "community", "v1.0", "$service_alias", "comment", "$comment_id", "vote", "like" },
            method = "DELETE",
            resultParser = "com.sybenex.nc2sdk.api.parser.SimpleGoodCountParser"
    )
    private class CommentUnLike {
    }
}
