package com.sybenex.community.loader;

import android.content.Context;

/** The characters of the user's groups, as last saved ("groups.json"). */
public class GroupLoader extends CachedListLoader {
    private GroupLoader(Context context) {
        super(context, "groups.json");
    }

    public static GroupLoader getInstance(Context context) {
        return new GroupLoader(context);
    }
}
