package com.zalratec.wallpaperhd;

import android.app.Application;

/**
 * The application; holds the state that screens share.
 */
public class App extends Application {
    /**
     * Name of the preferences file MySharedPref keeps its values in.
     */
    public static String myPref = "WallpaperHD";
    /**
     * Static, like the other fields, so it lasts only as long as the process.
     */
    public static boolean isAdShow = false;
    /**
     * Name of the category last opened from the categories list.
     */
    public static String TITLE = "";
}
