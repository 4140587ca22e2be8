/*
 * Holds request and documentation metadata only: a package-private outer class whose private,
 * empty nested classes each stand for one remote call and carry all of their data in annotations.
 * Most entries pair @ApiDoc with @ApiRequest or @ApiSpec, filled through one-letter elements,
 * while the block from GameDataCharacterById to CommentUnLike uses @Api and @Request with
 * spelled-out elements. The sample strings show the call order a client follows: build
 * Nc2NeApi.Builder from an Api constant, call addParams per Nc2Params value, set a
 * NeNetworkCallBack, then pass builder.toWork() to Ne.Companion.get().postWorkAsync. Nothing here
 * is read or instantiated, and every type, parser and parameter name is a string literal the
 * compiler never checks.
 */
package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.ApiDoc;
import com.sybenex.a.ApiParam;
import com.sybenex.a.ApiReference;
import com.sybenex.a.ApiRequest;
import com.sybenex.a.ApiDefault;
import com.sybenex.a.ApiSpec;
import com.sybenex.a.Api;
import com.sybenex.a.Request;
import com.sybenex.a.Spec;
import com.sybenex.a.links;
import com.sybenex.a.param;
import com.sybenex.a.ApiGroup;

@ApiSpec
@Spec
@ApiGroup
class Nc2ApiSpec {

    @ApiDoc(
            a = "@DESC_CONFIG_CRYPTO_KEY",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ConfigCryptoKey);\n" +
                    "builder.addParams(Nc2Params.URL, \"https://settings.example/MobileAppConfigSdk/\");\n" +
                    "builder.addParams(Nc2Params.APP_ID, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "        String encodedKey = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a49fffe0b6c59ea58fd29392322581edf"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/pages/viewpage.action?pageId=101095006#id-%EC%A0%90%EA%B2%80%EC%84%A4%EC%A0%95%EC%84%9C%EB%B2%84ServiceAPI-GET/{\uc8fc\uc18c}/app/policy")
            },
            j = {
                    @ApiParam(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @ApiParam(a = "app_id", b = "@PARAM_APP_ID", d = true),
                    @ApiParam(a = "app_config_type", b = "@PARAM_APP_CONFIG_TYPE")
            },
            l = "java.lang.String",
            m = "@RETURN_CONFIG_ENCODED_KEY"
    )
    @ApiRequest(
            a = "java.lang.String",
            b = {"url", "app_id"},
            c = {"app_id", "app_config_type"},
            d = {"app", "key"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueStringParser",
            h = @ApiDefault(a = "app_config_type", b = "2")
    )
    private class ConfigCryptoKey {}


    /**
     * Its sample nests two calls: ConfigCryptoKey is posted first, and only inside that callback,
     * after isSuccess(), is aesKey derived and this request built and posted, so the key exists
     * before the policy response arrives. The inner callback runs the String result through
     * Crypto.decryptAES with that key, parses it as JSON, reads "community_custom_data" and hands
     * that text to Gson for a Map. aesKey is final because a local captured by an anonymous class
     * must be final or effectively final. Here url, app_id and app_version carry d = true,
     * matching b, and app_config_type again defaults to "2".
     */
    @ApiDoc(
            a = "@DESC_CONFIG_POLICY",
            d = "final Nc2NeApi.Builder configKey = new Nc2NeApi.Builder(Api.ConfigCryptoKey);\n" +
                    "configKey.addParams(Nc2Params.URL, RuntimeEnvironment.env.getNetwork().getConfigUrl());\n" +
                    "configKey.addParams(Nc2Params.APP_ID, Nc2Sdk.getAppId());\n" +
                    "configKey.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "        if(neNetworkResponse.isSuccess()) {\n" +
                    "            final String aesKey = new String(Crypto.decryptRSA(Base64.decode(neNetworkResponse.getResult(), Base64.NO_WRAP), Base64.decode(Crypto.key4c, Base64.NO_WRAP)));\n" +
                    "            Nc2NeApi.Builder policy = new Nc2NeApi.Builder(Api.ConfigPolicy);\n" +
                    "            policy.addParams(Nc2Params.URL, RuntimeEnvironment.env.getNetwork().getConfigUrl());\n" +
                    "            policy.addParams(Nc2Params.APP_ID, Nc2Sdk.getAppId());\n" +
                    "            policy.addParams(Nc2Params.APP_VERSION, \"appVersion\");\n" +
                    "            policy.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "                @Override\n" +
                    "                public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "                    if(neNetworkResponse.isSuccess()) {\n" +
                    "                        String result = Crypto.decryptAES(neNetworkResponse.getResult(), aesKey);\n" +
                    "                        try {\n" +
                    "                            Map resultMap = Nc2Parser.gson().fromJson(new JSONObject(result).getString(\"community_custom_data\").toString(), Map.class);\n" +
                    "                        } catch (JSONException e) {\n" +
                    "                            e.printStackTrace();\n" +
                    "                        }\n" +
                    "                    } \n" +
                    "                }\n" +
                    "            });\n" +
                    "            Ne.Companion.get().postWorkAsync(policy.toWork());\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(configKey.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af9cc1067334f041620d22d89efb8649a"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/pages/viewpage.action?pageId=101095006#id-%EC%A0%90%EA%B2%80%EC%84%A4%EC%A0%95%EC%84%9C%EB%B2%84ServiceAPI-GET/{\uc8fc\uc18c}/app/key")
            },
            j = {
                    @ApiParam(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @ApiParam(a = "app_id", b = "@PARAM_APP_ID", d = true),
                    @ApiParam(a = "app_version", b = "@PARAM_APP_VERSION", d = true),
                    @ApiParam(a = "app_config_type", b = "@PARAM_APP_CONFIG_TYPE", c = "int")
            },
            l = "java.lang.String",
            m = "@RETURN_CONFIG_POLICY"
    )
    @ApiRequest(
            a = "java.lang.String",
            b = {"url", "app_id", "app_version"},
            c = {"app_id", "app_config_type", "app_version"},
            d = {"app", "policy"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueStringParser",
            h = @ApiDefault(a = "app_config_type", b = "2")
    )
    private class ConfigPolicy {}


    /**
     * Unlike the two config entries above it sets e = "POST", and it lists seven names in c with
     * three defaults: app_config_type "2", platform_type "2" and is_maintenance_time_required "1".
     * Its sample builds check_value as the MAC address, a "|" and the local IPv4 address. After
     * decrypting, the sample reads service_status from a Gson Map; Gson stores JSON numbers in
     * such a Map as Double, so 1 arrives as 1.0, toString gives "1.0", Float.valueOf yields 1.0f
     * and the equal-to-1 branch runs, while 0 or 2 take the other branch.
     */
    @ApiDoc(a = "@DESC_CONFIG_MAINTENANCE",
            d = "final Nc2NeApi.Builder configKey = new Nc2NeApi.Builder(Api.ConfigCryptoKey);\n" +
                    "configKey.addParams(Nc2Params.URL, RuntimeEnvironment.env.getNetwork().getConfigUrl());\n" +
                    "configKey.addParams(Nc2Params.APP_ID, Nc2Sdk.getAppId());\n" +
                    "configKey.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "        if(neNetworkResponse.isSuccess()) {\n" +
                    "            final String aesKey = new String(Crypto.decryptRSA(Base64.decode(neNetworkResponse.getResult(), Base64.NO_WRAP), Base64.decode(Crypto.key4c, Base64.NO_WRAP)));\n" +
                    "            Nc2NeApi.Builder maintenance = new Nc2NeApi.Builder(Api.ConfigMaintenance);\n" +
                    "            maintenance.addParams(Nc2Params.URL, RuntimeEnvironment.env.getNetwork().getConfigUrl());\n" +
                    "            maintenance.addParams(Nc2Params.APP_ID, Nc2Sdk.getAppId());\n" +
                    "            maintenance.addParams(Nc2Params.LANGUAGE_CODE, Locale.getDefault());\n" +
                    "            maintenance.addParams(Nc2Params.CHECK_VALUE, Nc2DeviceUtils.getMacAddress() + \"|\" + Nc2DeviceUtils.getLocalIpAddress(Nc2DeviceUtils.INET4ADDRESS));\n" +
                    "            maintenance.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "                @Override\n" +
                    "                public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "                    if(neNetworkResponse.isSuccess()) {\n" +
                    "                        Map<String, Object> result = Nc2Parser.gson().fromJson(Crypto.decryptAES(neNetworkResponse.getResult(), aesKey), Map.class);\n" +
                    "                        if(Float.valueOf(result.get(\"service_status\").toString()) != 1) {\n" +
                    "                            // It can't open Community-UI\n" +
                    "                        } else {\n" +
                    "                            // Everything is okay.\n" +
                    "                        }\n" +
                    "                    }\n" +
                    "                }\n" +
                    "            });\n" +
                    "            Ne.Companion.get().postWorkAsync(maintenance.toWork());\n" +
                    "        } \n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(configKey.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a4072f913efd115573bae14d334eaab5f"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/pages/viewpage.action?pageId=101095006#id-%EC%A0%90%EA%B2%80%EC%84%A4%EC%A0%95%EC%84%9C%EB%B2%84ServiceAPI-POST/{\uc8fc\uc18c}/app/policy/maintenance")
            },
            j = {
                    @ApiParam(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @ApiParam(a = "app_id", b = "@PARAM_APP_ID", d = true),
                    @ApiParam(a = "check_value", b = "@PARAM_CONFIG_CHECK_VALUE", d = true),
                    @ApiParam(a = "app_config_type", b = "@PARAM_APP_CONFIG_TYPE", c = "int"),
                    @ApiParam(a = "platform_type", b = "@PARAM_CONFIG_PLATFORM_TYPE", c = "int"),
                    @ApiParam(a = "language_code", b = "@PARAM_CONFIG_LANGUAGE_CODE"),
                    @ApiParam(a = "time_zone", b = "@PARAM_CONFIG_TIME_ZONE"),
                    @ApiParam(a = "is_maintenance_time_required", b = "@PARAM_CONFIG_IS_MAINTENANCE_TIME_REQUIRED", c = "int")
            },
            l = "java.lang.String",
            m = "@RETURN_CONFIG_MAINTENANCE"
    )
    @ApiRequest(
            a = "java.lang.String",
            b = {"url", "app_id", "check_value"},
            c = {"app_id", "app_config_type", "platform_type", "language_code", "check_value", "time_zone", "is_maintenance_time_required"},
            d = {"app", "policy", "maintenance"},
            e = "POST",
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueStringParser",
            h = {
                    @ApiDefault(a = "app_config_type", b = "2"),
                    @ApiDefault(a = "platform_type", b = "2"),
                    @ApiDefault(a = "is_maintenance_time_required", b = "1")
            }
    )
    private class ConfigMaintenance {}



    /**
     * All three names in b are used elsewhere in the request: url through f = "$url", and
     * bucket_key and bucket_locale as the fourth and sixth entries of d, "$bucket_key" and
     * "$bucket_locale". There is no c, so no other name is listed for this call. BucketCommunity
     * below has the same b, d and f and differs only in the result type, java.util.HashMap here
     * against Nc2Buckets there, and in the parser, SimpleValueParser here against BucketParser
     * there, so edits to the d array belong in both entries.
     */
    @ApiDoc(a = "@DESC_BUCKET_COMMON",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BucketCommon);\n" +
                    "builder.addParams(Nc2Params.URL, \"https://gateway.example\");\n" +
                    "builder.addParams(Nc2Params.BUCKET_KEY, \"contents.lms.contents.sdk_menu_community.Activation\");\n" +
                    "builder.addParams(Nc2Params.BUCKET_LOCALE, \"data.ko_KR\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<HashMap>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<HashMap> neNetworkResponse) {\n" +
                    "        HashMap result = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acf3edb83b5007eef143c7feb6b654d26"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/display/docs/ApiGate+APIs+-+storage#ApiGateAPIs-storage-GET/storage/v1.0/buckets/:bucket_name/objects/:object_name"),
            },
            j = {
                    @ApiParam(a = "url", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "bucket_key", b = "@PARAM_BUCKET_KEY", d = true),
                    @ApiParam(a = "bucket_locale", b = "@PARAM_BUCKET_LOCALE", d = true),
            },
            l = "java.util.HashMap",
            m = "@RETURN_BUCKET_DEFAULT"
    )
    @ApiRequest(
            a = "java.util.HashMap",
            b = {"url", "bucket_key", "bucket_locale"},
            d = {"storage", "v1.0", "buckets", "$bucket_key", "objects", "$bucket_locale"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueParser"
    )
    private class BucketCommon {}


    @ApiDoc(a = "@DESC_BUCKET_COMMUNITY",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BucketCommunity);\n" +
                    "builder.addParams(Nc2Params.URL, \"https://gateway.example\");\n" +
                    "builder.addParams(Nc2Params.BUCKET_KEY, \"contents.lms.contents.sdk_menu_community.Activation\");\n" +
                    "builder.addParams(Nc2Params.BUCKET_LOCALE, \"data.ko_KR\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Buckets\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3f4b23c40e3d3566eef2982690e76f19"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/display/docs/ApiGate+APIs+-+storage#ApiGateAPIs-storage-GET/storage/v1.0/buckets/:bucket_name/objects/:object_name"),
            },
            j = {
                    @ApiParam(a = "url", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "bucket_key", b = "@PARAM_BUCKET_KEY", d = true),
                    @ApiParam(a = "bucket_locale", b = "@PARAM_BUCKET_LOCALE", d = true),
            },
            l = "com.sybenex.nc2sdk.api.Nc2Buckets",
            m = "@DESC_NC2BUCKET_CLASS"
    )
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2Buckets",
            b = {"url", "bucket_key", "bucket_locale"},
            d = {"storage", "v1.0", "buckets", "$bucket_key", "objects", "$bucket_locale"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.BucketParser"
    )
    private class BucketCommunity {}



    @ApiDoc(a = "@DESC_USER_IS_SCRAPPED",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ScrapIsAble);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isAvailable = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9d66fba99a39f44e883979f9d17fd0b0"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/display/PTG/Community+Service+-+User#CommunityService-User-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%B2%88%ED%98%B8%EB%A1%9C%EB%82%98%EC%9D%98%EC%8A%A4%ED%81%AC%EB%9E%A9%EC%97%AC%EB%B6%80%ED%99%95%EC%9D%B8"),
            },
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
            },
            k = "@ERRORS_WITH_SESSION",
            l = "boolean",
            m = "@RETURN_SCRAP_IS_AVAILABLE"
    )
    @ApiRequest(
            a = "java.lang.Boolean",
            b = {"service_alias", "article_id"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "article", "$article_id", "able"},
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapableParser"
    )
    private class ScrapIsAble {}


    @ApiDoc(a = "@DESC_USER_DELETE_SCRAP",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ScrapCancelByArticleId);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long scrapCount = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a626af100b46028a029af36e9d4372855"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8A%A4%ED%81%AC%EB%9E%A9%EC%82%AD%EC%A0%9C"),
            },
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true)
            },
            k = "@ERRORS_WITH_SESSION",
            l = "long",
            m = "@RETURN_SCRAP_COUNT"
    )
    @ApiRequest(
            a = "java.lang.Long",
            b = {"service_alias", "article_id"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "article", "$article_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapCountParser"
    )
    private class ScrapCancelByArticleId {}


    @ApiDoc(a = "@DESC_USER_DELETE_SCRAP",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ScrapCancel);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.SCRAP_ID, \"scrapId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long scrapCount = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a66643371eeb31c36b526373a7976be59"),
                    @ApiReference(a = "ApiGate Reference", b = "https://kb.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8A%A4%ED%81%AC%EB%9E%A9%EC%82%AD%EC%A0%9C"),
            },
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "scrap_id", b = "@PARAM_SCRAP_ID", c = "long", d = true)
            },
            k = "@ERRORS_WITH_SESSION",
            l = "long",
            m = "@RETURN_SCRAP_COUNT"
    )
    @ApiRequest(
            a = "java.lang.Long",
            b = {"service_alias", "scrap_id"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "$scrap_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapCountParser"
    )
    private class ScrapCancel {}



    // members moved from Nc2ApiSpec.2.java
    // Each nested class describes one community network API endpoint through its annotations:
    // description, sample code, references, parameters, return type, path and parser.
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = {"service_alias", "user_id"},
            d = {"community", "v1.0", "$service_alias", "user", "$user_id", "morearticle"},
            c = {"previous_article_id", "more_size", "game_user_uid", "game_server_id", "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser", h = @ApiDefault(a = "more_size", b = "20"))
    @ApiDoc(a = "@DESC_GAME_USER_ARTICLE_GET_ALL",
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a193e93a31f435c3b6a8b4d083e859d3f"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EC%82%AC%EC%9A%A9%EC%9E%90%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%88%98")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "user_id", b = "@PARAM_USER_ID", d = true),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            })
    private class UserArticleAll {
    }

    /**
     * a is the JVM binary name of an array of the nested class UserArticleList inside Nc2Article:
     * "[L" opens an array of objects, "$" joins outer and nested class and ";" closes it, the form
     * Class.getName returns and Class.forName accepts; l gives the same type in source form as
     * Nc2Article.UserArticleList[]. b is written as a bare string, which Java allows for a
     * one-element array. c starts with previous_article_id and more_size, more_size defaults to
     * "20", and c also holds board, category and game entries.
     */
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "morearticle"},
            c = {"previous_article_id", "more_size", "board_alias",
                    "category_id", "catagory_name", "game_user_uid", "game_server_id",
                    "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser", h = @ApiDefault(a = "more_size", b = "20"))
    @ApiDoc(a = "@DESC_USER_ARTICLE_GET_ALL",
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aa9d258b552e28624b5a3ac830b351695"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            })
    private class UserMyArticleAll {
    }

    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "morearticle", "commented"},
            c = {"previous_article_id", "more_size", "board_alias",
                    "category_id", "catagory_name", "game_user_uid", "game_server_id",
                    "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser", h = @ApiDefault(a = "more_size", b = "20"))
    @ApiDoc(a = "@DESC_USER_ARTICLE_GET_ALL",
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ac356050554ebd136c4a260238b1c31f7"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EB%8C%93%EA%B8%80%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
            })
    private class UserMyCommentedArticleAll {
    }

    /**
     * Same a, b, c, g and default as UserArticleAll above, with "commented" appended after
     * "morearticle" in d. Both service_alias and user_id are in b and each appears once in d,
     * service_alias third and user_id fifth after the fixed entry "user". The five names in c
     * cover previous_article_id, more_size and the three game_* values, which the sample adds
     * inside a single if block before the two paging values.
     */
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article$UserArticleList;", b = {"service_alias", "user_id"},
            d = {"community", "v1.0", "$service_alias", "user", "$user_id", "morearticle", "commented"},
            c = {"previous_article_id", "more_size", "game_user_uid", "game_server_id", "game_character_id"},
            g = "com.sybenex.nc2sdk.api.parser.UserArticleParser",
            h = @ApiDefault(a = "more_size", b = "20"))
    @ApiDoc(a = "@DESC_USER_COMMENTED_ARTICLE_GET_ALL",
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a601ef23ea75ac3671a2756ef80f2cf17"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EC%82%AC%EC%9A%A9%EC%9E%90%EC%9E%91%EC%84%B1%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.UserArticleList[]", m = "@RETURN_USER_ARTICLE",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "user_id", b = "@PARAM_USER_ID", d = true),
                    @ApiParam(a = "game_user_uid", b = "@PARAM_GAME_ACCOUNT_ID"),
                    @ApiParam(a = "game_server_id", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "game_character_id", b = "@PARAM_GAME_CHAR_ID"),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            })
    private class UserCommentedArticleAll {
    }

    /**
     * a names an array of Scrap nested in Nc2User, written in the "[L...Nc2User$Scrap;" binary
     * form Class.getName gives arrays. c holds previous_scrap_id and more_size, with more_size
     * defaulting to "20" like the article lists, and the parser is ScrapParser rather than
     * UserArticleParser. service_alias is the only name in b and the only $ entry in d, which ends
     * "my", "morescrap". The sample's callback body is empty, so it shows only how the request is
     * built and posted.
     */
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2User$Scrap;", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "morescrap"}, c = {"previous_scrap_id", "more_size"},
            g = "com.sybenex.nc2sdk.api.parser.ScrapParser", h = @ApiDefault(a = "more_size", b = "20"))
    @ApiDoc(a = "@DESC_USER_SCRAPED_ARTICLE_GET_ALL",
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ac0ed0847df22fadf5c171c57aa3dae1b"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%8A%A4%ED%81%AC%EB%9E%A9%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2Article.Scrap[]", m = "@RETURN_USER_SCRAP",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "user_id", b = "@PARAM_USER_ID", d = true),
                    @ApiParam(a = "previous_scrap_id", b = "@PARAM_PREV_SCRAP_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            })
    private class UserMyScrapAll {
    }

    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2User$ReportInfo", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "today_reported_count"})
    @ApiDoc(a = "@DESC_USER_TODAY_REPORT_COUNT",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserReportCount);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // ReportInfo\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acbd0acd9939080a0002dbe9f69571ef8"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EC%9D%BC%EC%9D%BC%EC%8B%A0%EA%B3%A0%ED%9A%9F%EC%88%98%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2User.ReportInfo", m = "@RETURN_TODAY_REPORT_COUNT",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
            })
    private class UserReportCount {
    }

    /**
     * Names SimpleBannedParser and java.lang.Boolean, while l gives the primitive boolean; the
     * sample unboxes getResult() into a boolean, which throws NullPointerException if the value is
     * null. Like UserReportCount it takes only service_alias, in b and as the single $ entry in d,
     * and ends d with the fixed entries "my", "ban".
     */
    @ApiRequest(a = "java.lang.Boolean", b = "service_alias",
            d = {"community", "v1.0", "$service_alias", "my", "ban"},
            g = "com.sybenex.nc2sdk.api.parser.SimpleBannedParser")
    @ApiDoc(a = "@DESC_USER_IS_BAN",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserIsBan);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isBanned = neNetworkResponse.getResult(); \n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a745dcccd158179ebccf30ae4ee10e870"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%A0%9C%EC%9E%AC%EC%97%AC%EB%B6%80%EC%A1%B0%ED%9A%8C")}, k = "@ERRORS_WITH_SESSION", l = "boolean", m = "@RETURN_IS_BANED",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
            })
    private class UserIsBan {
    }

    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2User", d = {"user", "v1.0", "me"})
    @ApiDoc(a = "@DESC_USER_GET_ME",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMe);\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2User\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abd8d68462ce2c9af6a217ccf01083595"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PROD/ApiGate+APIs+-+USERS")}, k = "@ERRORS_WITH_SESSION", l = "com.sybenex.nc2sdk.api.Nc2User", m = "@RETURN_USER")
    private class UserMe {
    }

    @ApiDoc(a = "@DESC_USER_SCRAP",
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2a3595e2cefd6e353812cb54d6f1de51"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+User#CommunityService-User-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8A%A4%ED%81%AC%EB%9E%A9")}, k = "@ERRORS_WITH_SESSION", l = "long", m = "@RETURN_SCRAP_COUNT",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @ApiParam(a = "target_url", b = "@PARAM_TARGET_URL", d = true),
            })
    @ApiRequest(a = "java.lang.Long", b = {"service_alias", "article_id", "target_url"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap"},
            c = {"article_id", "target_url"}, e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapCountParser")
    private class Scrap {
    }

    // members moved from Nc2ApiSpec.3.java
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
     * The "my" form of UserArticleCount: same a, b and c, with d ending "my", "article", "count".
     * Of the four count entries from UserCommentedArticleCount to here, two use "my" and two use
     * "user" with "$user_id", and two add "commented" before "count". The sample adds the game_*
     * values only inside a conditional block, so a caller without game data sets just
     * SERVICE_ALIAS.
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

    /**
     * The sample joins categories by appending a comma after every element, so {"0000100",
     * "0000110"} becomes "0000100,0000110," with a trailing comma, unlike IntroductionAll, whose
     * loop adds a comma only before elements after the first. pageSize and previousArticleId are
     * added only when greater than 0, so with the sample's zeros neither is added, and c lists
     * pageSize with the default "20". refererInfo is built as "app,", the alias, a comma and the
     * local IPv4 address. d is the single string "openapi/bbssearch.jsp", like SearchSuggest.
     */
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

    // members moved from Nc2ApiSpec.4.java
    /**
     * Request and documentation metadata for each API, declared as annotations on empty nested classes.
     */
    @ApiDoc(a = "@DESC_BOARD_TOKEN", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2503cd5101da0b36ea27cdd3f9b22107"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-DELETE/profileimage/v1.0/my/game_profile_images/:game_account_id")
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
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true)},
            k = {"@ERROR_10", "@ERROR_42", "@ERROR_48", "@ERROR_49", "@ERROR_52"},
            l = "com.sybenex.nc2sdk.api.Nc2FileServer.Token",
            m = "@DESC_CLASS_TOKEN")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2FileServer$Token", b = {"service_alias", "board_alias"}, d = {"community", "v1.0", "$service_alias", "$board_alias", "upload", "token"}, e = "POST")
    private class FileServerTokenBoard {
    }

    /**
     * Only game_account_id is in b, and it is the single $ entry, last in d; the other three names
     * sit in c. The sample adds them conditionally: the server key only when getGameInfo() is
     * non-null and serverId is above 0, the character key only when TextUtils.isEmpty is false (it
     * is true for null and for zero length), and the app group code on the same test. With
     * serverId 0, an empty characterId and an empty appGroupCode, only GAME_ACCOUNT_ID is added. e
     * is "DELETE" on the same d as ProfileImageRegister.
     */
    @ApiDoc(a = "@DESC_PROFILE_IMAGE_DELETE", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aad3b51381921c77dbd758896023b177c"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-DELETE/profileimage/v1.0/my/game_profile_images/:game_account_id")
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
            j = {@ApiParam(a = "game_account_id", b = "@PARAM_GAME_ACCOUNT_ID", d = true),
                    @ApiParam(a = "game_server_key", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "char_key", b = "@PARAM_GAME_CHAR_ID"),
                    @ApiParam(a = "app_group_code", b = "@PARAM_APP_GROUP_CODE")},
            k = "@ERRORS_WITH_SESSION",
            l = "java.lang.Void")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.BaseApi", b = "game_account_id", c = {"game_server_key", "char_key", "app_group_code"}, d = {"profileimage", "v1.0", "my", "game_profile_images", "$game_account_id"}, e = "DELETE")
    private class ProfileImageDelete {
    }

    /**
     * Uses the same d as ProfileImageDelete with e = "POST", adds image_key to both b and c, and
     * defaults image_type to "fileserver". Unlike the delete sample, this one always adds
     * APP_GROUP_CODE: it falls back to RuntimeEnvironment.APP_GROUP_CODE when the caller's
     * appGroupCode is empty and passes the caller's value otherwise. It converts serverId with
     * String.valueOf before adding it, still skipping the server key for serverId 0 or below and
     * the character key when characterId is empty. The Nc2ProfileImage result has no parser named.
     */
    @ApiDoc(a = "@DESC_PROFILE_IMAGE_REGISTER", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af0ab980df85f93fca7a5e956a1a96113"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/pages/viewpage.action?pageId=79732768#id-%ED%94%84%EB%A1%9C%ED%95%84%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%84%9C%EB%B9%84%EC%8A%A4-APIs-POST/profileimage/v1.0/my/game_profile_images/:game_account_id")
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
            j = {@ApiParam(a = "game_account_id", b = "@PARAM_GAME_ACCOUNT_ID", d = true),
                    @ApiParam(a = "image_key", b = "@PARAM_IMAGE_KEY", d = true),
                    @ApiParam(a = "game_server_key", b = "@PARAM_GAME_SERVER_ID"),
                    @ApiParam(a = "char_key", b = "@PARAM_GAME_CHAR_ID"),
                    @ApiParam(a = "app_group_code", b = "@PARAM_APP_GROUP_CODE"),
                    @ApiParam(a = "image_type", b = "@PARAM_IMAGE_TYPE")},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2ProfileImage")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2ProfileImage", b = {"game_account_id", "image_key"}, c = {"image_key", "image_type", "game_server_key", "char_key", "app_group_code"}, d = {"profileimage", "v1.0", "my", "game_profile_images", "$game_account_id"}, e = "POST", h = @ApiDefault(a = "image_type", b = "fileserver"))
    private class ProfileImageRegister {
    }

    /**
     * Identical to IntroductionSave below in a, b, c and d; only e differs, "PUT" here and "POST"
     * there, along with the description name and reference. All four introduction entries share
     * the d array in which "introduction" comes before "$service_alias", unlike the other
     * community entries, where $service_alias follows "v1.0" directly. contents is in b and,
     * written as a single string, is the whole of c; the result is java.lang.Void, so the samples
     * check isSuccess() instead of reading a value.
     */
    @ApiDoc(a = "@DESC_INTRODUCTION_MODIFY", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2ab79ea192a7f1829eea8ff2d8268aab"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%88%98%EC%A0%95")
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
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "contents", b = "@PARAM_INTRODUCTION_SAVE", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "java.lang.Void")
    @ApiRequest(a = "java.lang.Void", b = {"service_alias", "contents"}, c = "contents", d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"}, e = "PUT")
    private class IntroductionModify {
    }

    @ApiDoc(a = "@DESC_INTRODUCTION_SAVE", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a1e1bd8af431abef473c7942c709924ec"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%A0%80%EC%9E%A5")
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
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "contents", b = "@PARAM_INTRODUCTION_SAVE", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "java.lang.Void")
    @ApiRequest(a = "java.lang.Void", b = {"service_alias", "contents"}, c = "contents", d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"}, e = "POST")
    private class IntroductionSave {
    }

    /**
     * The sample joins character ids with a comma only before each element after the first, so
     * {"a", "b"} becomes "a,b" and a single id gives no comma; a null array leaves the
     * StringBuilder empty and CHARACTER_IDS is still added, empty. server_id is typed long and,
     * with character_ids, makes up both the required names beyond service_alias and the whole of
     * c. The result is the array binary name "[L...Nc2Introduction;" with no parser, while
     * Introduction below declares a single Nc2Introduction for the same d.
     */
    @ApiDoc(a = "@DESC_INTRODUCTION_GET_ALL", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a84c3ba0f9cf3f03959b08a8315c46d35"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%A1%B0%ED%9A%8C")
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
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "server_id", b = "@PARAM_SERVICE_ALIAS", c = "long", d = true),
                    @ApiParam(a = "character_ids", b = "@PARAM_GAME_CHAR_ID_ARRAY", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2Introduction[]",
            m = "@RETURN_INTRODUCTION")
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Introduction;", b = {"service_alias", "character_ids", "server_id"}, c = {"character_ids", "server_id"}, d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"})
    private class IntroductionAll {
    }

    /**
     * Takes only service_alias and uses the same d array as IntroductionAll, but declares a single
     * Nc2Introduction rather than an array and names IntroductionArrayToOneParser in g, the only
     * introduction entry with a parser. Its sample reads getResult() as one Nc2Introduction, while
     * the IntroductionAll sample reads an array.
     */
    @ApiDoc(a = "@DESC_INTRODUCTION_GET", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abccdd2f8facbf5f835a5690d1a235a47"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Introduction#CommunityService-Introduction-%EC%9E%90%EA%B8%B0%EC%86%8C%EA%B0%9C%EC%A1%B0%ED%9A%8C")
    }, d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Introduction);\n" +
            "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
            "builder.setCallBack(new NeNetworkCallBack() {\n" +
            "    @Override\n" +
            "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
            "        neNetworkResponse.getResult(); // is Nc2Introduction\n" +
            "    }\n" +
            "});\n" +
            "Ne.Companion.get().postWorkAsync(builder.toWork());",
            j = {@ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2Introduction",
            m = "@RETURN_INTRODUCTION")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2Introduction", b = "service_alias", d = {"community", "v1.0", "introduction", "$service_alias", "gameusers"}, g = "com.sybenex.nc2sdk.api.parser.IntroductionArrayToOneParser")
    private class Introduction {
    }

    /**
     * All three names in b are required; game_code and server_id go into c, and guild_id is the
     * single $ entry, last in d after "guilds", "id". GameDataGuildByCharacterId below has the
     * same a, c, k and m and differs in taking character_id in place of guild_id and ending d with
     * "characters", "id", "$character_id", "guild". Both return Nc2CommonGameData$Guild with no
     * parser named.
     */
    @ApiDoc(a = "@DESC_GAMEDATA2_GUILD_BY_GUILD_ID", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a7c8b0c149ca724b9131133ea2f08927e"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EA%B8%B8%EB%93%9C%EC%95%84%EC%9D%B4%EB%94%94%EB%A1%9C%EA%B8%B8%EB%93%9C%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/guilds/id/:guild_id")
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
            j = {@ApiParam(a = "game_code", b = "@PARAM_GAME_DATA_GAME_KEY", d = true),
                    @ApiParam(a = "guild_id", b = "@PARAM_GAME_GROUP_ID", d = true),
                    @ApiParam(a = "server_id", b = "@PARAM_GAME_SERVER_ID", c = "long", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Guild",
            m = "@RETURN_GAME_GUILD")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Guild", b = {"game_code", "guild_id", "server_id"}, c = {"game_code", "server_id"}, d = {"gamedata", "v1.0", "guilds", "id", "$guild_id"})
    private class GameDataGuildByGuildId {
    }

    /**
     * The sample sets GAME_CODE from RuntimeEnvironment.GAMEDATA_GAME_KEY, as several other
     * gamedata samples do, then SERVER_ID and CHARACTER_ID. Every gamedata entry that takes
     * server_id lists game_code and server_id among its query names, as c does here, while the
     * single $ entry, $character_id, sits fifth of six in d before the fixed "guild". The doc
     * marks all three parameters d = true, matching b exactly.
     */
    @ApiDoc(a = "@DESC_GAMEDATA2_GUILD_BY_CHARACTER_ID", g = {
            @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a73221357b7808e20bb697bdc00ce92d8"),
            @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Gamedata+ApiGate+APIs#GamedataApiGateAPIs-%EC%BA%90%EB%A6%AD%ED%84%B0%EC%95%84%EC%9D%B4%EB%94%94%EB%A1%9C%EA%B8%B8%EB%93%9C%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C:GET/gamedata/v1.0/characters/id/:character_id/guild")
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
            j = {@ApiParam(a = "game_code", b = "@PARAM_GAME_DATA_GAME_KEY", d = true),
                    @ApiParam(a = "character_id", b = "@PARAM_GAME_CHAR_ID", d = true),
                    @ApiParam(a = "server_id", b = "@PARAM_GAME_SERVER_ID", c = "long", d = true)},
            k = "@ERRORS_WITH_SESSION",
            l = "com.sybenex.nc2sdk.api.Nc2CommonGameData.Guild",
            m = "@RETURN_GAME_GUILD")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2CommonGameData$Guild", b = {"game_code", "character_id", "server_id"}, c = {"game_code", "server_id"}, d = {"gamedata", "v1.0", "characters", "id", "$character_id", "guild"})
    private class GameDataGuildByCharacterId {
    }


    // members moved from Nc2ApiSpec.5.java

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
                    @param(name = "size", desc = "@PARAM_PAGE_SIZE_DEFAULT", type = "int") },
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
     * Takes game_code alone, as its only required and only query name, and path holds no $
     * entries, so game_code is the only value the sample adds. The sample declares the builder
     * final, which Java requires only when an inner class captures the variable; the callback here
     * does not, so it has no effect. resultType is the binary name of Nc2CommonGameData.Server[].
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
     * Apart from its doc strings, differs from GameDataCharacterAll below only in the path entry
     * "noneauth" where that one has "auth"; both require game_account_id and game_code, use
     * $game_account_id fifth in path and list game_code, page and size in queryParams. The result
     * is an array of Nc2CommonGameData$Character, the element type GameDataCharacterById and
     * GameDataCharacterByName return singly.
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
     * The "auth" variant of the call above, with game_account_id as the only $ entry in path and
     * game_code kept in queryParams. Neither this entry nor the "noneauth" one takes server_id,
     * unlike the single-character lookups, which list game_code and server_id in queryParams
     * together. The sample's body lines are indented by eight extra spaces inside the string,
     * which changes only how the text looks.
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
     * method is "DELETE" on a path ending "vote", "like", with $service_alias and $comment_id the
     * two $ entries and both in requiredParams. SimpleGoodCountParser is also named by
     * CommentLike, ArticleLike and ArticleUnLike, so any change to it affects all four like calls.
     * The sample switches on the returned count and singles out -1 with the note that the comment
     * was already unliked; other values leave the switch untouched. returnType is the primitive
     * long while resultType is java.lang.Long.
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

    // members moved from Nc2ApiSpec.6.java
    /*
     * Nested classes that carry the specifications of the comment and category API calls.
     */

    //comment

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param comment_id    (necessary)
     * @returnType Long
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentLike);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, "serviceAlias");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.setCallBack(new NeNetworkCallBack<Integer>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {
     *         final int likeCount = neNetworkResponse.getResult();
     *         switch (likeCount) {
     *             case -1:
     *                 // already liked
     *                 break;
     *         }
     *     }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @ApiRequest(
            a = "java.lang.Long",
            b = {"service_alias", "comment_id"},
            c = "point",
            d = {"community", "v1.0", "$service_alias", "comment", "$comment_id", "vote", "like"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleGoodCountParser"
    )
    @ApiDoc(
            a = "@DESC_COMMENT_LIKE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentLike);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Integer>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n" +
                    "        final int likeCount = neNetworkResponse.getResult();\n" +
                    "        switch (likeCount) {\n" +
                    "            case -1:\n" +
                    "                // already liked\n" +
                    "                break;\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af42cb979c4a6cdcb6373966c467c4dc7"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EB%8C%93%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%ED%88%AC%ED%91%9C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true)
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@RETURN_LIKE_COUNT"
    )
    private class CommentLike {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param comment_id    (necessary)
     * @returnType Long
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentReport);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, "serviceAlias");
     * builder.addParams(Nc2Params.REASON, "reason");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.setCallBack(new NeNetworkCallBack<Long>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {
     *         long count = neNetworkResponse.getResult();
     *         if(count == -1) {
     *             // already reported
     *         }
     *     }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @ApiRequest(
            a = "java.lang.Long",
            b = {"service_alias", "comment_id", "reason"},
            c = "reason",
            d = {"community", "v1.0", "$service_alias", "comment", "$comment_id", "report"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleReportCountParser"
    )
    @ApiDoc(
            a = "@DESC_COMMENT_REPORT",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentReport);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.REASON, \"reason\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long count = neNetworkResponse.getResult();\n" +
                    "        if(count == -1) {\n" +
                    "            // already reported\n" +
                    "        }\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a595372bf97ff0022eab8aaa021216e58"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EB%8C%93%EA%B8%80%EC%8B%A0%EA%B3%A0")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "reason", b = "@PARAM_REASON", d = true),
                    @ApiParam(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true)
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@RETURN_REPORT_COUNT"
    )
    private class CommentReport {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param board_alias   (necessary)
     * @param comment_id    (necessary)
     * @returnType Boolean
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentDelete);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, "serviceAlias");
     * builder.addParams(Nc2Params.BOARD_ALIAS, "boardAlias");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.setCallBack(new NeNetworkCallBack<Boolean>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {
     *         boolean isSuccess = neNetworkResponse.getResult();
     *     }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @ApiRequest(
            a = "java.lang.Boolean",
            b = {"service_alias", "board_alias", "comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "comment", "$comment_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleResultParser"
    )
    @ApiDoc(
            a = "@DESC_COMMENT_DELETE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentDelete);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Boolean>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Boolean> neNetworkResponse) {\n" +
                    "        boolean isSuccess = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a5cec37d1473533e1eb0dd74f030c0f85"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%82%AD%EC%A0%9C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true)
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    private class CommentDelete {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param board_alias   (necessary)
     * @param article_id    (necessary)
     * @param comment_id    (necessary) - json
     * @param contents      (necessary)
     * @returnType String
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentModify);
     * builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());
     * builder.addParams(Nc2Params.BOARD_ALIAS, "boardAlias");
     * builder.addParams(Nc2Params.COMMENT_ID, "commentId");
     * builder.addParams(Nc2Params.CONTENTS, "contents");
     * builder.setCallBack(new NeNetworkCallBack<String>() {
     *     @Override
     *     public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {
     *         String modifiedContents = neNetworkResponse.getResult();
     *     }
     * });
     */
    @ApiRequest(
            a = "java.lang.String",
            b = {"service_alias", "board_alias", "comment_id", "contents"},
            c = {"contents", "comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "comments"},
            e = "PUT",
            g = "com.sybenex.nc2sdk.api.parser.SimpleResultParser"
    )
    @ApiDoc(
            a = "@DESC_COMMENT_MODIFY",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentModify);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.addParams(Nc2Params.CONTENTS, \"contents\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack<String>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<String> neNetworkResponse) {\n" +
                    "        String modifiedContents = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ab6fe3441101eb0b492b381f8a468c266"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%88%98%EC%A0%95")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @ApiParam(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "json", d = true),
                    @ApiParam(a = "contents", b = "@PARAM_COMMENT_CONTENT", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "java.lang.String",
            m = "@RETURN_COMMENT_MODIFIED"
    )
    private class CommentModify {
    }

    /**
     * @param service_alias (necessary) - Nc2Sdk.getAppId()
     * @param board_alias   (necessary)
     * @param article_id    (necessary)
     * @param comment       (necessary) - json
     * @param parent_comment_id
     * @returnType Long
     * <p>
     * 실행 예제
     * Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentWrite);
     * <p>
     * builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());
     * builder.addParams(Nc2Params.BOARD_ALIAS, "boardAlias");
     * builder.addParams(Nc2Params.ARTICLE_ID, "articleId");
     * <p>
     * boolean if_it_reply;
     * if (if_it_reply = true)
     * builder.addParams(Nc2Params.PARENT_COMMENT_ID, "parentCommentId");
     * <p>
     * try {
     * JSONObject commentJson = new JSONObject();
     * commentJson.put("contents", "comment.contents");
     * commentJson.put("user_agent", "comment.userAgent");
     * builder.addParams(Nc2Params.COMMENT, commentJson);
     * } catch (JSONException e) {
     * Logger.e(e);
     * }
     * <p>
     * builder.setCallBack(new NeNetworkCallBack<Long>() {
     *
     * @Override public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {
     * long wroteCommentId = neNetworkResponse.getResult();
     * }
     * });
     * Ne.Companion.get().postWorkAsync(builder.toWork());
     */
    @ApiRequest(
            a = "java.lang.Long",
            b = {"service_alias", "board_alias", "article_id", "comment"},
            c = {"comment", "parent_comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id", "comment"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleCommentIdParser"
    )
    @ApiDoc(
            a = "@DESC_COMMENT_WRITE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentWrite);\n" +
                    "\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, Nc2Sdk.getAppId());\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "\n" +
                    "boolean if_it_reply;\n" +
                    "if (if_it_reply = true)\n" +
                    "    builder.addParams(Nc2Params.PARENT_COMMENT_ID, \"parentCommentId\");\n" +
                    "\n" +
                    "try {\n" +
                    "    JSONObject commentJson = new JSONObject();\n" +
                    "    commentJson.put(\"contents\", \"comment.contents\");\n" +
                    "    commentJson.put(\"user_agent\", \"comment.userAgent\");\n" +
                    "    builder.addParams(Nc2Params.COMMENT, commentJson);\n" +
                    "} catch (JSONException e) {\n" +
                    "    Logger.e(e);\n" +
                    "}\n" +
                    "\n" +
                    "builder.setCallBack(new NeNetworkCallBack<Long>() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse<Long> neNetworkResponse) {\n" +
                    "        long wroteCommentId = neNetworkResponse.getResult();\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#adc6c3111f132e9d814ddce90fec8cd47"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%9E%91%EC%84%B1")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @ApiParam(a = "comment", b = "@PARAM_COMMENT", c = "json", d = true),
                    @ApiParam(a = "parent_comment_id", b = "@PARAM_PARENT_COMMENT_ID", c = "long")
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500",
                    "@ERRORS_WITH_SESSION"
            },
            l = "long",
            m = "@PARAM_COMMENT_ID"
    )
    private class CommentWrite {
    }

    /**
     * 게시글 댓글 목록을 더보기 형태로 가져옴
     */
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            b = {"service_alias", "board_alias", "article_id"},
            c = {"previous_comment_id", "more_size", "fields"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id", "morecomment"}
    )
    @ApiDoc(
            a = "@DESC_COMMENT_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is CommentList\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a294e62c94c7767745a372b4f4f5bf25b"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%ED%98%95%ED%83%9C%EC%A1%B0%ED%9A%8C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
                    @ApiParam(a = "previous_comment_id", b = "@PARAM_PREV_COMMENT_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            m = "@RETURN_COMMENT_LIST"
    )
    private class CommentAll {
    }

    /**
     * 댓글 정보를 가져오기 위한 api
     */
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2Comment",
            b = {"service_alias", "board_alias", "comment_id"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "comment", "$comment_id"}
    )
    @ApiDoc(
            a = "@DESC_COMMENT_GET",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Comment);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.COMMENT_ID, \"commentId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Comment\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#ace43cd091fc206edfda183157e8c3c19"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%8C%93%EA%B8%80%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "comment_id", b = "@PARAM_COMMENT_ID", c = "long", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Comment",
            m = "@RETURN_COMMENT"
    )
    private class Comment {
    }

    /**
     * 베스트댓글을 모두 가져옴
     */
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            b = {"service_alias", "board_alias", "article_id"},
            c = {"min_good_point", "fields"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "article", "$article_id", "bestcomment"}
    )
    @ApiDoc(
            a = "@DESC_COMMENT_GET_BEST",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentBestAll);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is CommentList\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a8b872bf3dbfe1621313578a1e04cc1e3"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Comment#CommunityService-Comment-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%B2%A0%EC%8A%A4%ED%8A%B8%EB%8C%93%EA%B8%80%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Comment$CommentList",
            m = "@RETURN_COMMENT_LIST"
    )
    private class CommentBestAll {
    }

    /**
     * 게시판 카테고리 깊이 구조를 가져옴
     */
    @ApiRequest(
            a = "com.sybenex.nc2sdk.api.Nc2Category",
            b = {"service_alias", "board_alias"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "depth_categories"}
    )
    @ApiDoc(
            a = "@DESC_CATEGORY_DEPTH_GET_ALL",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CategoryDepth);\n" +
                    "builder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\n" +
                    "builder.addParams(Nc2Params.BOARD_ALIAS, \"boardAlias\");\n" +
                    "builder.setCallBack(new NeNetworkCallBack() {\n" +
                    "    @Override\n" +
                    "    public void onResult(@NotNull NeNetworkResponse neNetworkResponse) {\n" +
                    "        neNetworkResponse.getResult(); // is Nc2Category\n" +
                    "    }\n" +
                    "});\n" +
                    "Ne.Companion.get().postWorkAsync(builder.toWork());",
            g = {
                    @ApiReference(a = "Reference",
                            b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aab12fa00c6f414e77b4c6b103ffcb33a"),
                    @ApiReference(a = "ApiGate Reference",
                            b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EA%B9%8A%EC%9D%B4%EA%B5%AC%EC%A1%B0%EC%A1%B0%ED%9A%8C")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
            },
            k = {
                    "@ERROR_400",
                    "@ERROR_500"
            },
            l = "com.sybenex.nc2sdk.api.Nc2Category",
            m = "@RETURN_CATEGORY"
    )
    private class CategoryDepth {
    }

    // members moved from Nc2ApiSpec.7.java

    /*
     *   Community
     */

    // 게시판공지조회(상단공지)

    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3131254abef290bf2551ebd25b2f6187"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EA%B3%B5%EC%A7%80%EC%A1%B0%ED%9A%8C(%EC%83%81%EB%8B%A8%EA%B3%B5%EC%A7%80)")
            },
            j = {
                    @ApiParam(
                            a = "board_alias",
                            b = "@PARAM_BOARD_ALIAS",
                            d = true
                    ),
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
                            a = "article_id",
                            b = "@PARAM_ARTICLE_ID",
                            c = "long",
                            d = true
                    ),
                    @ApiParam(
                            a = "increase_count",
                            b = "@PARAM_INCREASE_COUNT",
                            c = "boolean"
                    ),
                    @ApiParam(
                            a = "catagory_name",
                            b = "@PARAM_CATEGORY_NAME"
                    ),
                    @ApiParam(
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
    @ApiRequest(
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

    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acebafb3131e0e771cbb4e43e04dde343"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EA%B3%B5%EC%A7%80%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C(%EC%83%81%EB%8B%A8%EA%B3%B5%EC%A7%80)")
            },
            j = {
                    @ApiParam(
                            a = "board_alias",
                            b = "@PARAM_BOARD_ALIAS",
                            d = true
                    ),
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
                            a = "category_id",
                            b = "@PARAM_CATEGORY_ID",
                            c = "long"
                    ),
                    @ApiParam(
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
    @ApiRequest(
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
    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aaa989f63206a759fa36797852c475375"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%EC%B7%A8%EC%86%8C")
            },
            j = {
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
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
    @ApiRequest(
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

    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aae4bd91c47b79da98a75e5fdb6132e3b"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%A2%8B%EC%95%84%EC%9A%94%ED%88%AC%ED%91%9C")
            },
            j = {
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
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
    @ApiRequest(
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
    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a97cd3a3cceeb026653a8a385f7efa78b"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EB%AA%A8%EB%93%A0%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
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
    @ApiRequest(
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
    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#afa9cf145da5f136d064df886bf06fd29"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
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
    @ApiRequest(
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

    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3d0bbddf503a63e394601319a32c0f4b"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EB%AA%A8%EB%93%A0%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%82%AC%EC%9A%A9%EA%B6%8C%ED%95%9C%EC%A1%B0%ED%9A%8C")
            },
            j = @ApiParam(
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
    @ApiRequest(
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

    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2442374022864f8bf83e43e15c64104f"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EC%82%AC%EC%9A%A9%EA%B6%8C%ED%95%9C%EC%A1%B0%ED%9A%8C")
            },
            j = {
                    @ApiParam(
                            a = "service_alias",
                            b = "@PARAM_SERVICE_ALIAS",
                            d = true
                    ),
                    @ApiParam(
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
    @ApiRequest(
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
    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a12a0ab9f6299f2ffa0e986bc48c2870d"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%80%EC%83%89%EC%9A%A9%EC%B9%B4%ED%85%8C%EA%B3%A0%EB%A6%AC%EC%A0%95%EB%B3%B4%EC%A1%B0%ED%9A%8C")
            },
            j = @ApiParam(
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
    @ApiRequest(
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
    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a06956fb826ddea797d144a55f95e94bd"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Board#CommunityService-Board-%EA%B2%8C%EC%8B%9C%ED%8C%90%EB%AA%A9%EB%A1%9D%EC%A1%B0%ED%9A%8C")
            },
            j = @ApiParam(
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
    @ApiRequest(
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


    // members moved from Nc2ApiSpec.8.java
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
     * ArticleModify and ArticleDelete below use this same d array, whose three $ entries match b
     * one for one here; e sets them apart, absent here, "PUT" for modify and "DELETE" for delete.
     * c holds increase_count and is_vote, both optional in the doc, typed boolean and int. No
     * parser is named, so the Nc2Article result takes the g default, unlike the list calls that
     * name ArticleListParser.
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
     * The sample puts title, contents, summary and user_agent into one JSONObject added as
     * ARTICLE, and gathers TOKEN_ID and THUMBNAIL into a second JSONObject added as FILE only when
     * file.length() > 0; with both values present length is 2 and FILE is added, with neither it
     * is 0 and FILE is left out. token_id, thumbnail and file all appear in c with article,
     * category_id and parent_article_id. e is "POST" and d stops at "article" with no $article_id,
     * unlike ArticleModify; both name NewArticleParser for the Long result.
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
     * Shares d with Article and ArticleModify and b with Article, and sets e = "DELETE" with no c.
     * SimpleResultParser is also named by CommentDelete and CommentModify, there for Boolean and
     * String, so a change to it affects all three calls. The sample unboxes the Boolean into a
     * primitive boolean, which needs a non-null result.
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
     * reason is both required and the lone c entry, while service_alias and article_id are the two
     * $ entries in d, which ends "report"; e is "POST". CommentReport names the same
     * SimpleReportCountParser but declares java.lang.Long, whereas this entry declares
     * java.lang.Integer with l "int", so a change to that parser touches both report calls. In the
     * sample a count of -1 marks an article already reported.
     */
    @ApiDoc(
            a = "@DESC_REPORT_ARTICLE",
            d = "Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleReport);\nbuilder.addParams(Nc2Params.SERVICE_ALIAS, \"serviceAlias\");\nbuilder.addParams(Nc2Params.REASON, \"reason\");\nbuilder.addParams(Nc2Params.ARTICLE_ID, \"articleId\");\nbuilder.setCallBack(new NeNetworkCallBack<Integer>() {\n    @Override\n    public void onResult(@NotNull NeNetworkResponse<Integer> neNetworkResponse) {\n        int count = neNetworkResponse.getResult();\n        if(count == -1) {\n            // already reported\n    }\n});\nNe.Companion.get().postWorkAsync(builder.toWork());",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aafa2c8ae15e9b6809b87009eb22865d5"), @ApiReference(a = "ApiGate Reference", b = "https://wiki.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8B%A0%EA%B3%A0")},
            j = {
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "reason", b = "@PARAM_REASON", d = true),
                    @ApiParam(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true)
            },
            k = {"@ERROR_400", "@ERROR_500", "@ERRORS_WITH_SESSION"},
            l = "int",
            m = "@RETURN_REPORT_COUNT"
    )
    @ApiSpec(a = "java.lang.Integer",
            b = {"service_alias", "article_id", "reason"},
            c = "reason",
            d = {"community", "v1.0", "$service_alias", "article", "$article_id", "report"},
            e = "POST",
            g = "com.sybenex.nc2sdk.api.parser.SimpleReportCountParser")
    private class ArticleReport {}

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

    // members moved from Nc2ApiSpec.9.java
    // Each nested type describes one API endpoint: its documentation and its request layout.
    @ApiDoc(
            a = "@DESC_ARTICLE_GET_LATEST_ARTICLE",
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9eb0eb25a3a6b1d1608930d684db75fd"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {@ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "catagory_name", b = "@PARAM_CATEGORY_NAME"),
                    @ApiParam(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @ApiParam(a = "search_type", b = "@PARAM_SEARCH_TYPE")},
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2Article",
            m = "@RETURN_LATEST_ARTICLE"
    )
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2Article",
            b = {"board_alias", "service_alias"},
            c = {"category_id", "summary", "previous_article_id", "more_size"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "morearticle"},
            g = "com.sybenex.nc2sdk.api.parser.LatestArticleParser",
            h = {@ApiDefault(a = "category_id", b = "-1"),
                    @ApiDefault(a = "more_size", b = "1"),
                    @ApiDefault(a = "previous_article_id", b = "-1"),
                    @ApiDefault(a = "summary", b = "false")}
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
    @ApiDoc(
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2068879d42a74c26cb0ad1d5300206f9"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {@ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "category_id", b = "@PARAM_CATEGORY_ID", c = "long"),
                    @ApiParam(a = "catagory_name", b = "@PARAM_CATEGORY_NAME"),
                    @ApiParam(a = "summary", b = "@PARAM_ARTICLE_SUMMARY", c = "boolean"),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @ApiParam(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @ApiParam(a = "search_type", b = "@PARAM_SEARCH_TYPE")},
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2Article[]",
            m = "@RETURN_ARTICLE_LIST"
    )
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Article;",
            b = {"board_alias", "service_alias"},
            c = {"category_id", "catagory_name", "summary", "previous_article_id", "more_size", "query", "search_type"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "morearticle"},
            g = "com.sybenex.nc2sdk.api.parser.ArticleListParser"
    )
    private class ArticleAll {
    }

    @ApiDoc(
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a2068879d42a74c26cb0ad1d5300206f9"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PTG/Community+Service+-+Article#CommunityService-Article-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%AA%A9%EB%A1%9D%EB%8D%94%EB%B3%B4%EA%B8%B0%EC%A1%B0%ED%9A%8C")},
            j = {@ApiParam(a = "board_alias", b = "@PARAM_BOARD_ALIAS", d = true),
                    @ApiParam(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @ApiParam(a = "category_id", b = "@PARAM_CATEGORY_ID", c = "long"),
                    @ApiParam(a = "catagory_name", b = "@PARAM_CATEGORY_NAME"),
                    @ApiParam(a = "summary", b = "@PARAM_ARTICLE_SUMMARY", c = "boolean"),
                    @ApiParam(a = "previous_article_id", b = "@PARAM_PREV_ARTICLE_ID", c = "long"),
                    @ApiParam(a = "more_size", b = "@PARAM_MORE_SIZE", c = "int"),
                    @ApiParam(a = "query", b = "@PARAM_SEARCH_QUERY"),
                    @ApiParam(a = "search_type", b = "@PARAM_SEARCH_TYPE")},
            k = {"@ERROR_400", "@ERROR_500"},
            l = "com.sybenex.nc2sdk.api.Nc2ArticleSearchResult",
            m = "@RETURN_SEARCH_ARTICLE_LIST"
    )
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2ArticleSearchResult",
            b = {"board_alias", "service_alias"},
            c = {"category_id", "catagory_name", "summary", "previous_article_id", "more_size", "query", "search_type"},
            d = {"community", "v1.0", "$service_alias", "$board_alias", "morearticle"}
    )
    private class ArticleSearch {
    }

    @ApiDoc(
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abb616f31ecb985962faa3589b94a0e0d"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = @ApiParam(a = "notice_id", b = "@PARAM_NOTICE_ID", c = "long"),
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "Boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    @ApiRequest(a = "java.lang.Boolean",
            b = "notice_id",
            d = {"notice", "v1.0", "my", "notices", "$notice_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.AlarmMarkAsReadParser"
    )
    private class AlarmDelete {

    }

    @ApiDoc(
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af960456469bf5d32528b816905ecdcd5"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = @ApiParam(a = "notice_id", b = "@PARAM_NOTICE_ID", c = "long"),
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "Boolean",
            m = "@RETURN_IS_SUCCESS"
    )
    @ApiRequest(a = "java.lang.Boolean",
            b = "notice_id",
            d = {"notice", "v1.0", "my", "notices", "$notice_id"},
            e = "PUT",
            g = "com.sybenex.nc2sdk.api.parser.AlarmMarkAsReadParser")
    private class AlarmMarkAsRead {
    }


    /**
     * filter is written as a single string in both b and c, Java's shorthand for a one-element
     * array, and d ends "notices", "count" with no $ entries. AlarmCountParser is named for the
     * java.lang.Integer result, and the sample unboxes it into an int, which needs a non-null
     * value. AlarmAll below uses the same d minus "count" and adds mark_as_read and language to
     * filter.
     */
    @ApiDoc(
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a76f33f67fbdc00316db03a433847b8af"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = @ApiParam(a = "filter", b = "@PARAM_FILTER"),
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "int",
            m = "@RETURN_ALARM_COUNT"
    )
    @ApiRequest(a = "java.lang.Integer",
            b = "filter",
            c = "filter",
            d = {"notice", "v1.0", "my", "notices", "count"},
            g = "com.sybenex.nc2sdk.api.parser.AlarmCountParser"
    )
    private class AlarmCount {
    }

    @ApiDoc(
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
            g = {@ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#aecd59c39a86c3496953e165947981e4c"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+Notice")},
            j = {@ApiParam(a = "mark_as_read", b = "@PARAM_MARK_AS_READ", c = "Boolean"),
                    @ApiParam(a = "filter", b = "@PARAM_FILTER"),
                    @ApiParam(a = "language", b = "@PARAM_NOTICE_LANG")},
            k = {"@ERROR_10", "@ERROR_48", "@ERRORS_WITH_SESSION"},
            l = "{@link com.sybenex.nc2sdk.api.Nc2Alarm}[]",
            m = "@RETURN_ALARM_ARRAY"
    )
    @ApiRequest(a = "[Lcom.sybenex.nc2sdk.api.Nc2Alarm;",
            b = {"mark_as_read", "filter", "language"},
            c = {"mark_as_read", "filter", "language"},
            d = {"notice", "v1.0", "my", "notices"},
            g = "com.sybenex.nc2sdk.api.parser.AlarmListParser"
    )
    private class AlarmAll {
    }

    /**
     * Follows the same d shape as BucketCommon and BucketCommunity, "storage", "v1.0", "buckets",
     * a $ entry, "objects", a $ entry, with f = "$url", placing app_id and version where those put
     * bucket_key and bucket_locale. The sample builds the app id as "appId" + ".Android", so an id
     * of "abc" becomes "abc.Android", and passes an object name as VERSION. Nc2ConfigParser is
     * named for the Nc2Config result.
     */
    @ApiDoc(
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9c958ffbd5bd32f193be80b44c9c34ac"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/HTTPGate+APIs+-+Storage#HTTPGateAPIs-Storage-GET/storage/v1.0/buckets/:bucket_name/objects/:object_name")
            },
            j = {@ApiParam(a = "url", b = "@PARAM_BASE_URL"),
                    @ApiParam(a = "app_id", b = "@PARAM_APP_ID_QUERY"),
                    @ApiParam(a = "version", b = "@PARAM_APP_VERSION_QUERY")},
            l = "{@link com.sybenex.nc2sdk.api.Nc2Config}",
            m = "@DESC_NC2CONFIG_CLASS")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2Config",
            b = {"url", "app_id", "version"},
            d = {"storage", "v1.0", "buckets", "$app_id", "objects", "$version"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.Nc2ConfigParser")
    private class Config10 {
    }

    /**
     * app_id is the single name in b and the only $ entry, third in d, between "v1.0" and
     * "group_code"; there is no c. ParserAppGroupCode is named for the String result. The sample
     * stores the result in a variable named appGroupCode only when isSuccess() is true, the same
     * name the ProfileImageDelete and ProfileImageRegister samples test with TextUtils.isEmpty
     * before adding APP_GROUP_CODE.
     */
    @ApiDoc(a = "@DESC_APP_GROUP_CODE",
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#afde5fdc308a9188868286ee263fd4520"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/docs/ApiGate+APIs+-+apps#ApiGateAPIs-apps-GET/apps/v1.0/:app_id/group_code")
            },
            j = @ApiParam(a = "app_id", b = "@PARAM_APP_ID", d = true),
            l = "{@link String}",
            m = "@RETURN_APP_GROUP_CODE")
    @ApiRequest(a = "java.lang.String",
            b = {"app_id"},
            d = {"apps", "v1.0", "$app_id", "group_code"},
            g = "com.sybenex.nc2sdk.api.parser.ParserAppGroupCode"
    )
    private class AppGroupCode {
    }

    /**
     * app_id is both required and the lone c entry, d holds no $ entries, and e is "POST"; no
     * parser is named. VerifySession below returns the same Nc2Auth with no parser but takes
     * access_token instead, as its single $ entry, with no e. The sample passes a target app id
     * and reads the Nc2Auth only after isSuccess().
     */
    @ApiDoc(a = "@DESC_AUTH_N_TOKEN",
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a44caa88c9dd52ce51561d929f823597b"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+SESSION#ApiGateAPIs-SESSION-POST/sessions/v1.0/authn_token")
            },
            j = @ApiParam(a = "app_id", b = "@PARAM_APP_ID", d = true),
            l = "{@link com.sybenex.nc2sdk.api.Nc2Auth}",
            m = "@RETURN_NC2AUTH")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2Auth",
            b = {"app_id"},
            c = {"app_id"},
            d = {"sessions", "v1.0", "authn_token"},
            e = "POST")
    private class AuthNToken {
    }

    @ApiDoc(a = "@DESC_VERIFY_SESSION",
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
                    @ApiReference(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#abdfbc5047f74af5190d2c70fd98fe702"),
                    @ApiReference(a = "ApiGate Reference", b = "https://wiki.vendor.example/display/PROD/ApiGate+APIs+-+SESSION#ApiGateAPIs-SESSION-GET/sessions/v1.0/:session_id")
            },
            j = @ApiParam(a = "access_token", b = "@PARAM_ACCESS_TOKEN", d = true),
            l = "{@link com.sybenex.nc2sdk.api.Nc2Auth}",
            m = "@RETURN_NC2AUTH")
    @ApiRequest(a = "com.sybenex.nc2sdk.api.Nc2Auth",
            b = {"access_token"},
            d = {"sessions", "v1.0", "$access_token"})
    private class VerifySession {
    }
}
