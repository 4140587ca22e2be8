/*
 * Turns a PresenceUserInfo XML string into a user's identifiers, status, name, center number,
 * alias list and Channel list. It also reads an Error element's code and text attributes into the
 * inherited error and text fields. setParsingData runs the superclass parser, stores rawData, then
 * walks the string with an XmlPullParser, using tagStack to check each element's parent. Opening
 * tags create the lists and Channel entries, and text events fill the fields, with Channel fields
 * always written into the last entry. Parser and reader exceptions are printed, not thrown, so a
 * partial parse keeps whatever was read before the failure.
 */
package com.sybenex.nc2sdk.channel.api;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Deprecated
class Nc2NotificationPresenceUserInfo extends Nc2ChatApi  {
/*
<NcChatApi xmlns="sybenex.com" Method="Notification" Type="PresenceUserInfo">
    <UserId></UserId>
    <GameAccountId></GameAccountId>
    <Status></Status>
    <UserName></UserName>
    <UserCenter></UserCenter>
    <Aliases>
        <Alias></Alias>
    </Aliases>
    <Channels>
        <Channel>
            <ChannelId></ChannelId>
            <ChannelCenter></ChannelCenter>
            <ChannelAlias></ChannelAlias>
            <UserAlias></UserAlias>
        </Channel>
    </Channels>
</NcChatApi>
*/
    public String userId;
    public String gameAccountId;
    public String status;
    public String userName;
    /**
     * Stays 0 when UserCenter is absent or empty. For the sample template, where every leaf
     * element is empty, parsing yields null strings, 0, an empty aliases list, and one Channel
     * whose strings are null and whose channelCenter is 0.
     */
    public int userCenter;
    public List<String> aliases;
    public List<Channel> channels;

    public Nc2NotificationPresenceUserInfo(String _rawData) {
        super(_rawData);
    }

    public static Nc2NotificationPresenceUserInfo xmlParser(String _rawData) {
        return new Nc2NotificationPresenceUserInfo(_rawData);
    }

    @Override
    void setParsingData(String _rawData) {
        super.setParsingData(_rawData);
        rawData = _rawData;

        boolean tagInside = false;
        String tagName = null;
        // tagStack mirrors the open elements: the top is the current element and size - 2 is its
        // parent.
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
                        // Error carries its data in attributes rather than text, so it is read at
                        // the opening tag. getAttributeValue returns null for a missing attribute,
                        // and Integer.valueOf then throws NumberFormatException. That exception is
                        // caught here before text is assigned, so a missing or non-numeric code
                        // leaves both fields unchanged.
                        if (tagName.equals("Error")) {
                            try {
                                this.error = Integer.valueOf(xpp.getAttributeValue(null, "code"));
                                this.text = xpp.getAttributeValue(null, "text");
                            } catch (java.lang.NumberFormatException exception) {
                                exception.printStackTrace();
                            } catch (java.lang.NullPointerException exception) {
                                exception.printStackTrace();
                            }
                        }
                        tagInside = true;
                        // The lists are created when <Aliases> and <Channels> open, and each
                        // Channel entry when <Channel> opens.
                        if (tagName.equals("Aliases"))
                        {
                            this.aliases = new ArrayList<>();
                        }
                        if (tagName.equals("Channels"))
                        {
                            this.channels = new ArrayList<>();
                        }
                        // <Channels> must open before any <Channel>, because the entry goes into
                        // the list created there; a repeated <Channels> replaces the list and
                        // drops earlier entries.
                        if (tagName.equals("Channel"))
                        {
                            this.channels.add(new Channel());
                        }
                        break;

                    case XmlPullParser.TEXT:
                        if (tagInside)
                        {
                            // These five top-level fields match their element name at any depth,
                            // not only directly under the root.
                            if (tagName.equals("UserId"))
                            {
                                this.userId = xpp.getText();
                            }
                            if (tagName.equals("GameAccountId"))
                            {
                                this.gameAccountId = xpp.getText();
                            }
                            if (tagName.equals("Status"))
                            {
                                this.status = xpp.getText();
                            }
                            if (tagName.equals("UserName"))
                            {
                                this.userName = xpp.getText();
                            }
                            if (tagName.equals("UserCenter"))
                            {
                                // Parsed without trim, so text such as "0 " makes Integer.valueOf
                                // throw NumberFormatException, which is not among the caught types
                                // and leaves the method.
                                this.userCenter = Integer.valueOf(xpp.getText());
                            }
                            // An Alias counts only under Aliases: with the stack NcChatApi,
                            // Aliases, Alias, the entry at size - 2 is Aliases and the text is
                            // appended.
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Aliases")) {
                                if (tagName.equals("Alias"))
                                {
                                    aliases.add(xpp.getText());
                                }
                            }
                            // Channel fields are taken only when the parent is Channel and go to
                            // the last entry added; an empty element such as
                            // <UserAlias></UserAlias> produces no TEXT event, so the field stays
                            // null.
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("UserAlias"))
                                {
                                    channels.get(channels.size() - 1).userAlias = xpp.getText();
                                }
                            }
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("ChannelCenter"))
                                {
                                    // Parsed without trim, so the text must be digits only.
                                    channels.get(channels.size() - 1).channelCenter = Integer.valueOf(xpp.getText());
                                }
                            }
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("ChannelAlias"))
                                {
                                    channels.get(channels.size() - 1).channelAlias = xpp.getText();
                                }
                            }
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("ChannelId"))
                                {
                                    channels.get(channels.size() - 1).channelId = xpp.getText();
                                }
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Pops the closing element and clears tagInside, so whitespace between
                        // sibling elements never reaches the text branch.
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
        // Aliases print through Arrays.toString and channels through Channel.toString, with the
        // literal null for a list that was never created.
        return Nc2NotificationPresenceUserInfo.class.getSimpleName() +"{" +
                "UserId='" + userId + '\'' +
                ", Status='" + status + '\'' +
                ", UserName='" + userName + '\'' +
                ", UserCenter='" + userCenter + '\'' +
                ", Aliases='" + (aliases == null ? "null" : Arrays.toString(aliases.toArray()) ) + '\'' +
                ", channels='" + (channels == null ? "null" : channels.toString() ) + '}';
    }

    /**
     * Inner, non-static class, so each entry is tied to the notice that created it; it holds one
     * channel's id, center, alias and the user's alias there.
     */
    public class Channel
    {
    /*
        <Channels>
            <Channel>
                <ChannelId></ChannelId>
                <ChannelCenter></ChannelCenter>
                <ChannelAlias></ChannelAlias>
                <UserAlias></UserAlias>
            </Channel>
        </Channels>
    */
        public String channelId;
        public int channelCenter;
        public String channelAlias;
        public String userAlias;

        @Override
        public String toString() {
            return "Channel{" +
                    "ChannelId='" + channelId + '\'' +
                    ", ChannelCenter='" + channelCenter + '\'' +
                    ", channelAlias='" + channelAlias + '\'' +
                    ", userAlias='" + userAlias + '}';
        }
    }
}
