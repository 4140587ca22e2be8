/*
 * Holds one channel of a member-channel list answer in public fields: its key parts, group
 * details, push state, last message sequence, message and members.
 */
package com.sybenex.nc2sdk.channel.api;

import java.util.List;

/**
 * A channel of a member-channel list answer. channelKey is "channelCenter$channelId".
 */
public class Channel {
    public String channelKey;
    public int channelCenter;
    public String channelId;
    public int isGroupChannel;
    public String groupValidateAppId;
    public String channelType;
    public boolean pushStatus;
    public String groupName;
    public String groupOwner;
    public int msgSeq;
    public Message message;
    public List<Member> members;

    @Override
    public String toString() {
        // Prints every field, and the nested message and members through their own toString.
        return "Channel{ChannelKey='" + channelKey + "', ChannelCenter='" + channelCenter
                + "', ChannelId='" + channelId + "', IsGroupChannel='" + isGroupChannel
                + "', GroupValidateAppId='" + groupValidateAppId + "', ChannelType='" + channelType
                + "', PushStatus='" + pushStatus + "', GroupName='" + groupName
                + "', GroupOwner='" + groupOwner + "', MsgSeq='" + msgSeq
                + "', message='" + message + "', members='" + members + "'}";
    }
}
