/*
 * A plain bean for one album image: each setter stores its value as given, with no checks or
 * copying, and no field is derived from another, so any field is null until set.
 */
package com.sybenex.community.data;

import java.io.Serializable;

/** One image of a chat's album: its message, sender name, date, URLs and, once downloaded, its file. */
public class AlbumItem implements Serializable {
    private String name;
    private String date;
    private String thumbnailUrl;
    private String imageUrl;
    private String previewUrl;
    /**
     * Held whole, not by id, so serializing the item also serializes this message; that is why
     * ChannelMessage must stay Serializable.
     */
    private ChannelMessage message;
    /**
     * Null until setLocalPath is called; nothing here fills it from the URLs.
     */
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public ChannelMessage getMessage() {
        return message;
    }

    public void setMessage(ChannelMessage message) {
        this.message = message;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
