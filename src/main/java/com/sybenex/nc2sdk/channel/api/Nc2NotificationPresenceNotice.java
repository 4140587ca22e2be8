/*
 * Turns a PresenceNotice XML string into a user's presence: identifiers, status, name, a center
 * number, a list of alias strings and a list of Channel entries. setParsingData runs the
 * superclass parser, stores rawData, then walks the string with an XmlPullParser. While it walks,
 * it keeps tagStack, the names of the open elements, so it can check the parent of the current
 * element. Opening tags create the lists and Channel entries, and text events fill them. Channel
 * fields are always written into the most recently added entry.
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
class Nc2NotificationPresenceNotice extends Nc2ChatApi  {
/*
<NcChatApi xmlns="sybenex.com" Method="Notification" Type="PresenceNotice">
    <UserId>aaaa</UserId>
    <GameAccountId>ssss</GameAccountId>
    <Status>0</Status>
    <UserName>bbbb</UserName>
    <UserCenter>0 </UserCenter>
    <Aliases>
        <Alias>cccc</Alias>
    </Aliases>
    <Channels>
        <Channel>
            <ChannelId>aaaa^00000000000000000000000000000000^00000000000000000000000000000000</ChannelId>
            <ChannelCenter>0</ChannelCenter>
            <ChannelAlias>cleri_channel1^aaaa^00000000000000000000000000000000^00000000000000000000000000000000</ChannelAlias>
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
     * Parsed with trim, unlike the other numbers in this class.
     */
    public int userCenter;
    /**
     * aliases and channels stay null when their container elements are absent, and become empty
     * lists when the container is present but holds no entries.
     */
    public List<String> aliases;
    public List<Channel> channels;


    public Nc2NotificationPresenceNotice(String _rawData) {
        super(_rawData);
    }

    public static Nc2NotificationPresenceNotice xmlParser(String _rawData) {
        return new Nc2NotificationPresenceNotice(_rawData);
    }

    @Override
    void setParsingData(String _rawData) {
        super.setParsingData(_rawData);
        rawData = _rawData;

        boolean tagInside = false;
        String tagName = null;
        // tagStack mirrors the open elements: its top is the current element and the entry at size
        // - 2 is that element's parent.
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
                        // The lists are created when <Aliases> and <Channels> open, and each
                        // Channel entry when <Channel> opens.
                        if (tagName.equals("Aliases")) {
                            this.aliases = new ArrayList<>();
                        }
                        if (tagName.equals("Channels")) {
                            this.channels = new ArrayList<>();
                        }
                        // <Channels> must open before any <Channel>, because the new entry goes
                        // into the list created there; a second <Channels> would replace the list
                        // and drop the earlier entries.
                        if (tagName.equals("Channel")) {
                            this.channels.add(new Channel());
                        }
                        break;

                    case XmlPullParser.TEXT:
                        if (tagInside) {
                            // UserId, GameAccountId, Status, UserName and UserCenter are matched
                            // at any depth, so an element with one of these names nested elsewhere
                            // would also write to the top-level field.
                            if (tagName.equals("UserId")) {
                                this.userId = xpp.getText();
                            }
                            if (tagName.equals("GameAccountId")) {
                                this.gameAccountId = xpp.getText();
                            }
                            if (tagName.equals("Status")) {
                                this.status = xpp.getText();
                            }
                            if (tagName.equals("UserName")) {
                                this.userName = xpp.getText();
                            }
                            if (tagName.equals("UserCenter")) {
                                // trim is needed because the sample sends <UserCenter>0
                                // </UserCenter>: "0 " trims to "0" and gives 0, whereas
                                // Integer.valueOf on the untrimmed text would throw
                                // NumberFormatException.
                                this.userCenter = Integer.valueOf(xpp.getText().trim());
                            }
                            // An Alias counts only under Aliases: for the sample the stack is
                            // NcChatApi, Aliases, Alias, so size - 2 is Aliases and "cccc" is
                            // appended.
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Aliases")) {
                                if (tagName.equals("Alias")) {
                                    aliases.add(xpp.getText());
                                }
                            }
                            // The four Channel fields are accepted only when the parent is Channel
                            // and always go to the last entry; an empty element such as
                            // <UserAlias></UserAlias> yields no TEXT event, so userAlias stays
                            // null.
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("UserAlias")) {
                                    channels.get(channels.size() - 1).userAlias = xpp.getText();
                                }
                            }
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("ChannelCenter")) {
                                    // ChannelCenter is parsed without trim, so its text must be
                                    // digits only or Integer.valueOf throws NumberFormatException.
                                    channels.get(channels.size() - 1).channelCenter = Integer.valueOf(xpp.getText());
                                }
                            }
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("ChannelAlias")) {
                                    channels.get(channels.size() - 1).channelAlias = xpp.getText();
                                }
                            }
                            if (tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "Channel")) {
                                if (tagName.equals("ChannelId")) {
                                    channels.get(channels.size() - 1).channelId = xpp.getText();
                                }
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        tagName = xpp.getName();
                        // The popped name replaces the one just read from the parser; for
                        // well-formed input both are the closing element. Clearing tagInside keeps
                        // the indentation between siblings out of the text branch.
                        tagName = tagStack.remove(tagStack.size() - 1);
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
        // Aliases print through Arrays.toString, for example [cccc], and channels through each
        // Channel's own toString.
        return Nc2NotificationPresenceNotice.class.getSimpleName() +"{" +
                "UserId='" + userId + '\'' +
                ", GameAccountId='" + gameAccountId + '\'' +
                ", Status='" + status + '\'' +
                ", UserName='" + userName + '\'' +
                ", UserCenter='" + userCenter + '\'' +
                ", Aliases='" + (aliases == null ? "null" : Arrays.toString(aliases.toArray())) + '\'' +
                ", channels='" + (channels == null ? "null" : channels.toString()) + '}';
    }

    /**
     * Inner, non-static class, so each new Channel() in setParsingData is tied to the notice
     * instance that created it; its fields stay null or 0 when the matching element is empty or
     * missing.
     */
    public class Channel
    {
    /*
    <Channels>
        <Channel>
            <ChannelId>aaaa^00000000000000000000000000000000^00000000000000000000000000000000</ChannelId>
            <ChannelCenter>0</ChannelCenter>
            <ChannelAlias>cleri_channel1^aaaa^00000000000000000000000000000000^00000000000000000000000000000000</ChannelAlias>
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
