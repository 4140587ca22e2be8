/*
 * Adds nothing to ChannelShareCallback: a successful entry leads to sharing the content, a failed
 * one to a toast.
 */
package com.sybenex.community.activity;

import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;

class ClanShareCallback extends ChannelShareCallback {
    ClanShareCallback(ShareActivity activity, Character character, Channel channel) {
        super(activity, character, channel);
    }
}
