package com.sybenex.community.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A list kept as a JSON array in a file of the app's files directory; empty when there is none. */
abstract class CachedListLoader {
    private final File file;

    CachedListLoader(Context context, String name) {
        file = new File(context.getFilesDir(), name);
    }

    public ArrayList<JsonElement> getList() {
        ArrayList<JsonElement> list = new ArrayList<>();
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (JsonElement element : new Gson().fromJson(json, com.google.gson.JsonArray.class)) {
                list.add(element);
            }
        } catch (Exception ignored) {
            // nothing cached yet
        }
        return list;
    }

    /** Keeps the JSON array text for the next getList. */
    public void save(String json) throws java.io.IOException {
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
