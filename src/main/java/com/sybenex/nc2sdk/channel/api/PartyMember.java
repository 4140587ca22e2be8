package com.sybenex.nc2sdk.channel.api;

/** A member named in a chat create request. */
public class PartyMember {
    public String memberType;
    public String memberKey;
    public String memberValidateAppId;
    public String memberOwner;
    public String userAlias;
}
