package com.sybenex.nc2sdk.youtube.model;

import java.io.File;

/**
 * A saved resumable upload: the session URL and the file being sent.
 */
public class YouTubeUploadInfo {
    private String uploadUrl;
    private File file;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
