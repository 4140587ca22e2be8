/*
 * Feeds hand-written NcChatApi notification XML to each notification parser, and XML or JSON
 * channel pages to Nc2ChatPageMemberChannels, then checks the parsed fields, lists and error
 * flags. Every notification starts with HEAD, and only the Type attribute and the body change.
 * Some notifications are repeated in compact form with no newlines between tags, to show that
 * parsing does not depend on that whitespace. No server or SDK start is needed, and the tests run
 * under a plain Application.
 */
package com.sybenex.nc2sdk.channel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatNotificationParsersTest {
    /**
     * Start of each notification up to the Type attribute; the callers append the quoted type, the
     * closing '>' and the body.
     */
    private static final String HEAD = "<NcChatApi xmlns=\"sybenex.com\" Method=\"Notification\" Type=";

    @Test
    public void talkKeepsLongSeqAndRebuildsNestedMediaValue() {
        // MsgSeq is larger than an int can hold, so it must be read as a long. The sticker's Value
        // holds child elements, not text.
        Nc2NotificationTalk talk = Nc2NotificationTalk.xmlParser("<?xml version=\"1.0\"?>" + HEAD
                + "\"Talk\">\n<Text>hi</Text>\n<MsgSeq>6033226493464004608</MsgSeq>\n<AppId>APP</AppId>\n"
                + "<MediaExtensions>\n<MediaExtension>\n<Type>image</Type>\n<Value>http://img/1.png</Value>\n"
                + "</MediaExtension>\n<MediaExtension>\n<Type>sticker</Type>\n<Value>\n<Id>12</Id>\n"
                + "<MetaData>\n<Width>10</Width>\n</MetaData>\n</Value>\n</MediaExtension>\n</MediaExtensions>\n</NcChatApi>");
        assertEquals("hi", talk.text);
        assertEquals(6033226493464004608L, talk.msgSeq);
        assertEquals(2, talk.mediaExtensions.size());
        assertEquals("http://img/1.png", talk.mediaExtensions.get(0).value);
        assertEquals("sticker", talk.mediaExtensions.get(1).type);
        // The nested Value comes back as inner XML: the newlines at its start and end are trimmed,
        // and the newlines between child tags are kept.
        assertEquals("<Id>12</Id>\n<MetaData>\n<Width>10</Width>\n</MetaData>", talk.mediaExtensions.get(1).value);
    }

    @Test
    public void whisperAnnounceInvitedAndPartyJoined() {
        // UserCenter is read as an int and UserAlias as a string.
        Nc2NotificationGeneralWhisper whisper = Nc2NotificationGeneralWhisper.xmlParser(HEAD
                + "\"GeneralWhisper\">\n<UserCenter>2</UserCenter>\n<UserAlias>bear</UserAlias>\n<Text>psst</Text>\n</NcChatApi>");
        assertEquals(2, whisper.userCenter);
        assertEquals("bear", whisper.userAlias);

        Nc2NotificationAnnounce announce = Nc2NotificationAnnounce.xmlParser(HEAD
                + "\"Announce\">\n<UserAlias>gm</UserAlias>\n<MsgSeq>77</MsgSeq>\n<Text>maintenance</Text>\n</NcChatApi>");
        assertEquals(77, announce.msgSeq);

        // A Members list with two Member entries; the second has no GameAccountId.
        Nc2NotificationInvited invited = Nc2NotificationInvited.xmlParser(HEAD
                + "\"Invited\">\n<ChannelAlias>me^0</ChannelAlias>\n<MaxMemberCount>3</MaxMemberCount>\n"
                + "<Text>invited</Text>\n<Members>\n<Member>\n<UserId>userB</UserId>\n<GameAccountId>lion</GameAccountId>\n"
                + "</Member>\n<Member>\n<UserId>userC</UserId>\n</Member>\n</Members>\n</NcChatApi>");
        assertEquals("me^0", invited.channelAlias);
        assertEquals(2, invited.members.size());
        assertEquals("lion", invited.members.get(0).gameAccountId);
        assertEquals("userC", invited.members.get(1).userId);

        // For PartyJoined, Text goes to partyMemberText and the single Member goes to member, with
        // ChannelKey kept as the string "5".
        Nc2NotificationPartyJoined joined = Nc2NotificationPartyJoined.xmlParser(HEAD
                + "\"PartyJoined\">\n<Text>joined</Text>\n<Members>\n<Member>\n<UserId>aaaa</UserId>\n"
                + "<UserCenter>4</UserCenter>\n<ChannelKey>5</ChannelKey>\n</Member>\n</Members>\n</NcChatApi>");
        assertEquals("joined", joined.partyMemberText);
        assertEquals("aaaa", joined.member.userId);
        assertEquals(4, joined.member.userCenter);
        assertEquals("5", joined.member.channelKey);
    }

    @Test
    public void presenceNoticeUserInfoErrorAndLogout() {
        Nc2NotificationPresenceNotice notice = Nc2NotificationPresenceNotice.xmlParser(HEAD
                + "\"PresenceNotice\">\n<UserId>aaaa</UserId>\n<UserCenter>1</UserCenter>\n<Aliases>\n<Alias>cccc</Alias>\n</Aliases>\n"
                + "<Channels>\n<Channel>\n<ChannelId>ch1</ChannelId>\n<ChannelCenter>6</ChannelCenter>\n<UserAlias></UserAlias>\n"
                + "</Channel>\n</Channels>\n</NcChatApi>");
        assertEquals(1, notice.userCenter);
        assertEquals("cccc", notice.aliases.get(0));
        assertEquals("ch1", notice.channels.get(0).channelId);
        // An empty UserAlias element gives null, not an empty string.
        assertNull(notice.channels.get(0).userAlias);

        // An Error element with code and text attributes makes isNoError false and fills error and
        // text from those attributes.
        Nc2NotificationPresenceUserInfo info = Nc2NotificationPresenceUserInfo.xmlParser(HEAD
                + "\"PresenceUserInfo\">\n<Error code=\"1002\" text=\"no user\"/>\n</NcChatApi>");
        assertFalse(info.isNoError());
        assertEquals(1002, info.error);
        assertEquals("no user", info.text);

        assertEquals(3, Nc2NotificationPresenceUserLogout.xmlParser(HEAD
                + "\"PresenceUserLogout\">\n<UserId>a</UserId>\n<Reason>3</Reason>\n</NcChatApi>").reason);
    }

    @Test
    public void compactPresenceNoticeWithTheSampleUserCenter() {
        // "2 " has a trailing space and still parses to 2, so the number is trimmed before it is
        // converted.
        Nc2NotificationPresenceNotice notice = Nc2NotificationPresenceNotice.xmlParser(HEAD
                + "\"PresenceNotice\"><UserId>aaaa</UserId><UserCenter>2 </UserCenter><Aliases><Alias>cccc</Alias></Aliases>"
                + "<Channels><Channel><ChannelId>ch1</ChannelId></Channel></Channels></NcChatApi>");
        assertEquals(2, notice.userCenter);
        assertEquals("cccc", notice.aliases.get(0));
        assertEquals("ch1", notice.channels.get(0).channelId);
    }

    @Test
    public void voiceTalkAndChatInfo() {
        assertEquals("k-1", Nc2NotificationAddVoiceTalk.xmlParser(HEAD
                + "\"AddVoiceTalk\">\n<AuthKey>k-1</AuthKey>\n</NcChatApi>").authKey);
        // DeleteVoiceTalk carries an Error element in the same way, and its text attribute ends up
        // in text.
        Nc2NotificationDeleteVoiceTalk refused = Nc2NotificationDeleteVoiceTalk.xmlParser(HEAD
                + "\"DeleteVoiceTalk\">\n<Error code=\"7\" text=\"not owner\"/>\n</NcChatApi>");
        assertFalse(refused.isNoError());
        assertEquals("not owner", refused.text);

        // The children of Voice are read into info.voice, and an absent Error leaves isNoError
        // true.
        Nc2NotificationChatInfo info = Nc2NotificationChatInfo.xmlParser(HEAD
                + "\"ChatInfo\">\n<Notice>welcome</Notice>\n<CurrentMemberCount>4</CurrentMemberCount>\n<Voice>\n"
                + "<MaxTalkCount>5</MaxTalkCount>\n<DefaultVoiceStatus>Mute</DefaultVoiceStatus>\n"
                + "<TransportType>UDP</TransportType>\n</Voice>\n</NcChatApi>");
        assertTrue(info.isNoError());
        assertEquals("welcome", info.notice);
        assertEquals(5, info.voice.maxTalkCount);
        assertEquals("Mute", info.voice.defaultVoiceStatus);
    }

    @Test
    public void compactChatInfoKeepsItsVoice() {
        // Compact form: Voice still fills in when there is no whitespace between the tags.
        Nc2NotificationChatInfo info = Nc2NotificationChatInfo.xmlParser(HEAD
                + "\"ChatInfo\"><Notice>welcome</Notice><Voice><MaxTalkCount>5</MaxTalkCount></Voice></NcChatApi>");
        assertEquals("welcome", info.notice);
        assertEquals(5, info.voice.maxTalkCount);
    }

    @Test
    public void pageMemberChannelsFromXmlJsonArrayAndError() {
        // XML page: each Channel may hold a nested Message with its own MsgSeq, and the second
        // channel has no ChannelCenter.
        Nc2ChatPageMemberChannels xml = Nc2ChatPageMemberChannels.xmlParser("<Channels><Channel><ChannelId>abc</ChannelId>"
                + "<ChannelCenter>3</ChannelCenter><MsgSeq>9</MsgSeq><Message><Text>hi</Text><MsgSeq>9</MsgSeq></Message>"
                + "</Channel><Channel><ChannelId>def</ChannelId><Message><Text>yo</Text></Message></Channel></Channels>");
        assertEquals(2, xml.channels.size());
        assertEquals(3, xml.channels.get(0).channelCenter);
        assertEquals("hi", xml.channels.get(0).message.text);
        assertEquals("yo", xml.channels.get(1).message.text);

        // JSON page: channelKey "3$abc" is split at '$' into channelCenter 3 and channelId "abc",
        // and pushStatus 1 becomes true.
        String json = "{\"totalCount\":2,\"banned\":true,\"channels\":[{\"channelKey\":\"3$abc\",\"pushStatus\":1,"
                + "\"groupName\":\"raid\",\"message\":{\"text\":\"hi\",\"msgSeq\":9},"
                + "\"members\":[{\"userId\":\"a\"},{\"userId\":\"b\",\"userAlias\":\"B\"}]}]}";
        Nc2ChatPageMemberChannels one = new Nc2ChatPageMemberChannels(true, json);
        assertEquals(2, one.totalCount);
        assertTrue(one.banned);
        Channel channel = one.channels.get(0);
        assertEquals(3, channel.channelCenter);
        assertEquals("abc", channel.channelId);
        assertTrue(channel.pushStatus);
        assertEquals(9, channel.message.msgSeq);
        assertEquals("B", channel.members.get(1).userAlias);

        // Array form: a top-level JSON array in which each element is one page; the second element
        // has only totalCount 5.
        Nc2ChatPageMemberChannelsArray array = new Nc2ChatPageMemberChannelsArray(true, "[" + json + ",{\"totalCount\":5}]");
        assertEquals(2, array.members.size());
        assertEquals("raid", array.members.get(0).channels.get(0).groupName);
        assertEquals(5, array.members.get(1).totalCount);

        // When an error is present, channels stays null even though the JSON contains a channel
        // list.
        Nc2ChatPageMemberChannels error = new Nc2ChatPageMemberChannels(true,
                "{\"error\":401,\"message\":\"expired\",\"channels\":[{\"channelKey\":\"1$x\"}]}");
        assertFalse(error.isNoError());
        assertNull(error.channels);
    }
}
