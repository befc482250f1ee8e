/*
 * Holds shared static values: a remote base address, a local image folder under external storage,
 * and twelve category names gathered in categoriesArray in a fixed order.
 */
package com.zalratec.wallpaperhd.Utils;

import android.os.Environment;

public class Constant {
    public static String BASIC_URL = "http://wallpapers.example/GrayBoxCategorys/";
    /**
     * Computed once when the class first loads, so it reflects the storage root at that moment;
     * MyDownloadManager builds the same folder path on its own.
     */
    public static String LOCAL_IMAGE_PATH = Environment.getExternalStorageDirectory()+"/GrayBox";

    /********Categories***********/
    public static String ABSTRACT = "ABSTRACT";
    public static String ANIMALS = "ANIMALS";
    public static String ARCHITECTURE = "ARCHITECTURE";
    public static String BRANDS = "BRANDS";
    public static String FANTASY = "FANTASY";
    public static String GAMES = "GAMES";
    public static String SPORTS = "SPORTS";
    public static String FASHION = "FASHION";
    public static String FLOWERS = "FLOWERS";
    public static String FOOD = "FOOD";
    public static String TECHNOLOGY = "TECHNOLOGY";
    public static String MUSIC = "MUSIC";

    /**
     * The fields are not final, so the array keeps the strings they held at class initialisation;
     * reassigning a field later doesn't change it.
     */
    public static String[] categoriesArray = new String[]{ABSTRACT,ANIMALS,ARCHITECTURE,BRANDS,FANTASY,GAMES,SPORTS,FASHION,FLOWERS,FOOD,TECHNOLOGY,MUSIC};


}
