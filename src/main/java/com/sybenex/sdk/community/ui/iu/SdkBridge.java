/*
 * Probes for a module by loading its entry class by name, so the module need not be a compile-time
 * dependency.
 */
package com.sybenex.sdk.community.ui.iu;

/**
 * Tells which community modules are in the app.
 */
public class SdkBridge {
    public static boolean hasSdk(String name) {
        try {
            switch (name) {
                case "board":
                    Class.forName("com.sybenex.sdk.community.board.CommunityBoard");
                    return true;
                case "live":
                    Class.forName("com.sybenex.sdk.community.live.CommunityLive");
                    return true;
                default:
                    return false;
            }
        } catch (ClassNotFoundException e) {
            // A known name whose class is missing from the app lands here.
            return false;
        }
    }
}
