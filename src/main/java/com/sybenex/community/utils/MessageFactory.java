/*
 * Builds an outgoing ChannelMessage from the sending character's key, id and name plus the text
 * and content URLs. It is stamped with the device clock in milliseconds and marked "sending".
 * getInstance hands every caller the same stateless instance.
 */
package com.sybenex.community.utils;

import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;

/** Makes the messages that the user's characters send: stamped now, "sending" until answered. */
public class MessageFactory {
    private static final MessageFactory INSTANCE = new MessageFactory();

    public static MessageFactory getInstance() {
        return INSTANCE;
    }

    public ChannelMessage createMessage(Character character, String channelId, String text, String contentsUrl, String localFilePaths) {
        ChannelMessage message = new ChannelMessage(channelId, character.getCharacterKey(), text, contentsUrl, localFilePaths);
        message.setSuccessType("sending");
        message.setCharFlag(character.getCharacterId());
        message.setName(character.getCharacterName());
        message.setDateTime(System.currentTimeMillis());
        return message;
    }
}
