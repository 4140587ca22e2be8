package com.sybenex.community.data;

import java.io.Serializable;

/** A file of a pushed chat message: its kind ("Sticker", else an image) and its address. */
public class MessageAttachment implements Serializable {
    private String contentsType;
    private String contentsUrl;

    public String getContentsType() {
        return contentsType;
    }

    public String getContentsUrl() {
        return contentsUrl;
    }
}
