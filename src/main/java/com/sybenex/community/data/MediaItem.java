package com.sybenex.community.data;

import java.io.Serializable;

/**
 * One image of the device's media store, as the gallery picker hands it back to the screen that
 * asked (the "data" extra).
 */
public class MediaItem implements Serializable {
    private String id;
    private String path;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
