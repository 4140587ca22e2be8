package com.sybenex.community.helper;

/** Which name of a game ChannelTypes.ChannelType2.convert gives: its game code or its board service alias. */
public enum GameCodeKeys {
    GAME_CODE, SERVICE_ALIAS
}
