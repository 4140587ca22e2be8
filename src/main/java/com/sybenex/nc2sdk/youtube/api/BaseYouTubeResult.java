package com.sybenex.nc2sdk.youtube.api;

/**
 * Base of the YouTube Data API results the uploader hands to its callback.
 */
public abstract class BaseYouTubeResult {
}
