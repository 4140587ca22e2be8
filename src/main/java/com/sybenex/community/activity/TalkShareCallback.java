/*
 * Adds nothing to ChannelShareCallback; it passes the share screen, character and channel straight
 * up.
 */
package com.sybenex.community.activity;

import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;

class TalkShareCallback extends ChannelShareCallback {
    TalkShareCallback(ShareActivity activity, Character character, Channel channel) {
        super(activity, character, channel);
    }
}
