package com.sybenex.community.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybenex.community.data.MessageAttachment;
import com.sybenex.community.data.PushMessage;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the older chat's push data (see PushMessage for its keys; "push" is "false" when it is
 * not to be notified, "attachments" a JSON array of {contentsType, contentsUrl}). Null when the
 * data cannot be read.
 */
public class PushParser {
    public static PushMessage parse(JSONObject json) {
        try {
            Gson gson = new Gson();
            PushMessage push = gson.fromJson(json.toString(), PushMessage.class);
            String attachments = json.optString("attachments");
            if (!attachments.isEmpty()) {
                push.setAttachments(gson.fromJson(attachments, new TypeToken<ArrayList<MessageAttachment>>() { }.getType()));
            }
            return push;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
