/*
 * A ChannelShareCallback with no changes: success shares the content, failure shows the
 * enter-failed toast.
 */
package com.sybenex.community.activity;

import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;

class ExistingChannelShareCallback extends ChannelShareCallback {
    ExistingChannelShareCallback(ShareActivity activity, Character character, Channel channel) {
        super(activity, character, channel);
    }
}
