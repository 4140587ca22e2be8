package com.sybenex.nc2sdk.api.ne;

import com.sybenex.a.a_2;
import com.sybenex.a.b_2;
import com.sybenex.a.c_2;
import com.sybenex.a.d_2;
import com.sybenex.a.e_2;
import com.sybenex.a.f_2;

/**
 * Each private nested class has an empty body and carries everything in two annotations. One holds
 * a description key, a sample call and a parameter table. The other holds the required names,
 * query names, path segments and a parser class. The class names are spelled the same as the Api
 * constants used in the samples.
 */
@f_2
class Nc2ApiSpec {

    /**
     * The table entries flagged d = true (url, app_id) are exactly the b list. The other entry,
     * app_config_type, appears only in c, paired in h with the value "2". When adding a parameter,
     * update the table, b and c together. f is "$url", naming the required url entry. The result
     * is typed String in both annotations. The ConfigPolicy and ConfigMaintenance samples
     * Base64-decode this result and RSA-decrypt it before using it as a key.
     */
    @a_2(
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a49fffe0b6c59ea58fd29392322581edf"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/pages/viewpage.action?pageId=101095006#id-%EC%A0%90%EA%B2%80%EC%84%A4%EC%A0%95%EC%84%9C%EB%B2%84ServiceAPI-GET/{\uc8fc\uc18c}/app/policy")
            },
            j = {
                    @b_2(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @b_2(a = "app_id", b = "@PARAM_APP_ID", d = true),
                    @b_2(a = "app_config_type", b = "@PARAM_APP_CONFIG_TYPE")
            },
            l = "java.lang.String",
            m = "@RETURN_CONFIG_ENCODED_KEY"
    )
    @d_2(
            a = "java.lang.String",
            b = {"url", "app_id"},
            c = {"app_id", "app_config_type"},
            d = {"app", "key"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueStringParser",
            h = @e_2(a = "app_config_type", b = "2")
    )
    private class ConfigCryptoKey {}


    /**
     * The sample must run the key request first. Its Base64 result is RSA-decrypted into aesKey,
     * and the policy response can only be AES-decrypted with that key. For that reason the policy
     * request is posted from inside the key callback, and only when isSuccess() is true. A failed
     * key call means no policy request at all. app_version is flagged d = true in the table and
     * also appears in b and c, so the three lists stay in step. The table marks app_config_type
     * with c = "int", while h pairs it with the string "2".
     */
    @a_2(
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#af9cc1067334f041620d22d89efb8649a"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/pages/viewpage.action?pageId=101095006#id-%EC%A0%90%EA%B2%80%EC%84%A4%EC%A0%95%EC%84%9C%EB%B2%84ServiceAPI-GET/{\uc8fc\uc18c}/app/key")
            },
            j = {
                    @b_2(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @b_2(a = "app_id", b = "@PARAM_APP_ID", d = true),
                    @b_2(a = "app_version", b = "@PARAM_APP_VERSION", d = true),
                    @b_2(a = "app_config_type", b = "@PARAM_APP_CONFIG_TYPE", c = "int")
            },
            l = "java.lang.String",
            m = "@RETURN_CONFIG_POLICY"
    )
    @d_2(
            a = "java.lang.String",
            b = {"url", "app_id", "app_version"},
            c = {"app_id", "app_config_type", "app_version"},
            d = {"app", "policy"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueStringParser",
            h = @e_2(a = "app_config_type", b = "2")
    )
    private class ConfigPolicy {}


    @a_2(a = "@DESC_CONFIG_MAINTENANCE",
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a4072f913efd115573bae14d334eaab5f"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/pages/viewpage.action?pageId=101095006#id-%EC%A0%90%EA%B2%80%EC%84%A4%EC%A0%95%EC%84%9C%EB%B2%84ServiceAPI-POST/{\uc8fc\uc18c}/app/policy/maintenance")
            },
            j = {
                    @b_2(a = "url", b = "@PARAM_BASE_URL", d = true),
                    @b_2(a = "app_id", b = "@PARAM_APP_ID", d = true),
                    @b_2(a = "check_value", b = "@PARAM_CONFIG_CHECK_VALUE", d = true),
                    @b_2(a = "app_config_type", b = "@PARAM_APP_CONFIG_TYPE", c = "int"),
                    @b_2(a = "platform_type", b = "@PARAM_CONFIG_PLATFORM_TYPE", c = "int"),
                    @b_2(a = "language_code", b = "@PARAM_CONFIG_LANGUAGE_CODE"),
                    @b_2(a = "time_zone", b = "@PARAM_CONFIG_TIME_ZONE"),
                    @b_2(a = "is_maintenance_time_required", b = "@PARAM_CONFIG_IS_MAINTENANCE_TIME_REQUIRED", c = "int")
            },
            l = "java.lang.String",
            m = "@RETURN_CONFIG_MAINTENANCE"
    )
    @d_2(
            a = "java.lang.String",
            b = {"url", "app_id", "check_value"},
            c = {"app_id", "app_config_type", "platform_type", "language_code", "check_value", "time_zone", "is_maintenance_time_required"},
            d = {"app", "policy", "maintenance"},
            e = "POST",
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueStringParser",
            h = {
                    @e_2(a = "app_config_type", b = "2"),
                    @e_2(a = "platform_type", b = "2"),
                    @e_2(a = "is_maintenance_time_required", b = "1")
            }
    )
    private class ConfigMaintenance {}



    /**
     * The path list uses "$bucket_key" and "$bucket_locale", which name entries in the b list, so
     * both must stay required. With the sample values those two segments correspond to the bucket
     * key string and "data.ko_KR". This entry and BucketCommunity share the same parameters and
     * path. They differ only in result type (HashMap here) and parser class.
     */
    @a_2(a = "@DESC_BUCKET_COMMON",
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#acf3edb83b5007eef143c7feb6b654d26"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/display/docs/ApiGate+APIs+-+storage#ApiGateAPIs-storage-GET/storage/v1.0/buckets/:bucket_name/objects/:object_name"),
            },
            j = {
                    @b_2(a = "url", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "bucket_key", b = "@PARAM_BUCKET_KEY", d = true),
                    @b_2(a = "bucket_locale", b = "@PARAM_BUCKET_LOCALE", d = true),
            },
            l = "java.util.HashMap",
            m = "@RETURN_BUCKET_DEFAULT"
    )
    @d_2(
            a = "java.util.HashMap",
            b = {"url", "bucket_key", "bucket_locale"},
            d = {"storage", "v1.0", "buckets", "$bucket_key", "objects", "$bucket_locale"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.SimpleValueParser"
    )
    private class BucketCommon {}


    @a_2(a = "@DESC_BUCKET_COMMUNITY",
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a3f4b23c40e3d3566eef2982690e76f19"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/display/docs/ApiGate+APIs+-+storage#ApiGateAPIs-storage-GET/storage/v1.0/buckets/:bucket_name/objects/:object_name"),
            },
            j = {
                    @b_2(a = "url", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "bucket_key", b = "@PARAM_BUCKET_KEY", d = true),
                    @b_2(a = "bucket_locale", b = "@PARAM_BUCKET_LOCALE", d = true),
            },
            l = "com.sybenex.nc2sdk.api.Nc2Buckets",
            m = "@DESC_NC2BUCKET_CLASS"
    )
    @d_2(
            a = "com.sybenex.nc2sdk.api.Nc2Buckets",
            b = {"url", "bucket_key", "bucket_locale"},
            d = {"storage", "v1.0", "buckets", "$bucket_key", "objects", "$bucket_locale"},
            f = "$url",
            g = "com.sybenex.nc2sdk.api.parser.BucketParser"
    )
    private class BucketCommunity {}



    /**
     * Unlike the config and bucket entries, there is no url parameter and no f value. The path
     * starts at community/v1.0 and ends with "able" after the article id. The table gives boolean
     * while the other annotation gives java.lang.Boolean. The sample unboxes getResult() into a
     * boolean, which throws NullPointerException if the result is null. k names session errors,
     * which apply to all three scrap entries.
     */
    @a_2(a = "@DESC_USER_IS_SCRAPPED",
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a9d66fba99a39f44e883979f9d17fd0b0"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/display/PTG/Community+Service+-+User#CommunityService-User-%EA%B2%8C%EC%8B%9C%EA%B8%80%EB%B2%88%ED%98%B8%EB%A1%9C%EB%82%98%EC%9D%98%EC%8A%A4%ED%81%AC%EB%9E%A9%EC%97%AC%EB%B6%80%ED%99%95%EC%9D%B8"),
            },
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true),
            },
            k = "@ERRORS_WITH_SESSION",
            l = "boolean",
            m = "@RETURN_SCRAP_IS_AVAILABLE"
    )
    @d_2(
            a = "java.lang.Boolean",
            b = {"service_alias", "article_id"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "article", "$article_id", "able"},
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapableParser"
    )
    private class ScrapIsAble {}


    /**
     * This entry shares its description key and both reference labels with ScrapCancel. They
     * differ only by path: this one has an "article" segment before the id and takes article_id.
     * Both use DELETE and SimpleScrapCountParser, and both return a Long that the sample unboxes
     * into a long.
     */
    @a_2(a = "@DESC_USER_DELETE_SCRAP",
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a626af100b46028a029af36e9d4372855"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8A%A4%ED%81%AC%EB%9E%A9%EC%82%AD%EC%A0%9C"),
            },
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "article_id", b = "@PARAM_ARTICLE_ID", c = "long", d = true)
            },
            k = "@ERRORS_WITH_SESSION",
            l = "long",
            m = "@RETURN_SCRAP_COUNT"
    )
    @d_2(
            a = "java.lang.Long",
            b = {"service_alias", "article_id"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "article", "$article_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapCountParser"
    )
    private class ScrapCancelByArticleId {}


    /**
     * The scrap_id path has no "article" segment, so it cannot collide with the article-id path
     * above, even for equal numbers. scrap_id is flagged long and required, and it is the only
     * other name in the b list besides service_alias.
     */
    @a_2(a = "@DESC_USER_DELETE_SCRAP",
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
                    @c_2(a = "Reference", b = "/pages/nc-community-sdk/ko/nc-board-sdk/references/android/enumcom_1_1ncsoft_1_1nc2sdk_1_1api_1_1ne_1_1_api.html#a66643371eeb31c36b526373a7976be59"),
                    @c_2(a = "ApiGate Reference", b = "https://kb.example/display/PTG/Community+Service+-+User#CommunityService-User-%EB%82%98%EC%9D%98%EA%B2%8C%EC%8B%9C%EA%B8%80%EC%8A%A4%ED%81%AC%EB%9E%A9%EC%82%AD%EC%A0%9C"),
            },
            j = {
                    @b_2(a = "service_alias", b = "@PARAM_SERVICE_ALIAS", d = true),
                    @b_2(a = "scrap_id", b = "@PARAM_SCRAP_ID", c = "long", d = true)
            },
            k = "@ERRORS_WITH_SESSION",
            l = "long",
            m = "@RETURN_SCRAP_COUNT"
    )
    @d_2(
            a = "java.lang.Long",
            b = {"service_alias", "scrap_id"},
            d = {"community", "v1.0", "$service_alias", "my", "scrap", "$scrap_id"},
            e = "DELETE",
            g = "com.sybenex.nc2sdk.api.parser.SimpleScrapCountParser"
    )
    private class ScrapCancel {}


}
