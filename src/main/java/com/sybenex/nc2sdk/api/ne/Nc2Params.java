/*
 * String keys under which request parameters are sent. GeneratedApiSample lists these names in its
 * params arrays. doWork looks each one up in the caller's parameter map and adds it to the request
 * under the same string, so a value must match the server's spelling exactly.
 */
package com.sybenex.nc2sdk.api.ne;

/**
 * Nc2 Field Names
 *
 */

public class Nc2Params {

    /**
     * Values in this first group, like most below, are lower-case snake_case. Each constant's
     * string value, not its Java name, is what a request carries.
     */
    public static final String SERVER_ID = "server_id";
    public static final String GAME_CODE = "game_code";
    public static final String LANGUAGE_CODE = "language_code";
    public static final String CHAR_KEY = "char_key";
    public static final String IMAGE_KEY = "image_key";
    public static final String IMAGE_TYPE = "image_type";
    public static final String PLATFORM_TYPE = "platform_type";
    public static final String APP_GROUP_CODE = "app_group_code";
    public static final String TIME_ZONE = "time_zone";
    public static final String GAME = "game";
    public static final String SERVICE_ALIAS = "service_alias";
    public static final String FIELDS = "fields";
    public static final String GAME_USER_UID = "game_user_uid";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String TOKEN_ID = "token_id";
    public static final String CHECK_VALUE = "check_value";
    public static final String BUCKET_KEY = "bucket_key";
    public static final String GAME_CHARACTER_ID = "game_character_id";
    public static final String POINT = "point";

    /**
     * Keys that describe the calling app and its configuration.
     */
    public static final String APP_ID = "app_id";
    public static final String GAME_SERVER_KEY = "game_server_key";
    public static final String APP_VERSION = "app_version";
    public static final String APP_CONFIG_TYPE = "app_config_type";
    public static final String BUCKET_LOCALE = "bucket_locale";

    /**
     * Keys used for boards, articles, comments and the characters involved with them.
     */
    public static final String CHARACTER_NAME = "character_name";
    public static final String CATEGORY_ID = "category_id";
    /**
     * The Java name and the string value are spelled differently here. Code that builds the key by
     * hand must use the value, because the value is what goes out.
     */
    public static final String CATEGORY_NAME = "catagory_name";
    public static final String ARTICLE_ID = "article_id";
    public static final String PREVIOUS_ARTICLE_ID = "previous_article_id";
    public static final String MORE_SIZE = "more_size";
    public static final String SEARCH_TYPE = "search_type";
    public static final String QUERY = "query";
    public static final String BOARD_ALIAS = "board_alias";
    public static final String BOARD_ALIAS_ARRAY = "board_aliases";
    public static final String CHARACTER_IDS = "character_ids";
    /**
     * LANGUAGE, FILTER and MARK_AS_READ are the three parameters that AlarmAll both requires and
     * forwards.
     */
    public static final String LANGUAGE = "language";
    public static final String PAGE_SIZE = "page_size";
    public static final String FILTER = "filter";
    public static final String FILE_FORM_DATA = "file_form_data";
    public static final String TARGET_URL = "target_url";
    public static final String PAGE = "page";
    public static final String COMMENT = "comment";
    /**
     * Comment keys come in pairs with their previous_ and parent_ forms, which take other comment
     * identifiers rather than the current one.
     */
    public static final String COMMENT_ID = "comment_id";
    public static final String PREVIOUS_COMMENT_ID = "previous_comment_id";
    public static final String IS_VOTE = "is_vote";
    public static final String INCREASE_COUNT = "increase_count";
    public static final String PARENT_COMMENT_ID = "parent_comment_id";
    public static final String SIZE = "size";
    public static final String PARENT_ARTICLE_ID = "parent_article_id";
    /**
     * A GeneratedApiSample constant whose outputType is "$output_type" would take its output class
     * name from the value stored under this key.
     */
    public static final String OUTPUT_TYPE = "output_type";
    public static final String ARTICLE = "article";
    public static final String MARK_AS_READ = "mark_as_read";
    public static final String STATUS = "status";
    public static final String REASON = "reason";
    public static final String NOTICE_ID = "notice_id";
    public static final String USER_ID = "user_id";
    public static final String FILE = "file";
    public static final String GAME_ACCOUNT_ID = "game_account_id";
    public static final String CHARACTER_ID = "character_id";
    public static final String CONTENTS = "contents";
    public static final String SUMMARY = "summary";
    public static final String SCRAP_ID = "scrap_id";
    public static final String PREVIOUS_SCRAP_ID = "previous_scrap_id";
    public static final String IS_MAINTENANCE_TIME_REQUIRED = "is_maintenance_time_required";
    public static final String URL = "url";
    public static final String GAME_SERVER_ID = "game_server_id";
    /**
     * The Java name differs from the string sent: this constant puts the value under the key zone.
     */
    public static final String SEARCH_ZONE = "zone";
    public static final String MIN_GOOD_POINT = "min_good_point";
    /**
     * This key is looked up in the same parameter map as the others.
     */
    public static final String PROGRESS_LISTENER = "progress_listener";
    public static final String GUILD_ID = "guild_id";
    public static final String THUMBNAIL = "thumbnail";
    public static final String FORMAT = "format";
    /**
     * This is the parameter name "version". It is separate from Nc2NeApiConfig.VERSION, which
     * holds a version value rather than a key.
     */
    public static final String VERSION = "version";
    /**
     * The search keys from here to the end use camelCase or single words instead of snake_case.
     * Several of them have Java names that differ from their values, for example
     * SEARCH_SUGGEST_COLLECTION sends collection. They must keep exactly these spellings.
     */
    public static final String SEARCH_SUGGEST_COLLECTION = "collection";
    /**
     * The value is spelled refererInfo, and that exact string is the key sent.
     */
    public static final String SEARCH_REFERRER_INFO = "refererInfo";
    public static final String SEARCH_SUGGEST_SITE = "site";
    public static final String SEARCH_SERVICE = "service";
    public static final String SEARCH_CATEGORY = "category";
    /**
     * SEARCH_PAGE_SIZE sends pageSize, which is a different key from PAGE_SIZE's page_size. The
     * two are not interchangeable.
     */
    public static final String SEARCH_PAGE_SIZE = "pageSize";
    /**
     * Likewise previousArticleId is distinct from PREVIOUS_ARTICLE_ID's previous_article_id.
     */
    public static final String SEARCH_PREVIOUS_ARTICLE_ID = "previousArticleId";
}
