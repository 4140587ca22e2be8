package com.sybenex.nc2sdk.channel.api;

import java.util.List;

/**
 * Base of the notifications whose Members block lists the members concerned (such as Invited).
 */
public class Nc2NotificationBaseMember extends Nc2ChatInfo {
    public List<Member> members;

    public Nc2NotificationBaseMember(String rawData) {
        super(rawData);
    }

    @Override
    void setParsingData(String rawData) {
        super.setParsingData(rawData);
        members = getMembers(rawData);
    }

    @Override
    public String toString() {
        return "members='" + members + "'" + super.toString();
    }
}
