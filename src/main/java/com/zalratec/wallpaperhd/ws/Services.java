/*
 * Holds static API endpoint strings built from one base address, plus an email check.
 */
package com.zalratec.wallpaperhd.ws;

import android.util.Patterns;

public class Services {
    private static  String MAIN_URL = "http://wallpaper-api.example/api/";

    public static boolean isValidEmail(CharSequence target) {
        // null counts as invalid; otherwise the whole sequence must match Android's email pattern.
        return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target)
                .matches();
    }
    public static String category_id = "";

    public static String CATEGORY = MAIN_URL+"category/all/<API_KEY>/<APP_ID>/";
    public static String CATEGORY_WISE = MAIN_URL+"wallpaper/category/1/17/<API_KEY>/<APP_ID>/";
}
