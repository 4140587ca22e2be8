package com.sybenex.community.event;

/** A chat of a game's character was left (the screen closed). */
public class ChannelLeaveEvent {
    public final String gameCode;

    public ChannelLeaveEvent(String gameCode) {
        this.gameCode = gameCode;
    }
}
