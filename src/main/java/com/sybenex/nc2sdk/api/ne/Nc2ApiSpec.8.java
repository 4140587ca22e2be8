package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.ApiDoc;
import com.sybenex.a.ApiParam;
import com.sybenex.a.ApiReference;
import com.sybenex.a.ApiSpec;
import com.sybenex.a.ApiGroup;

/**
 * Each private class is empty and exists only to carry its two annotations. The sample snippets
 * reach the same endpoints through Api constants with matching names, such as Api.Article and
 * Api.ArticleDelete. Every entry requires service_alias and puts "community", "v1.0" and
 * "$service_alias" at the start of its segment list.
 */
@ApiGroup
class Nc2ApiSpec {
    /**
     * The value "[Lcom.sybenex.nc2sdk.api.Nc2Article;" is the name Class.getName gives an array of
     * Nc2Article. It is the same type the doc lists as Nc2Article[], so the two must change
     * together. Every "$"-prefixed segment in d names an entry that also appears in b. Keep them
     * matched when renaming a parameter.
     */
    @ApiDoc(
            a = "@DESC_GET_MORE_ARTICLE_LIST_ALL_BOARD",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleAllBoard);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\nbuilder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\nbuilder.addParams(Nc2Params.MORE_SIZE, 20);\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Nc2Article[]\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a40181be5b3d5782c64f15c5243b3a628"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A0%84%EC%B2%B4%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @ApiParam(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @ApiParam(a = "search_type", b = "@PARAM_SEARCH_TYPE"),
            },
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2Article[]",
            m = "@RETURN_ARTICLE_LIST"
    )
    @ApiSpec(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article;",
            b = "service_alias",
            c = {"summary", "previous_article_id", "more_size"},
            d = {"community", "v1.0", "$service_alias", "morearticles"},
            g = "com.sybenex.nc2sdk.api.parser.ArticleListParser")
    private class ArticleAllBoard {}

    /**
     * This entry repeats the segment list of ArticleAllBoard and adds query and search_type to c.
     * It names no class in g and returns Nc2ArticleSearchResult rather than an array. The sample
     * text is the same as the unsearched list.
     */
    @ApiDoc(
            a = "@DESC_GET_MORE_ARTICLE_LIST_ALL_BOARD_WITH_SEARCH",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleAllBoard);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\nbuilder.addParams(Nc2Params.PREVIOUS_ARTICLE_ID, \"previousArticleId\");\nbuilder.addParams(Nc2Params.MORE_SIZE, 20);\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Nc2Article[]\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a40181be5b3d5782c64f15c5243b3a628"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A0%84%EC%B2%B4%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @ApiParam(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @ApiParam(a = "search_type", b = "@PARAM_SEARCH_TYPE"),
            },
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2ArticleSearchResult",
            m = "@RETURN_SEARCH_ARTICLE_LIST"
    )
    @ApiSpec(a = "com.sybenex.nc2sdk.api.Nc2ArticleSearchResult",
            b = "service_alias",
            c = {"summary", "previous_article_id", "more_size", "query", "search_type"},
            d = {"community", "v1.0", "$service_alias", "morearticles"})
    private class ArticleSearchAllBoard {}

    /**
     * All three "$" segments are required in b. increase_count and is_vote sit only in c, so a
     * request without them still fills every segment. The sample sets only the three required
     * values.
     */
    @ApiDoc(
            a = "@DESC_GET_ARTICLE_INFO",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Article);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\nbuilder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\nbuilder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\nbuilder.setCallBack(new NeNetworkCallBack() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n        neNetworkResponse.getResult(); // is Nc2Article\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af0bf7a819ee7f692fb15fe3002a908c5"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A1%B0%ED%9A%8C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @ApiParam(a = "increase_count", b = "@PARAM_INCREASE_COUNT", c = "boolean"),
                    @ApiParam(a = "is_vote", b = "@PARAM_MORE_SIZE", c = "int")
            },
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2Article",
            m = "@RETURN_ARTICLE"
    )
    @ApiSpec(a = "com.sybenex.nc2sdk.api.Nc2Article",
            b = {"service_alias", "board_alias", "article_id"},
            c = {"increase_count", "is_vote"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id"})
    private class Article {}

    /**
     * token_id, thumbnail and file all appear in c. In the sample, token_id and thumbnail go only
     * inside the file JSON object, and each is put only when its string is non-empty. file is
     * added only when file.length() > 0, so the sample never sends an empty file object. "article"
     * is listed in both b and c.
     */
    @ApiDoc(
            a = "@DESC_WRITE_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleWrite);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n\nJSONObject articleJson = new JSONObject();\ntry {\n    articleJson.put(\"title\", \"article.title\");\n    articleJson.put(\"contents\", \"article.contents\");\n    articleJson.put(\"summary\", \"article.summary\");\n    articleJson.put(\"user_agent\", \"article.userAgent\");\n} catch (JSONException e) {\n    Logger.e(e);\n}\nbuilder.addParams(Nc2Params.ARTICLE, articleJson);\n\nboolean if_has_category;\nif (if_has_category = true)\n    builder.addParams(Nc2Params.CATEGORY_ID, \"categoryId\");\n\nboolean if_is_reply;\nif (if_is_reply = true)\n    builder.addParams(Nc2Params.PARENT_ARTICLE_ID, \"parentArticleId\");\n\nJSONObject file = new JSONObject();\nif (!TextUtils.isEmpty(\"article._fileTokenId\")) {\n    try {\n        file.put(Nc2Params.TOKEN_ID, \"article._fileTokenId\");\n    } catch (JSONException e) {\n        e.printStackTrace();\n    }\n}\n\nif (!TextUtils.isEmpty(\"article.thumbnailUrl\"))\n    try {\n        file.put(Nc2Params.THUMBNAIL, \"article.thumbnailUrl\");\n    } catch (JSONException e) {\n        e.printStackTrace();\n    }\n\nif (file.length() > 0)\n    builder.addParams(Nc2Params.FILE, file);\n\nbuilder.setCallBack(new NeNetworkCallBack<Long>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n        long articleId = neNetworkResponse.getResult();\n    }\n});\n\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a4db4b23f0bc82c1ee111518b3fdd6005"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%9E%91%EC%84%B1")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article", b = "@PARAM_ARTICLE", c = "json", d = true),
                    @ApiParam(a = "parent_article_id", b = "@PARAM_PARENT_ARTICLE", c = "long"),
                    @ApiParam(a = "category_id", b = "@PARAM_CATEGORY_ID", c = "long")
            },
            k = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            l = "long",
            m = "@PARAM_ARTICLE_ID"
    )
    @ApiSpec(a = "java.lang.Long",
            b = {"service_alias", "board_alias", "article"},
            c = {"article", "token_id", "thumbnail", "file", "category_id", "parent_article_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.NewArticleParser")
    private class ArticleWrite {}

    /**
     * This differs from ArticleWrite in four ways: article_id is added to b, the segment list
     * gains a trailing "$article_id", e is "PUT" instead of "POST", and the doc marks article_id
     * required. Both entries share NewArticleParser and the same c list. The sample sends the id
     * under ARTICLE_ID.
     */
    @ApiDoc(
            a = "@DESC_MODIFY_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleWrite);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n\nJSONObject articleJson = new JSONObject();\ntry {\n    articleJson.put(\"title\", \"article.title\");\n    articleJson.put(\"contents\", \"article.contents\");\n    articleJson.put(\"summary\", \"article.summary\");\n    articleJson.put(\"user_agent\", \"article.userAgent\");\n} catch (JSONException e) {\n    Logger.e(e);\n}\nbuilder.addParams(Nc2Params.ARTICLE, articleJson);\nbuilder.addParams(Nc2Params.ARTICLE_ID, \"originalArticleId\");\n\nboolean if_has_category;\nif (if_has_category = true)\n    builder.addParams(Nc2Params.CATEGORY_ID, \"categoryId\");\n\nboolean if_is_reply;\nif (if_is_reply = true)\n    builder.addParams(Nc2Params.PARENT_ARTICLE_ID, \"parentArticleId\");\n\nJSONObject file = new JSONObject();\nif (!TextUtils.isEmpty(\"article._fileTokenId\")) {\n    try {\n        file.put(Nc2Params.TOKEN_ID, \"article._fileTokenId\");\n    } catch (JSONException e) {\n        e.printStackTrace();\n    }\n}\n\nif (!TextUtils.isEmpty(\"article.thumbnailUrl\"))\n    try {\n        file.put(Nc2Params.THUMBNAIL, \"article.thumbnailUrl\");\n    } catch (JSONException e) {\n        e.printStackTrace();\n    }\n\nif (file.length() > 0)\n    builder.addParams(Nc2Params.FILE, file);\n\nbuilder.setCallBack(new NeNetworkCallBack<Long>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n        long articleId = neNetworkResponse.getResult();\n    }\n});\n\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ae6d096424358add48e01ea53dc60a503"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98%EC%A0%95")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article", b = "@PARAM_ARTICLE", c = "json", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID_MODIFY", c = "long", d = true),
                    @ApiParam(a = "parent_article_id", b = "@PARAM_PARENT_ARTICLE", c = "long"),
                    @ApiParam(a = "category_id", b = "@PARAM_CATEGORY_ID", c = "long")
            },
            k = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            l = "long",
            m = "@PARAM_ARTICLE_ID"
    )
    @ApiSpec(a = "java.lang.Long",
            b = {"service_alias", "board_alias", "article", "article_id"},
            c = {"article", "token_id", "thumbnail", "file", "category_id", "parent_article_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id"},
            e = "PUT",
            g = "com.sybenex.nc2sdk.api.parser.NewArticleParser")
    private class ArticleModify {}

    /**
     * There is no c entry, so nothing beyond the three segment values is listed. The result is a
     * Boolean read through SimpleResultParser, and the doc describes it as a success flag. e is
     * "DELETE" on the same segment list that ArticleModify uses with "PUT".
     */
    @ApiDoc(
            a = "@DESC_DELETE_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleDelete);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\nbuilder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\nbuilder.setCallBack(new NeNetworkCallBack<Boolean>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n        boolean isSuccess = neNetworkResponse.getResult();\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ad0bcc1358598155ad2b79be3ffb3f09a"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%82%AD%EC%A0%9C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID_MODIFY", c = "long", d = true)
            },
            k = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            l = "boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    @ApiSpec(a = "java.lang.Boolean",
            b = {"service_alias", "board_alias", "article_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleResultParser")
    private class ArticleDelete {}

    /**
     * Unlike Article and ArticleDelete, the segments here carry no board alias. Only
     * $service_alias and $article_id appear, followed by a fixed "report" segment. reason is both
     * required in b and listed in c. The sample treats a returned count of -1 as "already
     * reported", so that value has to stay distinct from a real count.
     */
    @ApiDoc(
            a = "@DESC_REPORT_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleReport);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.REASON, \"reason\");\nbuilder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\nbuilder.setCallBack(new NeNetworkCallBack<Long>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n        long count = neNetworkResponse.getResult();\n        if(count == -1) {\n            // already reported\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aafa2c8ae15e9b6809b87009eb22865d5"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8B%A0%EA%B3%A0")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "reason", b = "@PARAM_REASON", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true)
            },
            k = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            l = "long",
            m = "@RETURN_REPORT_COUNT"
    )
    @ApiSpec(a = "java.lang.Integer",
            b = {"service_alias", "article_id", "reason"},
            c = "reason",
            d = {"community", "v1.0", "$service_alias", "article", "$article_id", "report"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleReportCountParser")
    private class ArticleReport {}

    /**
     * The three trailing segments "vote", "like", "able" are literal; only $service_alias and
     * $article_id are substituted. Like ArticleReport, this takes no board alias. There is no e
     * entry here, the same as the list and single-article lookups.
     */
    @ApiDoc(
            a = "@DESC_LIKE_ARTICLE_ENABLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleIsLikeEnable);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\nbuilder.setCallBack(new NeNetworkCallBack<Boolean>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n        boolean isEnableIsLike = neNetworkResponse.getResult();\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a67f684a25f8ded0b0d3b6a5b7b69564b"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%EA%B0%80%EB%8A%A5%EC%97%AC%EB%B6%80")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID_MODIFY", c = "long", d = true)
            },
            k = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            l = "boolean",
            m = "@RETURN_IS_ENABLE_LIKE"
    )
    @ApiSpec(a = "java.lang.Boolean",
            b = {"service_alias", "article_id"},
            d = {"community", "v1.0", "$service_alias", "article", "$article_id", "vote", "like", "able"},
            g = "com.sybenex.nc2sdk.api.parser.SimpleLikeableParser")
    private class ArticleIsLikeEnable {}
}
