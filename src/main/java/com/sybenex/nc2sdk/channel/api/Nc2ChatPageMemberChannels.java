/*
 * Holds a member-channel list reply (total count, banned flag, channel keys and Channel objects)
 * and fills it from either XML or JSON. XML goes through setParsingData, a pull-parser walk that
 * keeps a stack of open element names and builds Channel entries as their tags open. JSON arrives
 * as a string or a JSONObject; both routes let the base class parse first and call
 * setParsingDataJsonParsing only when isNoError() holds. Parsing writes straight into the public
 * fields, so any field missing from the input keeps the value it already had.
 */
package com.sybenex.nc2sdk.channel.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.channel.network.util.JsonUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 멤버채널목록조회 (매칭채널조회)
 */

@SuppressWarnings("JavaDoc")
public class Nc2ChatPageMemberChannels extends Nc2BaseTarget {
    // [API - 멤버채널목록]
    // 채널 접속자수
    public int totalCount;
    // 벤 유저 또는 멤버인 경우
    public boolean banned;
    // 채널키 리스트
    @Deprecated
    public List<String> channelKeys;
    // 채널 객체 리스트
    public List<Channel> channels;

    /**
     * Creates an empty object with nothing parsed.
     */
    public Nc2ChatPageMemberChannels() {
        super();
    }

    /**
     * Copies totalCount and banned when present. When channels is present it replaces the list
     * with one Channel per array element, for example key "3$room7" gives channelCenter 3 and
     * channelId "room7". Only JSONException is caught here, so any other runtime exception goes up
     * to the caller. A JSONException ends the loop and keeps the channels built so far.
     */
    private void setParsingDataJsonParsing(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.length() > 0) {
                if (jsonObject.has("totalCount")) totalCount = jsonObject.getInt("totalCount");
                if (jsonObject.has("banned")) banned = jsonObject.getBoolean("banned");
                // isNull is true both for a missing key and for JSON null, so an absent list
                // leaves channels as it was.
                if (!jsonObject.isNull("channels")) {
                    channels = new ArrayList<>();

                    List<JSONObject> jsonObjectList = JsonUtils.toJsonObjectList(jsonObject.optJSONArray("channels"));
                    for (JSONObject channelObject : jsonObjectList) {
                        Channel channel = new Channel();
                        channel.channelKey = Nc2ChatApi.getString(channelObject, "channelKey");
                        if (!TextUtils.isEmpty(channel.channelKey)) {
                            // String.split takes a regex, so the '$' is escaped; an unescaped '$'
                            // would match end of input and give no split.
                            String[] splits = channel.channelKey.split("\\$");
                            channel.channelCenter = Integer.parseInt(splits[0]);
                            channel.channelId = splits[1];
                        }
                        channel.isGroupChannel = Nc2ChatApi.getInt(channelObject, "isGroupChannel");
                        channel.groupValidateAppId = Nc2ChatApi.getString(channelObject, "groupValidateAppId");
                        channel.channelType = Nc2ChatApi.getString(channelObject, "channelType");
                        // Any value other than the number 1, including a missing one, gives false.
                        channel.pushStatus = Nc2ChatApi.getInt(channelObject, "pushStatus") == 1;
                        channel.groupName = Nc2ChatApi.getString(channelObject, "groupName");
                        channel.groupOwner = Nc2ChatApi.getString(channelObject, "groupOwner");
                        channel.msgSeq = Nc2ChatApi.getInt(channelObject, "msgSeq");
                        if (!channelObject.isNull("message")) {
                            channel.message = getMessageJson(channelObject.getJSONObject("message"));
                        }
                        // Members are added in array order, each built by getMemberJson; the
                        // message above comes from getMessageJson the same way.
                        if (!channelObject.isNull("members")) {
                            channel.members = new ArrayList<>();
                            JSONArray getJSONArray = channelObject.optJSONArray("members");
                            for (int i = 0; i < getJSONArray.length(); i++) {
                                Member member = getMemberJson(getJSONArray.getJSONObject(i));
                                channel.members.add(member);
                            }
                        }
                        channels.add(channel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin factory over the String constructor, which hands rawData to Nc2BaseTarget.
     */
    public static Nc2ChatPageMemberChannels xmlParser(String rawData) {
        return new Nc2ChatPageMemberChannels(rawData);
    }

    @Override
    void setParsingData(String rawData) {
        super.setParsingData(rawData);
        // Puts a newline between every pair of adjacent tags so that the parser reports a TEXT
        // event right after container start tags such as Channels and Channel. The branches that
        // create lists and Channel objects run only on TEXT events, so without this step
        // "<Channel><ChannelId>" would add no Channel. The altered string is what gets stored in
        // rawData and passed to getMessages.
        rawData = rawData.replace("><", ">\n<");
        this.rawData = rawData;
        // Stack of the currently open element names; its size is the depth of the element whose
        // text is being read, with the root at 1.
        List<String> tags = new ArrayList<>();
        tags.clear();
        int eventType;
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(rawData));
            eventType = xpp.getEventType();
            String lastTag = null;
            // True only between a start tag and the next end tag, so the newline text after a
            // closing tag is not applied again to lastTag.
            boolean bStart = false;
            // Number of Message texts already used; the nth Message text takes the nth entry of
            // the parsed message list.
            int iMessages = 0;
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                    bStart = true;
                    lastTag = xpp.getName();
                    tags.add(lastTag);
                    break;
                case XmlPullParser.END_TAG:
                    bStart = false;
                    tags.remove(tags.size()-1);
                    break;
                case XmlPullParser.TEXT:
                    if(bStart) {
                        // ChannelKeys at depth 3 or less starts a fresh key list and drops keys
                        // collected before it.
                        if(tags.size()<4 && lastTag.equals("ChannelKeys")) {
                            channelKeys = new ArrayList<>();
                        }
                        // Each ChannelKey is appended to channelKeys and also stored on the last
                        // Channel. If no channel exists yet, one is created to hold it. Several
                        // keys in a row overwrite the same last channel's key.
                        if(tags.size()<4 && lastTag.equals("ChannelKey")) {
                            if(channelKeys == null)
                                channelKeys = new ArrayList<>();
                            if(channels== null) {
                                channels = new ArrayList<>();
                                channels.add(new Channel());
                            }
                            String text = xpp.getText();
                            channelKeys.add(text);
                            channels.get(channels.size()-1).channelKey = text;
                        }
                        // Only a Channels element at the root (depth 1) resets the channel list.
                        if(tags.size()<2 && lastTag.equals("Channels")) {
                            channels = new ArrayList<>();
                        }
                        // A Channel at depth 2 or less appends a new Channel, and the fields that
                        // follow go to it. The field branches below all write to the last entry,
                        // so they need a Channel or ChannelKey text to come first.
                        if(tags.size()<3 && lastTag.equals("Channel")) {
                            if(channels== null)
                                channels = new ArrayList<>();
                            channels.add(new Channel());
                        }
                        if(tags.size()<4 && lastTag.equals("ChannelId")) {
                            channels.get(channels.size()-1).channelId = xpp.getText();
                        }
                        if(tags.size()<4 && lastTag.equals("ChannelCenter")) {
                            // Integer.valueOf needs decimal text here and for IsGroupChannel and
                            // MsgSeq.
                            channels.get(channels.size()-1).channelCenter = Integer.valueOf(xpp.getText());
                        }
                        if(tags.size()<4 && lastTag.equals("IsGroupChannel")) {
                            channels.get(channels.size()-1).isGroupChannel =  Integer.valueOf(xpp.getText());
                        }
                        if(tags.size()<4 && lastTag.equals("GroupValidateAppId")) {
                            channels.get(channels.size()-1).groupValidateAppId = xpp.getText();
                        }
                        if(tags.size()<4 && lastTag.equals("GroupName")) {
                            channels.get(channels.size()-1).groupName = xpp.getText();
                        }
                        if(tags.size()<4 && lastTag.equals("GroupOwner")) {
                            channels.get(channels.size()-1).groupOwner = xpp.getText();
                        }
                        if(tags.size()<4 && lastTag.equals("MsgSeq")) {
                            channels.get(channels.size()-1).msgSeq =  Integer.valueOf(xpp.getText());
                        }
                        // getMessages gets the whole rawData each time, and iMessages picks which
                        // of its results belongs to the current last channel; extra Message tags
                        // beyond the list size are skipped.
                        if(tags.size()>2 && lastTag.equals("Message")) {
                            List<Message> messages = getMessages(rawData);
                            if(messages!=null && messages.size() > iMessages) {
                                channels.get(channels.size()-1).message = messages.get(iMessages);
                                iMessages++;
                            }
                        }
                        // TotalCount is read only at depth 1.
                        if(tags.size()<2 && lastTag.equals("TotalCount")) {
                            totalCount = Integer.valueOf(xpp.getText());
                        }
                    }
                    break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    void setParsingDataJson(String jsonString) {
        super.setParsingDataJson(jsonString);
        // Returns after the base call when the string is null or empty.
        if (TextUtils.isEmpty(jsonString)) return;

        try {
            // isNoError() is checked after the base class has handled the string; text that is not
            // a JSON object throws and is caught below.
            if (isNoError()) {
                JSONObject jsonObject = new JSONObject(jsonString);
                setParsingDataJsonParsing(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists totalCount, banned and channels (channelKeys is left out), followed by the base
     * class's string.
     */
    @Override
    public String toString() {
        return "" + Nc2ChatPageMemberChannels.class.getSimpleName() +'{' +
                "TotalCount='" + totalCount +'\'' +
                ", Banned='" + banned +'\'' +
                ", channels='" + (channels == null ? "null" : Arrays.toString(channels.toArray())) +
                '}' +
                super.toString();
    }

    public Nc2ChatPageMemberChannels(String rawData) {
        super(rawData);
    }

    /**
     * Passes both arguments to Nc2BaseTarget.
     */
    public Nc2ChatPageMemberChannels(boolean isJson, String jsonString) {
        super(isJson, jsonString);
    }

    /**
     * No super constructor is named, so the base no-arg constructor runs first, then the object is
     * parsed directly; Nc2ChatPageMemberChannelsArray builds each element this way.
     */
    public Nc2ChatPageMemberChannels(JSONObject jsonObject) {
        setParsingDataJson(jsonObject);
    }

    @Override
    void setParsingDataJson(JSONObject jsonObject) {
        super.setParsingDataJson(jsonObject);
        // The base class sees the object even when it is null; only the field parsing is skipped.
        if (jsonObject == null) return;

        if (isNoError()) {
            setParsingDataJsonParsing(jsonObject);
        }
    }
}
