package com.sybenex.nc2sdk.channel.api;

/** The chat server's answer to a message sent into a channel: its sequence and file URLs. */
public class Nc2ChatTalk extends Nc2ChatApi {
    public long msgSeq;
    public String contentsUrl;

    public Nc2ChatTalk(String rawData) {
        setParsingDataJson(rawData);
        try {
            org.json.JSONObject json = new org.json.JSONObject(rawData);
            msgSeq = json.optLong("msgSeq");
            contentsUrl = getString(json, "contentsUrl");
        } catch (Exception e) {
            // no answer body: error holds what is known
        }
    }
}
