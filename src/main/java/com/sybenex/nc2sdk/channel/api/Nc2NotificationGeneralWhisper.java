/*
 * Reads a whisper notification (sender center, ids, alias and message text) from XML with a pull
 * parser, on top of Nc2BaseTarget. The base class handles rawData first; then each element's text
 * goes into the field of the same name, matched by the last opened tag at any depth. Missing or
 * empty elements leave their field at its default, and parse errors are printed, keeping whatever
 * was read before them.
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
 * Unlike the other notifications here, it extends Nc2BaseTarget rather than Nc2ChatApi.
 */
@SuppressWarnings("JavaDoc")
public class Nc2NotificationGeneralWhisper extends Nc2BaseTarget {
    // [API - Notification 귓속말]
    // 발신자 센터
    public int userCenter;
    // 발신자 아이디(미사용)
    @Deprecated
    public String userId;
    // 발신자 게임계정아이디(미사용)
    @Deprecated
    public String gameAccountId;
    // 발신자 별명
    public String userAlias;
    // 대화 내용
    public String text;

    /**
     * Hands rawData to the Nc2BaseTarget constructor.
     */
    public Nc2NotificationGeneralWhisper(String rawData) {
        super(rawData);
    }

    public static Nc2NotificationGeneralWhisper xmlParser(String rawData) {
        return new Nc2NotificationGeneralWhisper(rawData);
    }

    /**
     * The deprecated userId and gameAccountId are still filled when their elements appear.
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
                    case XmlPullParser.END_TAG:
                        // Cleared at each end tag so the whitespace between elements is not taken
                        // as text of the tag just closed.
                        bStart = false;
                        tags.remove(tags.size()-1);
                        break;
                    case XmlPullParser.TEXT:
                        if(bStart) {
                            if(lastTag.equals("UserCenter")) {
                                // UserCenter must be decimal text; a NumberFormatException is not
                                // among the caught types and leaves the method.
                                userCenter = Integer.valueOf(xpp.getText());
                            }
                            if(lastTag.equals("UserId")) {
                                userId = xpp.getText();
                            }
                            if(lastTag.equals("GameAccountId")) {
                                gameAccountId = xpp.getText();
                            }
                            if(lastTag.equals("UserAlias")) {
                                userAlias = xpp.getText();
                            }
                            if(lastTag.equals("Text")) {
                                text = xpp.getText();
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
     * Lists the parsed fields after the class name, as in
     * "Nc2NotificationGeneralWhisper{UserCenter='1', …, Text='hi}"; base class fields are not part
     * of the result.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        super.toString();
        sb.append(Nc2NotificationGeneralWhisper.class.getSimpleName() +'{' +
                "UserCenter='" + userCenter +'\'' +
                ", UserId='" + userId +'\'' +
                ", GameAccountId='" + gameAccountId +'\'' +
                ", UserAlias='" + userAlias +'\'' +
                ", Text='" + text +
                '}');
        return sb.toString();
    }
}
