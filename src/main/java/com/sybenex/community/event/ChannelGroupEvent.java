package com.sybenex.community.event;

import com.sybenex.community.data.lime.LimeGroup;

/** A group chat was made from a chat's members. */
public class ChannelGroupEvent {
    private final LimeGroup group;

    public ChannelGroupEvent(LimeGroup group) {
        this.group = group;
    }

    public LimeGroup getGroup() {
        return group;
    }
}
