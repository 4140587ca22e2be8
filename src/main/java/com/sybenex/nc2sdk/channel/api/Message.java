package com.sybenex.nc2sdk.channel.api;

/**
 * A chat message, as in the &lt;Message&gt; of a channel or "message" of a channel list answer.
 */
public class Message {
    public String userId;
    public String gameAccountId;
    public int userCenter;
    public String userAlias;
    public String text;
    public long msgSeq;

    @Override
    public String toString() {
        return "Message{UserId='" + userId + "', GameAccountId='" + gameAccountId
                + "', UserCenter='" + userCenter + "', UserAlias='" + userAlias
                + "', Text='" + text + "', MsgSeq='" + msgSeq + "'}";
    }
}
