/*
 * Turns the result of a character fetch into a chat notification. It passes the chat id, group
 * flag, owner character id and message it was built with to NotificationChannelHelper unchanged,
 * adding only the fetched character's name.
 */
package com.sybenex.community;

import android.content.Context;

import com.sybenex.community.data.Character;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.NotificationChannelHelper;

/** Shows a chat push's notification under the name of the sender's character once it is fetched. */
class ImageNotificationCallback implements CharacterUtils.FetchCallback {
    private final Context context;
    private final String chatId;
    private final boolean isGroup;
    private final String ownerCharId;
    private final String message;

    ImageNotificationCallback(Context context, String chatId, boolean isGroup, String ownerCharId, String message) {
        this.context = context;
        this.chatId = chatId;
        this.isGroup = isGroup;
        this.ownerCharId = ownerCharId;
        this.message = message;
    }

    @Override
    public void onCharacter(Character character) {
        // A null character still shows the notification, with an empty sender name, so the push is
        // not lost here when the fetch finds nothing.
        NotificationChannelHelper.showChatNotification(context, chatId, isGroup, ownerCharId, message,
                character == null ? "" : character.getCharacterName());
    }
}
