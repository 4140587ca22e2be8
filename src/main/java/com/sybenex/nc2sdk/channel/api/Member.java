package com.sybenex.nc2sdk.channel.api;

/**
 * A channel member, as in &lt;Members&gt;&lt;Member&gt; of a notification or "members" of a
 * channel list answer.
 */
public class Member {
    public String userId;
    public String gameAccountId;
    public int userCenter;
    public String channelKey;
    public String userAlias;

    @Override
    public String toString() {
        return "Member{UserId='" + userId + "', GameAccountId='" + gameAccountId
                + "', UserCenter='" + userCenter + "', ChannelKey='" + channelKey
                + "', UserAlias='" + userAlias + "'}";
    }
}
