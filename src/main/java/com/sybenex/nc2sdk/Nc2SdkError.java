/*
 * Defines the SDK's error model: a mutable value that holds a Domain, an Error and a free-text
 * reason, together with the numeric codes behind both enums. Errors are created through the
 * constructors or the build helpers, checked with hasError(), and turned into a JSON object of
 * domain code, error code and message. Each makeErrorJsonObject overload narrows its arguments and
 * passes them to the int-based overload. Domain and Error map to and from ints with linear lookups
 * that fall back to UNKNOWN. String constants provide message texts and format patterns, and the
 * NP and CommunityError interfaces hold further integer codes as plain constants.
 */
package com.sybenex.nc2sdk;


import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 커뮤니티 에러 모델
 */
public class Nc2SdkError
{
    /**
     * Format pattern with one %s slot; String.format(NE_MISSING_PARAMS, "userId") gives "Missing
     * Parameter. [userId] is required."
     */
    public static final String NE_MISSING_PARAMS = "Missing Parameter. [%s] is required.";
    public static final String NE_UNKNOWN_ACTION = "Unknown ApiSpec. [%s] is not supported.";
    public static final String MISSING_INITIALIZATION = "Missing Nc2Sdk Initialization";
    /**
     * Same text as MESSAGE.MISSING_CONFIG and as Error.MISSING_CONFIG.name(), so a reason built
     * from that enum constant compares equal to either string.
     */
    public static final String MISSING_CONFIG = "MISSING_CONFIG";
    public static final String ALREADY_OPENED = "ALREADY_OPENED";
    public static final String FAIL_TO_OPEN = "FAIL_TO_OPEN";
    public static final String REQUIRED_WIDGET_START = "Call Nc2WidgetView.start() first";
    public static final String ILLEGAL_CONFIG_PATH = "Illegal Config Path. Check the Config Path is right.";
    public static final String MISSING_LOCAL_CONFIG = "Check the Config File in Assets Folder.";
    public static final String MALFORM_LOCAL_CONFIG = "Check the Config File is Right Format.";
    public static final String MISSING_SESSION_PROVIDER = "Missing Session Provider. Call Nc2Session.setSessionProvider()";

    public static final String NCMOBILE_SDK_LIBRARY = "NcMobileSdk";
    public static final String RECORD_LIBRARY = "nc2sdk record library";
    public static final String UNITY_LIBRARY = "unity.jar";
    public static final String UI_LIBRARY = "nc2sdk ui library";
    public static final String VOICE_LIBRARY = "nc2sdk voice library";
    public static final String EDITOR_LIBRARY = "editor library";
    /**
     * Format pattern for the library names above; String.format(REQUIRED_LIBRARY, UI_LIBRARY)
     * gives "required nc2sdk ui library".
     */
    public static final String REQUIRED_LIBRARY = "required %s";

    /**
     * Repeats MISSING_CONFIG under the qualified name Nc2SdkError.MESSAGE.MISSING_CONFIG, with the
     * same value as the outer constant.
     */
    public static class MESSAGE
    {
        public static final String MISSING_CONFIG = "MISSING_CONFIG";
    }

    /**
     * Int codes, several of which back Error constants. NOT_ENABLE_API has no Error constant of
     * its own and shares 90006 with IMAGE_UPLOAD_TOKEN_CREATE_FAIL, so
     * Error.getError(Code.NOT_ENABLE_API) returns IMAGE_UPLOAD_TOKEN_CREATE_FAIL.
     */
    public static class Code
    {
        public static final int UNKNOWN = 90000;
        public static final int NOT_INITIALIZED = 90001;
        public static final int MISSING_PARAMETER = 90002;
        public static final int FAIL_PARSING_RESPONSE = 90003;
        public static final int KEY_NOT_FOUND = 90004;
        public static final int FAIL_UPLOAD_IMAGE = 90005;
        public static final int NOT_ENABLE_API = 90006;
        public static final int ACTION_ALREADY_DONE = 90100;
        public static final int NOT_EXIST_ACTION_DATA = 90101;
    }

    /**
     * Public and mutable. hasError() looks only at error, and reason starts as "" before each
     * constructor overwrites it.
     */
    public Domain domain;
    public Error error;
    public String reason = "";

    /**
     * Derives reason from the enum name, so Error.DECRYPT_FAILED gives "DECRYPT_FAILED". A null
     * error gives "", so this constructor never leaves reason null.
     */
    public Nc2SdkError(Domain domain,Error error) {
        this.domain = domain;
        this.error = error;
        if (error != null) {
            this.reason = error.name();
        }
        else {
            this.reason = "";
        }
    }

    /**
     * Stores reason exactly as given, with no fallback. It may be null or may differ from the
     * error's name.
     */
    public Nc2SdkError(Domain domain,Error error, String reason) {
        this.domain = domain;
        this.error = error;
        this.reason = reason;
    }

    /**
     * Returns true only when error is non-null. domain is not considered, so an instance with a
     * domain but a null error counts as no error.
     */
    public boolean hasError()
    {
        return error != null;
    }

    /**
     * Factory that forwards to the matching constructor, so reason follows the same rules.
     */
    public static Nc2SdkError build(Domain domain, Error error)
    {
        return new Nc2SdkError(domain, error);
    }

    public static Nc2SdkError build(Domain domain, Error error, String reason)
    {
        return new Nc2SdkError(domain, error, reason);
    }

    /**
     * The message is the constant's name, because Error does not override toString; (CONFIG,
     * MISSING_CONFIG) gives {"domain":904,"error":90010,"message":"MISSING_CONFIG"}.
     */
    public static JSONObject makeErrorJsonObject(Domain domain, Error error)
    {
        return makeErrorJsonObject(domain, error, error.toString());
    }

    /**
     * Replaces the enum with its int code and delegates, so every overload produces the same three
     * keys: domain, error and message.
     */
    public static JSONObject makeErrorJsonObject(Domain domain, Error error, String message) {
        return makeErrorJsonObject(domain, error.getErrorCode(),message);
    }

    /**
     * Accepts a raw int, so a code with no Error constant can still be reported. The domain, by
     * contrast, must be a Domain constant.
     */
    public static JSONObject makeErrorJsonObject(Domain domain, int errorCode, String message) {
        try {
            JSONObject jsonError = new JSONObject();
            jsonError.put("domain", domain.getDomainCode());
            jsonError.put("error", errorCode);
            jsonError.put("message", message);
            return jsonError;
        }
        catch (JSONException e)
        {
            //json syntax
            e.printStackTrace();
        }

        // Reached only when a put throws JSONException. The stack trace is printed and the caller
        // receives null instead of an object.
        return null;
    }



    /**
     * Uses the stored reason as the message rather than the enum name, so a custom reason from the
     * three-argument constructor shows up here. It reads the error's code, so it is meant for
     * instances where hasError() is true.
     */
    public JSONObject getErrorJson() {
        return makeErrorJsonObject(domain, error, reason);
    }

    /**
     * Prints the enum names, not their codes; for example "Nc2SdkError{domain=CONFIG,
     * error=MISSING_CONFIG, reason='MISSING_CONFIG'}".
     */
    @Override
    public String toString() {
        return "Nc2SdkError{domain=" + domain + ", error=" + error + ", reason='" + reason + "'}";
    }

    /**
     * Each constant carries an int code. The codes in this list are all distinct, so getDomain
     * maps each code back to exactly one constant.
     */
    public enum Domain
    {
        UNKNOWN(0),
        COMMUNITY(900),
        NOTIFICATION(901),
        GAME_DATA(902),
        CONFIG(904),
        MENU(905),
        EVENT(906),
        IMAGE_UPLOAD(907),
        GAME_GROUP(908),
        PROFILE_IMAGE(909),
        SESSION(910),
        UTIL(999),
        CH_CONNECT(2001),
        CH_DISCONNECT(2002),
        CH_WHISPER(2003),
        CH_TALK(2004),
        CH_SET_PERMISSION(2005),
        CH_UNSET_PERMISSION(2006),
        CH_LEAVE_CHANNEL(2007),
        CH_GET_CHANNEL_MEMBERS(2008),
        CH_CREATE_CHANNEL(2009),
        CH_SET_CHANNEL_INFO(2010),
        CH_GET_CHANNEL_INFO(2011),
        CH_JOIN_CHANNEL(2012),
        CH_INVITE(2013),
        CH_JOIN_GROUP_CHANNEL(2014),
        CH_SYSTEM_ERROR(2015),
        CH_GET_FILE_UPLOAD_URL(2016),
        CH_GET_CHANNEL_MESSAGES(2017),
        CH_GENERAL_WHISPER(2018),
        CH_LOGOUT_CHANNEL(2019),
        CH_ENABLE_PUSH(2020),
        CH_DISABLE_PUSH(2021),
        CH_PAGE_MEMBER_CHANNELS(2022),
        CH_ADD_PARTY_MEMBERS(2023),
        BIZ_ONE_TO_ONE_TALK(5001),
        BIZ_CHANNEL_LIST(5002),
        BIZ_CREATE_CHANNEL(5003),
        BIZ_LEAVE_CHANNEL(5004),
        CH_WS_CONNECT(62001),
        CH_ACTIVATE_VOICE(62030),
        CH_DEACTIVATE_VOICE(62031),
        CH_START_VOICE(62032),
        CH_END_VOICE(62033),
        CH_SET_USER_DATA(62034),
        CH_ADD_VOICE_TALK(62035),
        CH_DELETE_VOICE_TALK(62036),
        CH_JOIN_MEDIA_ROOM(62037),
        CH_SDP_EXCHANGE(62038),
        CH_ICE_CANDIDATE(62039),
        CH_DURING_VOICE_TALK(62040),
        CH_RECOVERY_VOICE_TALK(62041),
        START_RECORDING(1001),
        STOP_RECORDING(1002),
        DURING_RECORDING(1003),
        PAUSE_RECORDING(1004),
        RESUME_RECORDING(1005);

        final int nativeInt;

        Domain(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        public int getDomainCode() {
            return nativeInt;
        }

        /**
         * Linear scan over values(). A code that matches no constant, such as 903, returns UNKNOWN
         * rather than null.
         */
        public static Domain getDomain(int domainCode) {
            for (Domain domain : values()) {
                if (domainCode == domain.getDomainCode())
                    return domain;
            }
            return UNKNOWN;
        }
    }


    /**
     * Each constant carries an int code. The codes here are all distinct, so getErrorCode()
     * followed by getError() returns the same constant.
     */
    public enum Error
    {
        //community
        UNKNOWN(Code.UNKNOWN),
        NOT_INITIALIZED(Code.NOT_INITIALIZED),
        MISSING_PARAMETER(Code.MISSING_PARAMETER),
        FAIL_PARSE_RESPONSE(Code.FAIL_PARSING_RESPONSE),
        KEY_NOT_FOUNDED(Code.KEY_NOT_FOUND),
        FAIL_UPLOAD_IMAGE(Code.FAIL_UPLOAD_IMAGE),
        IMAGE_UPLOAD_TOKEN_CREATE_FAIL(90006),
        NOT_SUPPORTED_SELECTOR(90007),
        MISMACHED_METHOD_SIGNATURE(90008),
        FAIL_TO_RESTORE_COMMUNITY_UI(90009),
        MISSING_CONFIG(90010),
        IO_EXCEPTION(90011),
        JSON_SYNTAX_EXCEPTION(90012),
        INVALID_PARAMETER(90013),
        INVALID_RESPONSE_DATA(90014),
        FAIL_TO_BUILD_CACHE_BOARD(90015),
        COMMUNITY_MAINTENANCE(90020),
        DECRYPT_FAILED(90021),
        ACTION_ALREADY_DONE(Code.ACTION_ALREADY_DONE),
        NOT_EXIST_ACTION_DATA(Code.NOT_EXIST_ACTION_DATA),
        PERMISSION_DENIED(90200),

        //game_data
        NOT_EXIST_GAME_DATA(99000),

        //channel
        CHANNEL_NOT_CONNECTED(102001),
        CHANNEL_CONNECTION_FAILED(102002),
        CHANNEL_NOT_LOGGED_IN(102003),
        CHANNEL_ALREADY_CONNECTED(102004),
        CHANNEL_CONNECT_IN_PROGRESS(102005),

        //voice
        VOICE_UNKNOWN(600000),
        MEDIA_SDK_NOT_INITIALIZED(600001),
        VOICE_INVALID_PARAMETER(600002),
        VOICE_WS_CONNECTION_FAILED(602010),
        VOICE_WS_NOT_CONNECTED(602011),
        VOICE_WS_INVALID_DATA(602012),
        VOICE_WS_DISCONNECTED(602013),
        VOICE_PC_CREATE_FAILED(602014),
        VOICE_PC_DISCONNECTED(602015),
        VOICE_PC_CREATE_SDP_FAILED(602016),
        VOICE_PC_SET_SDP_FAILED(602017),
        VOICE_PC_CONNECTION_FAILED(602018),
        VOICE_PC_RECOVERY_TIMEOUT(602019),

        //recording
        NOT_SUPPORTED_RECORDING(101001),
        ALREADY_STARTED_RECORDING(101002),
        NOT_STARTED_RECORDING(101003),
        ILLEGAL_STATE_RECORDING(101004),
        NOT_ENOUGH_STORAGE(101011),
        NOT_FOUND_CODEC(101012),
        VIDEO_MUXING_FAIL(101013),
        AUDIO_MUXING_FAIL(101014),
        UNKNOWN_MUXING_FAIL(101015),
        ENCODING_FAIL(101016),
        MAX_DURATION(101017),
        MAX_FILE_SIZE(101018),
        GET_META_DATA_FAIL(101019);

        final int nativeInt;

        Error(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        public int getErrorCode() {
            return nativeInt;
        }

        /**
         * Same linear scan as Domain.getDomain. An unmatched code such as 90016 returns UNKNOWN,
         * so the result alone cannot tell a real 90000 apart from an unmatched code.
         */
        public static Error getError(int errorCode)
        {
            for (Error error : Error.values())
            {
                if(error.getErrorCode() == errorCode)
                    return error;
            }

            return UNKNOWN;
        }
    }

    /**
     * Interface fields are implicitly public static final. These are plain ints, not linked to the
     * Error enum, so callers compare raw codes against them directly.
     */
    public interface NP
    {
        // API 요청시 발생하는 오류 코드
        int SESSION_TIMEOUT = 3100;
        int SESSION_INVALID = 3101;
        int SESSION_NOT_FOUND = 3102;
        int ACCOUNT_NOT_FOUND = 3002;
        int CHANNEL_MEMBER_EXISTS = 3005;

        int INVALID_PASSWORD = 11;
        int CHANNEL_NOT_FOUND = 3008;

        int KEY_NOT_FOUND = 3010;
        int CLIENT_NOT_FOUND = 3018;
        int GROUP_NOT_FOUND = 3019;
        int NEED_EMAIL_VALIDATED = 3320;
        int SESSION_PERSISTENT = 3325;
        int TOKEN_INVALID = 3303;
        int CHANNEL_ALREADY_EXISTS = 9201;
        int CHANNEL_INVALID_REQUEST = 9202;
        int CHANNEL_INVALID_PARAMETER = 9203;
        int CHANNEL_MEMBER_NOT_FOUND = 9204;
        int CHANNEL_MEMBER_BANNED = 9205;
        int CHANNEL_TOO_MANY_MEMBER = 9206;
        int CHANNEL_INVALID_SCOPE = 9207;
        int CHANNEL_INVALID_PASSWORD = 9208;
        int CHANNEL_INVALID_INVITE_TOKEN = 9209;
        int CHANNEL_PERMISSION_DENIED = 9210;
        int CHANNEL_ROLE_CHANGE_BLOCKED = 9211;
        int CHANNEL_LISTENER_NOT_EXISTS = 9212;
        int CHANNEL_MSG_FLOODING = 9213;
        int CHANNEL_USER_MSG_FLOODING = 9214;

        int CHANNEL_INVALID_APPID = 9304;

        // Group Channel.
        int GROUP_INVALID_TOKEN = 9301;
        int GROUP_INVALID_PARAMETER = 9302;
        int CHANNEL_INVALID_GROUP_TOKEN = 9303;

        int EXTERNAL_ASSOCIATION_NOT_FOUND = 3330;
        int EXTERNAL_ASSOCIATION_EXISTS = 3329;
        int TENTATIVE_USER = 3765;
        int DORMANT_USER = 3766;
        int IDENTICAL_USER = 3780;
        int USER_OF_WITHDRAWAL = 3764;
        int DOUBLE_LOGIN = 3716;
        int LIMITED_AGE = 3717;
        int NEED_GAME_AGREEMENT = 3718;
        int BANNED = 3719;
        int GAME_BANNED = 3720;
        int NOT_ALLOWED_IP = 3721;
        int GAME_ACCOUNT_NOT_CHANGEABLE = 3802;
        int HOME_DC_LOGIN_REQUIRED = 3349;
        int ACCS_PERMISSION_DENIED = 3713;

        int NCPAYMENT_INVALID_PARAM = 6800;
        int NCPAYMENT_DATA_MISMATCH = 6801;
        int NCPAYMENT_PAYMENT_ID_NOT_EXIST = 6805;

        /**
         * exfriend access_token error
         */
        int EXFRIEND_ACCESS_TOKEN_EXPIRE = 4070;
        int EXFRIEND_MALFORED_ACCESS_TOKEN = 4071;
        int MEMBER_UNDER_AGE_14 = 8802;

        int APP_DUPLICATED     = 7605;
        int CREDENTIAL_DUPLICATED   = 7604;

        /**
         * Membership list meant for contains() checks; it includes the values of the three
         * NCPAYMENT constants above. Arrays.asList returns a fixed-size list, so add or remove
         * throws UnsupportedOperationException.
         */
        List<Integer> NCPAYMENT_PURCHASE_ERROR_LIST = Arrays.asList(6800, 6801, 6802, 6803, 6804, 6805, 6806, 6807, 6809, 6880, 6881, 6882, 6883, 6884, 6885, 6886, 6887, 6888, 6889);
    }

    /**
     * Holds a single integer code, separate from both NP and the Error enum.
     */
    public interface CommunityError
    {
        int DENIED_COMPOSITION = 1014;
    }
}
