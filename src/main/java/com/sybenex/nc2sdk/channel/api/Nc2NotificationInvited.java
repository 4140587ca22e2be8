/*
 * Turns an Invited notification XML string into public fields: the channel alias, the maximum and
 * current member counts, the notice text and the channel token. setParsingData first hands the raw
 * string to the superclass parser and stores it in rawData. It then walks the same string again
 * with an XmlPullParser and copies each recognised element's text into its field. Exceptions from
 * the pull parser or the reader are printed, not thrown, so fields reached before the failure keep
 * their values and the rest stay null or 0.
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

public class Nc2NotificationInvited extends Nc2NotificationBaseMember  {
/*
<? xml version="1.0"?>
<NcChatApi xmlns="sybenex.com" Method="Notification" Type="Invited">
    <ChannelAlias>me^00000000000000000000000000000000^20180205141326</ChannelAlias>
    <MaxMemberCount>3</MaxMemberCount>
    <CurrentMemberCount>3</CurrentMemberCount>
    <Text> 님이 채널에 초대 되었습니다.</Text>
    <ChannelToken>userA^CHANNEL_TOKEN</ChannelToken>
    <Members>
        <Member>
        <UserId>userB</UserId>
        <GameAccountId>lion</GameAccountId>
        </Member>
    </Members>
</NcChatApi>
*/
    public String channelAlias;
    public int maxMemberCount;
    public int currentMemberCount;
    public String text;
    public String channelToken;

    public Nc2NotificationInvited(String _rawData) {
        super(_rawData);
    }

    /**
     * Static shortcut that only calls the constructor with the raw string.
     */
    public static Nc2NotificationInvited xmlParser(String _rawData) {
        return new Nc2NotificationInvited(_rawData);
    }

    @Override
    void setParsingData(String _rawData) {
        super.setParsingData(_rawData);
        rawData = _rawData;

        // tagInside is set by every opening tag and cleared by every closing tag, so text that
        // follows a closing tag is skipped, such as the indentation between </MaxMemberCount> and
        // <CurrentMemberCount>.
        boolean tagInside = false;
        String tagName = null;
        List<String> tagStack = new ArrayList<>();
        tagStack.clear();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader( _rawData ) );
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xpp.getName();
                        tagStack.add(tagName);
                        tagInside = true;
                        break;

                    case XmlPullParser.TEXT:
                        // Text right after a container's opening tag, such as the whitespace after
                        // <Members>, also reaches this branch but matches no name and is dropped;
                        // names are matched at any depth.
                        if (tagInside) {
                            if (tagName.equals("ChannelAlias")) {
                                this.channelAlias = xpp.getText();
                            }
                            if (tagName.equals("MaxMemberCount")) {
                                // Integer.valueOf parses the text without trimming:
                                // <MaxMemberCount>3</MaxMemberCount> gives 3, while surrounding
                                // spaces would throw NumberFormatException, a type none of the
                                // catch blocks below handles, so it leaves this method.
                                this.maxMemberCount = Integer.valueOf(xpp.getText());
                            }
                            if (tagName.equals("CurrentMemberCount")) {
                                this.currentMemberCount = Integer.valueOf(xpp.getText());
                            }
                            if (tagName.equals("Text")) {
                                // The text is kept verbatim, so the sample's leading space before
                                // the notice is preserved; an empty <Text></Text> produces no TEXT
                                // event and leaves the field null.
                                this.text = xpp.getText();
                            }
                            if (tagName.equals("ChannelToken")) {
                                this.channelToken = xpp.getText();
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
        // Builds a one-line summary of the five parsed fields; both counts print as 0 when their
        // elements were absent or empty.
        return Nc2NotificationInvited.class.getSimpleName() +"{" +
                "ChannelAlias='" + channelAlias + '\'' +
                ", MaxMemberCount='" + maxMemberCount + '\'' +
                ", CurrentMemberCount='" + currentMemberCount + '\'' +
                ", Text='" + text + '\'' +
                ", ChannelToken='" + channelToken + '}';
    }
}
