/*
 * Keeps the signed-in Google account name and the state of an interrupted upload in the
 * app-private preferences file named nc2sdk. That state is an upload URL plus the absolute path of
 * its file. Every write uses commit, which writes synchronously, so a read right after sees the
 * new value. getYouTubeUploadInfo hands back the stored upload only for the same file.
 */
package com.sybenex.nc2sdk.youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sybenex.nc2sdk.youtube.model.YouTubeUploadInfo;

import java.io.File;

class Nc2YoutubePreferenceUtils {

    private static final String KEY_GOOGLE_ACCOUNT_NAME = "key_google_account_name";

    private static final String KEY_YOUTUBE_UPLOAD_URL = "key_youtube_upload_url";

    private static final String KEY_YOUTUBE_UPLOAD_FILE_PATH = "key_youtube_upload_file_path";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences("nc2sdk", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return pref(context).edit();
    }

    private static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(key, value);
        // A null value removes the key under SharedPreferences rules, so
        // setGoogleAccountName(context, null) makes later reads return null.
        editor.commit();
    }

    private static String getString(Context context, String key) {
        return pref(context).getString(key, null);
    }

    private static void remove(Context context, String key) {
        SharedPreferences.Editor editor = edit(context);
        editor.remove(key);
        editor.commit();
    }

    static void setGoogleAccountName(Context context, String accountName) {
        setString(context, KEY_GOOGLE_ACCOUNT_NAME, accountName);
    }

    static String getGoogleAccountName(Context context) {
        return getString(context, KEY_GOOGLE_ACCOUNT_NAME);
    }

    static void clearYouTubeUploadInfo(Context context) {
        remove(context, KEY_YOUTUBE_UPLOAD_URL);
        remove(context, KEY_YOUTUBE_UPLOAD_FILE_PATH);
    }

    static void setYouTubeUploadInfo(Context context, String youTubeUploadUrl, File file) {
        setString(context, KEY_YOUTUBE_UPLOAD_URL, youTubeUploadUrl);
        // With a null file only the URL is written, and any path stored earlier stays.
        if (null != file) {
            setString(context, KEY_YOUTUBE_UPLOAD_FILE_PATH, file.getAbsolutePath());
        }
    }

    /**
     * Returns null unless both values are stored and the stored path equals the given file's
     * absolute path. For example, a stored /videos/a.mp4 and a given /videos/b.mp4 give null. The
     * file must be non-null once both values exist, since its path is read.
     */
    static YouTubeUploadInfo getYouTubeUploadInfo(Context context, File file) {
        String youTubeUploadUrl = getString(context, KEY_YOUTUBE_UPLOAD_URL);
        String youTubeUploadPath = getString(context, KEY_YOUTUBE_UPLOAD_FILE_PATH);

        if (TextUtils.isEmpty(youTubeUploadUrl) || TextUtils.isEmpty(youTubeUploadPath)) {
            return null;
        } else {
            if (!TextUtils.equals(file.getAbsolutePath(), youTubeUploadPath)) {
                return null;
            } else {
                YouTubeUploadInfo info = new YouTubeUploadInfo();
                info.setUploadUrl(youTubeUploadUrl);
                info.setFile(new File(youTubeUploadPath));
                return info;
            }
        }
    }

    /**
     * Removes every key in the file, the account name included.
     */
    public static void clear(Context context) {
        edit(context).clear().commit();
    }
}
