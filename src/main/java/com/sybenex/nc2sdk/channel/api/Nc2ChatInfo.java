package com.sybenex.nc2sdk.channel.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the notifications that name channel members (&lt;Members&gt;&lt;Member&gt;).
 */
public class Nc2ChatInfo extends Nc2ChatApi {

    public Nc2ChatInfo(String rawData) {
        super(rawData);
    }

    /** Every &lt;Member&gt; element of rawData, at any depth, in document order. */
    List<Member> getMembers(String rawData) {
        List<Member> members = new ArrayList<>();
        for (Map<String, String> values : readElements(rawData, "Member")) {
            Member member = new Member();
            member.userId = values.get("UserId");
            member.gameAccountId = values.get("GameAccountId");
            member.userCenter = (int) toLong(values.get("UserCenter"));
            member.channelKey = values.get("ChannelKey");
            member.userAlias = values.get("UserAlias");
            members.add(member);
        }
        return members;
    }
}
