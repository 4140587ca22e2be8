/*
 * Reads an announcement notification (sender center, ids, alias, message sequence, app id and
 * text) from XML with a pull parser. The base class handles rawData first; then each element's
 * text is copied into the field of the same name, whatever its depth. A field whose element is
 * missing or empty keeps its default.
 */
package com.sybenex.nc2sdk.channel.api;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fields are public and filled only by setParsingData; the class has no JSON path.
 */
@SuppressWarnings("JavaDoc")
public class Nc2NotificationAnnounce extends Nc2ChatApi {
    // [API - Notification 공지]
    // 공지 보낸이 센터
    public int userCenter;
    // 공지 보낸이 유저아이디(미일일)
    public String userId;
    // 공지 보낸이 게임계정 아이디
    public String gameAccountId;
    // 공지 보낸이 별명
    public String userAlias;
    // 채널 메시지 시퀀스값
    public int msgSeq;
    /**
     * Filled from the AppId element text.
     */
    public String appId;
    // 공지 텍스트
    public String text;

    public Nc2NotificationAnnounce(String rawData) {
        super(rawData);
    }

    public static Nc2NotificationAnnounce xmlParser(String rawData) {
        return new Nc2NotificationAnnounce(rawData);
    }

    /**
     * Tags are matched by the last opened name, so a repeated tag, at any depth, overwrites the
     * earlier value.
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
                        break;
                    // Reset at each end tag so the text between a closing tag and the next opening
                    // tag is ignored.
                    case XmlPullParser.END_TAG:
                        bStart = false;
                        tags.remove(tags.size()-1);
                        break;
                    case XmlPullParser.TEXT:
                        if(bStart) {
                            if(lastTag.equals("Text")) {
                                text = xpp.getText();
                            }
                            if(lastTag.equals("GameAccountId")) {
                                gameAccountId = xpp.getText();
                            }
                            if(lastTag.equals("UserId")) {
                                userId = xpp.getText();
                            }
                            if(lastTag.equals("UserAlias")) {
                                userAlias = xpp.getText();
                            }
                            if(lastTag.equals("UserCenter")) {
                                // UserCenter and MsgSeq must be decimal text; a
                                // NumberFormatException is not among the caught types and leaves
                                // the method.
                                userCenter = Integer.valueOf(xpp.getText());
                            }
                            if(lastTag.equals("MsgSeq")) {
                                msgSeq = Integer.valueOf(xpp.getText());
                            }
                            if(lastTag.equals("AppId")) {
                                appId = xpp.getText();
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
     * Lists the parsed fields after the class name, as in "Nc2NotificationAnnounce{,
     * UserCenter='1', …, Text='hi}"; base class fields are not part of the result.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        super.toString();
        sb.append(Nc2NotificationAnnounce.class.getSimpleName() +'{' +
                ", UserCenter='" + userCenter +'\'' +
                ", UserId='" + userId +'\'' +
                ", GameAccountId='" + gameAccountId +'\'' +
                ", UserAlias='" + userAlias +'\'' +
                ", MsgSeq='" + msgSeq +'\'' +
                ", AppId='" + appId +'\'' +
                ", Text='" + text +
                '}');
        return sb.toString();
    }
}
