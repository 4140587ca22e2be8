/*
 * Turns a PartyJoined notification XML string into the joining member and the notice text.
 * setParsingData first runs the superclass parser and then asks getMembers for the entries in the
 * same raw string. It keeps the first entry as member. Finally it pulls the string again with an
 * XmlPullParser and copies the Text element into partyMemberText. Parser and reader exceptions are
 * printed rather than thrown, so partyMemberText stays null if a failure comes before the Text
 * element.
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

public class Nc2NotificationPartyJoined extends Nc2ChatInfo  {
/*
<NcChatApi xmlns="sybenex.com" Method="Notification" Type="PartyJoined">
    <ChannelAlias>lion^00000000000000000000000000000000^00000000000000000000000000000000</ChannelAlias>
    <UserId>aaaa</UserId>
    <GameAccountId>jjjj</GameAccountId>
    <UserCenter>0</UserCenter>
    <ChannelKey>5</ChannelKey>
    <UserAlias>lion^00000000000000000000000000000000^00000000000000000000000000000000</UserAlias>
    <Text>님이 입장하였습니다.</Text>
    <Members>
        <Member>
            <UserId>aaaa</UserId>
            <GameAccountId>jjjj</GameAccountId>
            <UserCenter>0</UserCenter>
            <ChannelKey>5</ChannelKey>
            <UserAlias>0^aaaa^00000000000000000000000000000000</UserAlias>
        </Member>
    </Members>
</NcChatApi>
*/
    public String partyMemberText;
    /**
     * First entry of the Members block, or null when getMembers gives nothing.
     */
    public Member member;

    public Nc2NotificationPartyJoined(String _rawData) {
        super(_rawData);
    }

    public static Nc2NotificationPartyJoined xmlParser(String _rawData) {
        return new Nc2NotificationPartyJoined(_rawData);
    }

    @Override
    void setParsingData(String _rawData) {
        super.setParsingData(_rawData);

        // Only the first member is kept; with a null or empty list, member is not assigned and
        // toString prints it as null.
        List<Member> memberList = getMembers(_rawData);
        if ( memberList != null ) {
            if (memberList.size() > 0) {
                member = memberList.get(0);
            }
        }

        rawData = _rawData;

        // tagInside is set by each opening tag and cleared by each closing tag, so text after a
        // closing tag, such as the newline after </UserAlias>, never reaches the text branch.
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
                        if (tagInside) {
                            // Text is matched by name at any depth; in the sample it appears once,
                            // directly under the root, and the Member entries contain no Text
                            // element that could overwrite it.
                            if (tagName.equals("Text")) {
                                this.partyMemberText = xpp.getText();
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
        // Member is printed through its own toString, and as the literal null when no member was
        // found.
        return Nc2NotificationPartyJoined.class.getSimpleName() +"{" +
                "PartyMemberText='" + partyMemberText + '\'' +
                ", Member='" + (member == null ? "null" : member.toString() ) + '}';
    }
}
