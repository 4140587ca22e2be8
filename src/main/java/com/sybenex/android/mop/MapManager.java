package com.sybenex.android.mop;

/**
 * The analytics platform's state in the SDK: the advertising id of the last lookup (the board SDK
 * reads it by reflection). A lookup runs when none is held.
 */
public class MapManager {
    private static final MapManager instance = new MapManager();
    private String advertisingId;

    public static MapManager get() {
        return instance;
    }

    private String getAdvertisingId() {
        if (advertisingId == null && NcMobileSdk.getApplicationContext() != null) {
            NcUtil.getAdvertisingIdInternal(NcMobileSdk.getApplicationContext(), result -> {
                if (result.isSucceed()) {
                    advertisingId = result.getData().optString("adid");
                }
            });
        }
        return advertisingId;
    }
}
