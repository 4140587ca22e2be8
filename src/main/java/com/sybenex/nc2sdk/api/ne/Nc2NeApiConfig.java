package com.sybenex.nc2sdk.api.ne;

/**
 * Configuration values about NC2 SDK
 *
 */

public interface Nc2NeApiConfig {

    /**
     * Holds the same value as the "v1.0" path segment in GeneratedApiSample.AlarmAll.
     */
    String VERSION = "v1.0";
}
