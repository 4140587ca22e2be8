/*
 * Tells whether external storage has more than 100 MB free; it is checked before recording starts
 * and before each sample is written.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

/**
 * 미디어 관련 유틸 함수들
 */
class MediaUtils {
    private static final String TAG = "MediaUtils";

    private static final long MIN_AVAILABLE_STORAGE_SIZE = 100 * 1024 * 1024; // 100 MB

    /**
     * 여유 공간이 있으면 true 반환
     *
     * @return available
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isAvailableStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBlocks = stat.getAvailableBlocksLong();
        long blockSize = stat.getBlockSizeLong();
        // Example: 25,000 free blocks of 4,096 bytes give 102,400,000 bytes, which is below
        // 104,857,600, so the result is false.
        return availableBlocks * blockSize > MIN_AVAILABLE_STORAGE_SIZE;
    }
}
