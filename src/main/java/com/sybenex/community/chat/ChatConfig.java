package com.sybenex.community.chat;

/** The chat on screen as the chat client knows it: the game's app id, the character and its server. */
public class ChatConfig {
    public static String appId = "";
    public static String characterId = "";
    public static String serverId = "";
}
