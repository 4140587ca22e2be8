/*
 * Reads the auth key from a voice-talk grant notification by walking the XML with a pull parser
 * and keeping the text of an AuthKey element. The base class handles rawData first, then the walk
 * fills authKey; parse errors are printed and leave authKey as whatever was read before the error.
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
 *  음성채팅 허가
 *
 */
@SuppressWarnings("JavaDoc")
public class Nc2NotificationAddVoiceTalk extends Nc2ChatApi {
    // [API - Notification - AddVoiceTalk]
    // 음성 권한 획득
    public String authKey;

    /**
     * Hands rawData to the base constructor.
     */
    public Nc2NotificationAddVoiceTalk(String rawData) {
        super(rawData);
    }

    public static Nc2NotificationAddVoiceTalk xmlParser(String rawData) {
        return new Nc2NotificationAddVoiceTalk(rawData);
    }

    /**
     * Matches on the last opened tag name only, at any depth, so a later AuthKey overwrites an
     * earlier one. An empty element gives no TEXT event and leaves authKey null.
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
                        // Cleared at each end tag so that whitespace after a closing tag is not
                        // taken as AuthKey text.
                        bStart = false;
                        tags.remove(tags.size()-1);
                        break;
                    case XmlPullParser.TEXT:
                        if(bStart) {
                            if(lastTag.equals("AuthKey")) {
                                authKey = xpp.getText();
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
     * Builds just the class name and authKey, as in "Nc2NotificationAddVoiceTalk{, authKey='k1}";
     * base class fields are not part of the result.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        super.toString();
        sb.append(Nc2NotificationAddVoiceTalk.class.getSimpleName() +'{' +
                ", authKey='" + authKey +
                '}');
        return sb.toString();
    }
}
