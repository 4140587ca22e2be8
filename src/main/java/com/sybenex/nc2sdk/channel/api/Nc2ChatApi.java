package com.sybenex.nc2sdk.channel.api;

import android.text.TextUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base of the chat-server answers and notifications. An XML answer reports a failure as
 * &lt;Error code="..." text="..."/&gt;; a JSON answer as an object with "error" (code) and
 * "message", the SDK's error form (Nc2SdkError.makeErrorJsonObject).
 */
public class Nc2ChatApi {
    public String rawData;
    // error code, 0 when the answer carries none
    public int error;
    // error text
    public String text;

    public Nc2ChatApi() {
    }

    public Nc2ChatApi(String rawData) {
        setParsingData(rawData);
    }

    public boolean isNoError() {
        return error == 0;
    }

    void setParsingData(String rawData) {
        this.rawData = rawData;
        if (TextUtils.isEmpty(rawData)) return;
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(rawData));
            for (int e = xpp.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xpp.next()) {
                if (e == XmlPullParser.START_TAG && "Error".equals(xpp.getName())) {
                    error = Integer.parseInt(xpp.getAttributeValue(null, "code"));
                    text = xpp.getAttributeValue(null, "text");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setParsingDataJson(String jsonString) {
        rawData = jsonString;
        if (TextUtils.isEmpty(jsonString)) return;
        try {
            Object value = new JSONTokener(jsonString).nextValue();
            if (value instanceof JSONObject) readError((JSONObject) value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setParsingDataJson(JSONObject jsonObject) {
        if (jsonObject == null) return;
        rawData = jsonObject.toString();
        readError(jsonObject);
    }

    private void readError(JSONObject jsonObject) {
        error = getInt(jsonObject, "error");
        text = getString(jsonObject, "message");
    }

    /** The value as a string, or null when the key is absent or JSON null. */
    public static String getString(JSONObject jsonObject, String key) {
        return jsonObject == null || jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }

    /** The value as an int, 0 when absent or not a number. */
    public static int getInt(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optInt(key);
    }

    /**
     * For each element named name, in document order, the text of its direct children by tag
     * name. Malformed XML ends the list where the error was found.
     */
    static List<Map<String, String>> readElements(String rawData, String name) {
        List<Map<String, String>> list = new ArrayList<>();
        if (TextUtils.isEmpty(rawData)) return list;
        List<String> tags = new ArrayList<>();
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(rawData));
            for (int e = xpp.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xpp.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tags.add(xpp.getName());
                    if (name.equals(xpp.getName())) list.add(new HashMap<String, String>());
                } else if (e == XmlPullParser.END_TAG) {
                    tags.remove(tags.size() - 1);
                } else if (e == XmlPullParser.TEXT && tags.size() > 1
                        && name.equals(tags.get(tags.size() - 2)) && !list.isEmpty()) {
                    list.get(list.size() - 1).put(tags.get(tags.size() - 1), xpp.getText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The number in value, 0 when it is empty or not a number. */
    static long toLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "{error='" + error + "', text='" + text + "'}";
    }
}
