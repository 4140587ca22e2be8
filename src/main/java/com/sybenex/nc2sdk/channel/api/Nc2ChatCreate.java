package com.sybenex.nc2sdk.channel.api;

/** The chat server's answer to a chat create request: the new channel. */
public class Nc2ChatCreate extends Nc2ChatApi {
    public String channelId;
    public String channelType;

    public Nc2ChatCreate(String rawData) {
        setParsingDataJson(rawData);
        try {
            org.json.JSONObject json = new org.json.JSONObject(rawData);
            channelId = getString(json, "channelId");
            channelType = getString(json, "channelType");
        } catch (Exception e) {
            // no answer body: error holds what is known
        }
    }
}
