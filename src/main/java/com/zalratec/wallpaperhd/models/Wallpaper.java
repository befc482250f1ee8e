package com.zalratec.wallpaperhd.models;

import java.io.Serializable;

/**
 * One wallpaper of a category page; JsonParserUniversal fills the public fields by key.
 */
public class Wallpaper implements Serializable {
    /**
     * Field names must match the JSON keys, since fields are filled by key. Serializable, so a
     * list can travel in an Intent extra.
     */
    public String title;
    public String thumbnail;
    public String wallpaper;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWallpaper() {
        return wallpaper;
    }
}
