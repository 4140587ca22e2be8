/*
 * Answer to entering a chat channel for a share. On success the activity sends the shared content
 * as the given character into the given channel; otherwise a short toast reports the failed entry.
 */
package com.sybenex.community.activity;

import android.widget.Toast;

import com.sybenex.community.R;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.nc2sdk.channel.api.Nc2ChatApi;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCallback;
import com.sybenex.nc2sdk.channel.api.Nc2ChatResponse;

/** A channel entered for a share: the shared content is sent into it, else the user is told. */
class ChannelShareCallback implements Nc2ChatCallback<Nc2ChatApi> {
    private final ShareActivity activity;
    private final Character character;
    /**
     * Kept from construction so the send targets the same channel that was entered.
     */
    private final Channel channel;

    ChannelShareCallback(ShareActivity activity, Character character, Channel channel) {
        this.activity = activity;
        this.character = character;
        this.channel = channel;
    }

    @Override
    public void onResult(Nc2ChatResponse<Nc2ChatApi> response) {
        if (response.isSuccess()) {
            activity.shareIntentContent(character, channel);
        } else {
            Toast.makeText(activity, R.string.chat_enter_fail_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
