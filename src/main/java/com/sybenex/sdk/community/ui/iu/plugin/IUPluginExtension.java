package com.sybenex.sdk.community.ui.iu.plugin;

import android.content.Context;

/**
 * An extension the game hands to the community UI through CommunityUI.Plugin.apply.
 */
public interface IUPluginExtension {
    void onApply(Context context);
}
