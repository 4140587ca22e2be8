/*
 * Turns a PresenceUserLogout XML string into the user id, game account id and a numeric reason.
 * setParsingData runs the superclass parser, stores rawData, then walks the string with an
 * XmlPullParser and copies the text of UserId, GameAccountId and Reason into the fields. xmlParser
 * only wraps the constructor. Parser and reader exceptions are printed and swallowed, so fields
 * not yet reached keep null or 0.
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

public class Nc2NotificationPresenceUserLogout extends Nc2ChatApi {
    /*
    <NcChatApi xmlns="sybenex.com" Method="Notification" Type="PresenceUserLogout">
        <UserId></UserId>
        <GameAccountId></GameAccountId>
        <Reason></Reason>
    </NcChatApi>
    */
    public String userId;
    public String gameAccountId;
    /**
     * Stays 0 when Reason is absent or empty, as in <Reason></Reason>, which produces no TEXT
     * event.
     */
    public int reason;

    public Nc2NotificationPresenceUserLogout(String _rawData) {
        super(_rawData);
    }

    public static Nc2NotificationPresenceUserLogout xmlParser(String _rawData) {
        return new Nc2NotificationPresenceUserLogout(_rawData);
    }

    @Override
    void setParsingData(String _rawData) {
        super.setParsingData(_rawData);
        rawData = _rawData;

        boolean tagInside = false;
        String tagName = null;
        List<String> tagStack = new ArrayList<>();
        tagStack.clear();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(_rawData));
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xpp.getName();
                        tagStack.add(tagName);
                        // tagInside marks text that directly follows an opening tag; the end-tag
                        // branch clears it, so indentation between elements is ignored.
                        tagInside = true;
                        break;

                    case XmlPullParser.TEXT:
                        if (tagInside) {
                            if (tagName.equals("UserId")) {
                                this.userId = xpp.getText();
                            }
                            if (tagName.equals("GameAccountId")) {
                                this.gameAccountId = xpp.getText();
                            }
                            if (tagName.equals("Reason")) {
                                // The text must be a plain decimal integer: "2" gives 2, while
                                // surrounding whitespace makes Integer.valueOf throw
                                // NumberFormatException, which the catch blocks below do not
                                // handle.
                                this.reason = Integer.valueOf(xpp.getText());
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        tagStack.remove(tagStack.size() - 1);
                        tagInside = false;
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException xmlPullParserException) {
            xmlPullParserException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    @Override
    public String toString() {
        super.toString();
        // One-line summary; reason prints as 0 when it was absent or empty.
        return Nc2NotificationPresenceUserLogout.class.getSimpleName() + "{" +
                "UserId='" + userId + '\'' +
                ", GameAccountId='" + gameAccountId + '\'' +
                ", reason='" + reason + '}';
    }
}
