/*
 * Maps each endpoint constant to the request it sends. On first use, readSpec finds the constant's
 * nested spec class in Nc2ApiSpec by reflection and copies its request annotation into the
 * constant's fields; later calls reuse them. doWork is reached through Nc2NeApi.Builder.toWork. It
 * resolves the "$" values against that call's params, adds the spec's params or their defaults,
 * picks the parser and returns the work. getRequiredParams reads the same spec.
 */
package com.sybenex.nc2sdk.api.ne;

import com.sybenex.nc2sdk.api.Nc2Parser;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * One constant per endpoint, named as the nested class of Nc2ApiSpec that describes it. The
 * request annotation of that class (ApiRequest, ApiSpec or Request) gives the result type,
 * the required and sent params, the path, the method, the base url, the parser and the defaults.
 * A "$x" path segment, base url or result type takes the value of param x. An empty base url
 * means the API gate, read when the request is built.
 */
public enum Api {
        /**
         * Each name must match a nested class of Nc2ApiSpec; a constant without one throws
         * IllegalStateException on first use.
         */
        UserArticleAll, UserMyArticleAll, UserMyCommentedArticleAll, UserCommentedArticleAll,
        UserMyScrapAll, UserReportCount, UserIsBan, UserMe, Scrap, UserMyScrapCount,
        UserCommentedArticleCount, UserMyCommentedArticleCount, UserArticleCount,
        UserMyArticleCount, ArticleSearchSuggest, SearchSuggest, Search,
        FileServerTokenProfileImage, FileServerTokenBoard, ProfileImageDelete,
        ProfileImageRegister, IntroductionModify, IntroductionSave, IntroductionAll, Introduction,
        GameDataGuildByGuildId, GameDataGuildByCharacterId, GameDataCharacterById,
        GameDataCharacterByName, GameDataGuildMember, GameDataGuildMemberAll, GameDataServerAll,
        GameDataCharacterAllNoneAuth, GameDataCharacterAll, PromotionAll, CommentUnLike,
        CommentLike, CommentReport, CommentDelete, CommentModify, CommentWrite, CommentAll,
        Comment, CommentBestAll, CategoryDepth, TopNotice, TopNoticeAll, ArticleUnLike,
        ArticleLike, CategoryMultipleBoards, CategoryAll, BoardPermissionAll, BoardPermission,
        BoardSearchCategories, BoardAll, ArticleAllBoard, ArticleSearchAllBoard, Article,
        ArticleWrite, ArticleModify, ArticleDelete, ArticleReport, ArticleIsLikeEnable,
        ArticleLatestArticle, ArticleAll, ArticleSearch, AlarmDelete, AlarmMarkAsRead, AlarmCount,
        AlarmAll, Config10, AppGroupCode, AuthNToken, VerifySession, ConfigCryptoKey, ConfigPolicy,
        ConfigMaintenance, BucketCommon, BucketCommunity, ScrapIsAble, ScrapCancelByArticleId,
        ScrapCancel;

    /**
     * These are filled lazily by readSpec and shared by every call of this constant.
     */
    private String outputType;
    private String[] requiredParams;
    private String[] params;
    private String[] paths;
    private String baseUrl;
    private String method;
    private String customParser;
    private final Map<String, String> defaultValues = new HashMap<>();

    /**
     * It is synchronized so that two threads cannot read the spec at once; paths is written last,
     * so a non-null paths means the other fields are set.
     */
    private synchronized void readSpec() {
        if (paths != null) return;
        try {
            Class<?> spec = Class.forName(Nc2ApiSpec.class.getName() + "$" + name());
            for (Annotation an : spec.getDeclaredAnnotations()) {
                // An annotation counts as a request spec when its path attribute is a String[]; if
                // several match, the last one sets the fields.
                if (!(attr(an, "d", "path") instanceof String[])) continue;
                outputType = (String) attr(an, "a", "resultType");
                requiredParams = (String[]) attr(an, "b", "requiredParams");
                params = (String[]) attr(an, "c", "queryParams");
                method = (String) attr(an, "e", "method");
                baseUrl = (String) attr(an, "f", "hostName");
                customParser = (String) attr(an, "g", "resultParser");
                Object defaults = attr(an, "h", "defaults");
                if (defaults != null) {
                    for (Annotation d : (Annotation[]) defaults) {
                        // Each default is a nested annotation holding the param name under a and
                        // its value under b.
                        defaultValues.put((String) attr(d, "a", null), (String) attr(d, "b", null));
                    }
                }
                paths = (String[]) attr(an, "d", "path");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No spec for Api." + name(), e);
        }
    }

    /**
     * Tries the one-letter attribute first, then the long name. Any failure, such as a missing
     * method, falls through to the next name, and null comes back when neither exists; a null name
     * tries only the letter.
     */
    private static Object attr(Annotation an, String letter, String name) {
        for (String n : new String[]{letter, name}) {
            if (n == null) continue;
            try {
                return an.annotationType().getMethod(n).invoke(an);
            } catch (Exception e) {
                // this spelling has no such attribute
            }
        }
        return null;
    }

    /**
     * For example, "$boardId" with boardId=12 gives "12". When the param is missing or null, or
     * the value has no leading "$", the value comes back unchanged, "$" and all.
     */
    private static String resolve(String value, Map<String, Object> values) {
        if (value != null && value.startsWith("$") && values.get(value.substring(1)) != null) {
            return values.get(value.substring(1)).toString();
        }
        return value;
    }

    public String[] getRequiredParams() {
        readSpec();
        return requiredParams;
    }

    public <T> Nc2NeApiWork<T> doWork(Nc2NeApi nc2NeApi) {
        readSpec();
        String[] resolvedPaths = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            resolvedPaths[i] = resolve(paths[i], nc2NeApi.params);
        }
        // A base url that is null or empty after resolving is passed on as null, which under the
        // enum's rule means the API gate.
        String url = resolve(baseUrl, nc2NeApi.params);
        Nc2NeRequest.JBuilder<T> builder = new Nc2NeRequest.JBuilder<T>(ActionUtils.classFromName(resolve(outputType, nc2NeApi.params)))
                .baseUrl(url == null || url.isEmpty() ? null : url).paths(resolvedPaths).httpMethod(method);
        if (nc2NeApi.callBack != null) {
            builder.callBack(nc2NeApi.callBack);
        }
        // Only names in the spec's param list are sent. Take a list {size} with the default
        // size=20: no size given sends 20, size=5 sends 5, and size set to null sends nothing,
        // because a key that is present blocks the default.
        for (String param : params) {
            if (nc2NeApi.params.containsKey(param)) {
                Object value = nc2NeApi.params.get(param);
                if (value != null) {
                    builder.addParam(param, value);
                }
            } else if (defaultValues.containsKey(param)) {
                builder.addParam(param, defaultValues.get(param));
            }
        }
        Nc2Parser parser = null;
        if (customParser != null && !customParser.isEmpty()) {
            try {
                // This needs a public no-arg constructor; any failure leaves parser null, and the
                // work is built without one.
                parser = (Nc2Parser) Class.forName(customParser).newInstance();
            } catch (Exception e) {
                // built without a custom parser, as GeneratedApiSample does
            }
        }
        return parser != null ? new Nc2NeApiWork<T>(builder.build(), parser) : new Nc2NeApiWork<T>(builder.build());
    }
}
