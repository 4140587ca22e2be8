/*
 * Each load call starts one thread that fetches the URL, reads the whole body as UTF-8 and pulls
 * out fields with case-insensitive regexes through meta and find. The outcome is posted to a
 * Handler on the main looper. The activity is held for the whole fetch and is checked for
 * finishing only when the result arrives.
 */
package com.sybenex.community.preview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page's preview, its title and description (og: tags first, then the title tag and the
 * description meta tag), off the main thread; the callback gets it on the main thread, or null
 * when the page can't be read (no image is read: withImage is false for all callers).
 */
public class UrlPreviewLoader {
    private final Activity activity;

    public UrlPreviewLoader(Activity activity, boolean withImage) {
        this.activity = activity;
    }

    public interface Callback {
        void onLoaded(PreviewData previewData);
    }

    public static class PreviewData {
        private final String title, description;

        PreviewData(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    public void load(final String url, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PreviewData data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Five-second limits on connecting and on reading keep a stalled server from
                // holding the thread indefinitely.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    // The body is decoded as UTF-8, whatever charset the page declares.
                    String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    String title = meta(html, "og:title");
                    if (title == null) title = find(html, "<title[^>]*>([^<]*)</title>");
                    String description = meta(html, "og:description");
                    if (description == null) description = meta(html, "description");
                    data = new PreviewData(title, description);
                }
            } catch (Exception e) {
                // Any failure, including an HTTP error status or a URL that is not HTTP, gives
                // null to the callback.
                data = null;
            }
            final PreviewData result = data;
            main.post(() -> {
                // A finishing activity gets no callback at all, not even null.
                if (!activity.isFinishing()) callback.onLoaded(result);
            });
        }).start();
    }

    private static String meta(String html, String name) {
        // Matches only tags whose property or name attribute comes before content; the name is
        // quoted so that its characters match literally.
        return find(html, "<meta[^>]+(?:property|name)=[\"']" + Pattern.quote(name) + "[\"'][^>]*content=[\"']([^\"']*)[\"']");
    }

    private static String find(String html, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(html);
        // Takes the first match only, trimmed, with entities decoded, so "Q&amp;A" becomes "Q&A".
        return m.find() ? Html.fromHtml(m.group(1).trim()).toString() : null;
    }
}
