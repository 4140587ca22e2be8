/*
 * Builds configuration-server URLs from the environment's base URL and optional bucket, sends them
 * through one GET helper that turns every outcome into a callback result, and layers a maintenance
 * popup on top of the maintenance query. When no server URL is set, url returns null, and get
 * answers UNAVAILABLE_SERVER without making a request. showMaintenanceInfo calls
 * getMaintenanceInfo, then either answers at once or waits for the popup to close.
 */
package com.sybenex.android.mop;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.NcResultBuilder;
import com.sybenex.community.R;

import java.util.List;

/**
 * The app's configuration and maintenance windows, from the configuration server
 * (NcEnvironment's configuration URL, then the bucket name when one is set):
 * GET configuration?app_id&app_version[&custom_field_keys=a,b] and
 * GET maintenance?app_id&app_version&language_code. A maintenance window in force is shown as a
 * popup.
 */
class ConfigurationManager {
    private static final ConfigurationManager instance = new ConfigurationManager();

    static ConfigurationManager get() {
        return instance;
    }

    /**
     * A slash is appended only when missing, so a base of "x" or "x/" both give
     * "x/configuration?app_id=..."; the bucket, app id and version are URL-encoded, and a null
     * return means no server is configured.
     */
    private String url(String path, String appId, String appVersion) {
        String base = NcEnvironment.get().getConfigurationServerUrl();
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        String bucket = NcEnvironment.get().getConfigurationBucketName();
        return base + (TextUtils.isEmpty(bucket) ? "" : Utils.UrlEncode(bucket) + "/") + path
                + "?app_id=" + Utils.UrlEncode(appId) + "&app_version=" + Utils.UrlEncode(appVersion);
    }

    /**
     * A null callback becomes a no-op, so every branch below can answer it without checks; a null
     * url answers an error and sends no request.
     */
    private void get(String url, final NcError.Domain domain, NcCallback answer) {
        final NcCallback callback = answer != null ? answer : result -> { };
        if (url == null) {
            callback.onCompleted(NcResultBuilder.buildError(domain, NcError.Error.UNAVAILABLE_SERVER, "no configuration server"));
            return;
        }
        new NcHttpRequest(0, url, null, null, new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                callback.onCompleted(NcResultBuilder.buildSuccess(response.getData()));
            }

            @Override
            public void onError(HttpResponse response) {
                callback.onCompleted(NcResultBuilder.buildError(domain, response));
            }
        }).execute();
    }

    void getConfiguration(String appId, String appVersion, List<String> customFieldKeys, NcCallback callback) {
        String url = url("configuration", appId, appVersion);
        // The keys are joined as "a,b" and URL-encoded as one value; a null or empty list adds
        // nothing, and a null url stays null so get reports the missing server.
        if (url != null && customFieldKeys != null && !customFieldKeys.isEmpty()) {
            url += "&custom_field_keys=" + Utils.UrlEncode(TextUtils.join(",", customFieldKeys));
        }
        get(url, NcError.Domain.GET_CONFIGURATION, callback);
    }

    void getMaintenanceInfo(String appId, String appVersion, String languageCode, NcCallback callback) {
        // String.valueOf turns a null language code into the text "null" instead of throwing, and
        // the null check keeps a missing server from turning into a url string.
        String url = url("maintenance", appId, appVersion);
        get(url == null ? null : url + "&language_code=" + Utils.UrlEncode(String.valueOf(languageCode)),
                NcError.Domain.GET_MAINTENANCE_INFO, callback);
    }

    /**
     * Shows the window's title and message when "is_maintenance" is true, and answers when the
     * popup is closed; otherwise answers at once. Either way the data is the maintenance info.
     */
    void showMaintenanceInfo(String appId, String appVersion, String languageCode, final Activity activity, final NcCallback callback) {
        getMaintenanceInfo(appId, appVersion, languageCode, result -> {
            // optBoolean gives false when is_maintenance is absent, so a reply without the flag
            // answers at once with no popup.
            if (result.hasError() || !result.getData().optBoolean("is_maintenance")) {
                if (callback != null) {
                    // An error is rebuilt under the SHOW_MAINTENANCE_INFO domain, keeping only the
                    // lookup's error code and error text; a success is passed through unchanged.
                    callback.onCompleted(result.hasError()
                            ? NcResultBuilder.buildError(new NcJSONObject().put("domain", NcError.Domain.SHOW_MAINTENANCE_INFO.getCode())
                                    .put("error", result.getError().opt("error")).put("error_text", result.getError().opt("error_text")))
                            : result);
                }
                return;
            }
            // The popup is built only for a window in force and is shown on the given activity;
            // the callback waits for any dismissal and then answers the same maintenance result.
            new AlertDialog.Builder(activity)
                    .setTitle(result.getData().optString("title"))
                    .setMessage(result.getData().optString("message"))
                    .setPositiveButton(R.string.mop_ok, null)
                    .setOnDismissListener(dialog -> {
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    })
                    .show();
        });
    }
}
