/*
 * Reads a chat-info change notification from XML: channel alias, entry notice, member counts,
 * reason and an optional Voice block. A pull-parser walk keeps a stack of open tags. Top-level
 * fields are matched by tag name at any depth. Voice fields are accepted only when their parent on
 * the stack is Voice. The base class handles rawData first; parse errors are printed and keep what
 * was read before them.
 */
package com.sybenex.nc2sdk.channel.api;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("JavaDoc")
public class Nc2NotificationChatInfo extends Nc2ChatApi {
    // [API - ChatInfo 변경 공지]
    //	채녈명
    public String channelAlias;
    //	입장메시지
    public String notice;
    //	전체 멤버 수
    public int maxMemberCount;
    //	현재 접속 멤버 수
    public int currentMemberCount;
    //	채널 입장실패 위치 정보
    public String reason;
    //	음성관련 된 데이터
    public Voice voice;

    /**
     * Hands rawData to the base constructor.
     */
    public Nc2NotificationChatInfo(String rawData) {
        super(rawData);
    }

    public static Nc2NotificationChatInfo xmlParser(String rawData) {
        return new Nc2NotificationChatInfo(rawData);
    }

    /**
     * The stack lets the Voice children check their parent, so tags of the same name elsewhere do
     * not touch voice.
     */
    @Override
    void setParsingData(String rawData) {
        super.setParsingData(rawData);
        this.rawData = rawData;
        List<String> tags = new ArrayList<>();
        tags.clear();
        int eventType;
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(rawData));
            eventType = xpp.getEventType();
            String lastTag = null;
            boolean bStart = false;
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:
                        bStart = true;
                        lastTag = xpp.getName();
                        tags.add(lastTag);
                        // Creating Voice at its start tag means voice is never null by the time a
                        // child such as MaxTalkCount is read.
                        if("Voice".equals(lastTag)) {
                            voice = new Voice();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Cleared at each end tag so whitespace after a closing tag is not applied
                        // to lastTag.
                        bStart = false;
                        tags.remove(tags.size()-1);
                        break;
                    case XmlPullParser.TEXT:
                        if(bStart) {
                            if(lastTag.equals("ChannelAlias")) {
                                channelAlias = xpp.getText();
                            }
                            if(lastTag.equals("Notice")) {
                                notice = xpp.getText();
                            }
                            if(lastTag.equals("MaxMemberCount")) {
                                // MaxMemberCount and CurrentMemberCount must be decimal text; a
                                // NumberFormatException is not among the caught types.
                                maxMemberCount = Integer.valueOf(xpp.getText());
                            }
                            if(lastTag.equals("CurrentMemberCount")) {
                                currentMemberCount = Integer.valueOf(xpp.getText());
                            }
                            if(lastTag.equals("Reason")) {
                                reason = xpp.getText();
                            }

                            // 음성
                            if(lastTag.equals("Voice")) {
                                // A fresh Voice is created at the Voice start tag, and again when
                                // a TEXT event, even whitespace, follows it before any child. A
                                // second Voice tag replaces the first.
                                voice = new Voice();
                            }
                            // tags.get(size-2) is the parent of the current element; the size
                            // check keeps that index valid. With the stack ending in Voice,
                            // MaxTalkCount and the text "4", maxTalkCount becomes 4. A
                            // MaxTalkCount under any other parent is ignored.
                            if(tags.size() > 1 && TextUtils.equals(tags.get(tags.size()-2), "Voice") && lastTag.equals("MaxTalkCount")) {
                                voice.maxTalkCount = Integer.valueOf(xpp.getText());
                            }
                            if(tags.size() > 1 && TextUtils.equals(tags.get(tags.size()-2), "Voice") && lastTag.equals("VoiceActivated")) {
                                // VoiceActivated and CurrentTalkCount are parsed as integers;
                                // DefaultVoiceStatus and TransportType are kept as text.
                                voice.voiceActivated = Integer.valueOf(xpp.getText());
                            }
                            if(tags.size() > 1 && TextUtils.equals(tags.get(tags.size()-2), "Voice") && lastTag.equals("DefaultVoiceStatus")) {
                                voice.defaultVoiceStatus = xpp.getText();
                            }
                            if(tags.size() > 1 && TextUtils.equals(tags.get(tags.size()-2), "Voice") && lastTag.equals("CurrentTalkCount")) {
                                voice.currentTalkCount = Integer.valueOf(xpp.getText());
                            }
                            if(tags.size() > 1 && TextUtils.equals(tags.get(tags.size()-2), "Voice") && lastTag.equals("TransportType")) {
                                voice.transportType = xpp.getText();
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

    /**
     * Lists the top-level fields and voice's own toString after the class name; base class fields
     * are not part of the result.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        super.toString();
        sb.append(Nc2NotificationChatInfo.class.getSimpleName() +'{' +
                "ChannelAlias='" + channelAlias +'\'' +
                ", Notice='" + notice +'\'' +
                ", MaxMemberCount='" + maxMemberCount +'\'' +
                ", CurrentMemberCount='" + currentMemberCount +'\'' +
                ", Reason='" + reason +'\'' +
                ", voice='" + (voice == null ? "null" : voice.toString()) +
                '}');
        return sb.toString();
    }
}
