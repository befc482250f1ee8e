package com.zalratec.wallpaperhd;

import java.util.ArrayList;

/**
 * A model of each field type JsonParserUniversal fills; top-level, as it finds classes by their
 * canonical name.
 */
public class JsonModel {
    /**
     * One field of each type the parser fills: int, double, String, boolean, list and nested
     * object.
     */
    public int count;
    public double rating;
    public String name;
    public boolean active;
    public ArrayList<Integer> sizes;
    public JsonModel child;
}
