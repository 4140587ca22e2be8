package com.sybenex.nc2sdk.api.ne;

import okhttp3.MediaType;

/**
 * One part of a multipart upload: form field name, local file path and media type.
 */
public class Nc2NeFileFormData {
    private final String name;
    private final String fileName;
    private final MediaType mediaType;

    public Nc2NeFileFormData(String name, String fileName, MediaType mediaType) {
        this.name = name;
        this.fileName = fileName;
        this.mediaType = mediaType;
    }

    public String getName() { return name; }
    public String getFileName() { return fileName; }
    public MediaType getMediaType() { return mediaType; }
}
