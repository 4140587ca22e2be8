package com.sybenex.nc2sdk.channel.network.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /** The objects of jsonArray in order; other elements are skipped, a null array gives none. */
    public static List<JSONObject> toJsonObjectList(JSONArray jsonArray) {
        List<JSONObject> list = new ArrayList<>();
        if (jsonArray == null) return list;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) list.add(jsonObject);
        }
        return list;
    }
}
