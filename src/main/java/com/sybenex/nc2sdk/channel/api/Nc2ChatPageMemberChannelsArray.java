/*
 * Parses a JSON array reply in which each element is one member-channel object, building one
 * Nc2ChatPageMemberChannels per element through its JSONObject constructor and keeping them in
 * members.
 */
package com.sybenex.nc2sdk.channel.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 멤버채널목록조회 (매칭채널조회)
 * json 형식
 */
@SuppressWarnings("JavaDoc")
public class Nc2ChatPageMemberChannelsArray extends Nc2ChatApi {
    // [API - 멤버채널목록]
    // 객체 리스트
    public List<Nc2ChatPageMemberChannels> members;

    public Nc2ChatPageMemberChannelsArray() {
        super();
    }

    public static Nc2ChatPageMemberChannelsArray xmlParser(String rawData) {
        return new Nc2ChatPageMemberChannelsArray(rawData);
    }

    @Override
    void setParsingDataJson(String jsonString) {
        // The base class handles the string first; empty input then stops, and rawData keeps the
        // JSON text.
        super.setParsingDataJson(jsonString);
        if (TextUtils.isEmpty(jsonString)) return;
        rawData = jsonString;
        try {
            JSONArray jsonArray;
            if (isNoError()) {
                jsonArray = new JSONArray(jsonString);
                // An empty array leaves members as it was, null or earlier results. A non-empty
                // one clears and refills it in array order.
                if (jsonArray.length() > 0) {
                    if (members != null) {
                        members.clear();
                    } else {
                        members = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        members.add(new Nc2ChatPageMemberChannels(jsonObject));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including text that is not a JSON array, is printed; elements added
            // before it stay in members.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "" + Nc2ChatPageMemberChannelsArray.class.getSimpleName() +'{' +
                "members='" + (members == null ? "null" : Arrays.toString(members.toArray())) +
                '}' +
                super.toString();
    }

    public Nc2ChatPageMemberChannelsArray(String jsonString) {
        super(jsonString);
    }

    /**
     * Parses only when isJson is true; otherwise only the base no-arg constructor runs and members
     * stays null.
     */
    public Nc2ChatPageMemberChannelsArray(boolean isJson, String jsonString) {
        if (isJson)
            setParsingDataJson(jsonString);
    }
}
