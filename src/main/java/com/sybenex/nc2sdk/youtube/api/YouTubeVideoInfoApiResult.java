package com.sybenex.nc2sdk.youtube.api;

/**
 * A YouTube Data API video resource: its id and, while the uploaded file is being processed,
 * processingDetails.processingStatus "processing".
 */
public class YouTubeVideoInfoApiResult extends BaseYouTubeResult {
    public String id;
    public ProcessingDetails processingDetails;

    public static class ProcessingDetails {
        public String processingStatus;
    }

    public boolean isProcessing() {
        return processingDetails != null && "processing".equals(processingDetails.processingStatus);
    }
}
