/*
 * Keeps a favorites list as a JSON string array in the private preference file PREFS_NAME, using
 * Gson to convert between it and an ArrayList. addFavorite and removeFavorite each read the whole
 * list with getFavorites, change it, and write it back through saveFavorites, so every change
 * rewrites the full array. getDownload reads a second list under DOWNLOAD the same way.
 */
package com.zalratec.wallpaperhd.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

        public static final String PREFS_NAME = "POCKTCODE_APP";
        public static final String FAVORITES = "code_Favorite";
        public static final String DOWNLOAD = "code_Download";

        public SharedPreference() {
            super();
        }

    public void saveFavorites(Context context, List<String> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);
        editor.commit();
    }

        public void addFavorite(Context context, String productId) {
            // getFavorites returns null when the key was never stored, so the first add starts a
            // fresh list.
            List<String> favorites = getFavorites(context);
            if (favorites == null)
                favorites = new ArrayList<String>();
            // Duplicates are not checked: adding the same id twice stores it twice.
            favorites.add(productId);
            saveFavorites(context, favorites);
        }

        public void removeFavorite(Context context, String productId) {
            ArrayList<String> favorites = getFavorites(context);
            if (favorites != null) {
                // remove(Object) drops only the first equal entry; if nothing was stored yet,
                // nothing is written.
                favorites.remove(productId);
                saveFavorites(context, favorites);
            }
        }

        public ArrayList<String> getFavorites(Context context) {
            SharedPreferences settings;
            List<String> favorites;

            settings = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);

            if (settings.contains(FAVORITES)) {
                String jsonFavorites = settings.getString(FAVORITES, null);
                Gson gson = new Gson();
                String[] favoriteItems = gson.fromJson(jsonFavorites,
                        String[].class);
                // Arrays.asList is fixed-size; copying into an ArrayList gives the mutable list
                // that addFavorite and removeFavorite change.
                favorites = Arrays.asList(favoriteItems);
                favorites = new ArrayList<String>(favorites);
            } else
                return null;

            return (ArrayList<String>) favorites;
        }

    public ArrayList<String> getDownload(Context context) {
        SharedPreferences settings;
        List<String> download;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Same decoding as getFavorites: null when the key is absent, otherwise a mutable copy.
        if (settings.contains(DOWNLOAD)) {
            String jsonDownload = settings.getString(DOWNLOAD, null);
            Gson gson = new Gson();
            String[] downloadItems = gson.fromJson(jsonDownload,
                    String[].class);
           download = Arrays.asList(downloadItems);
            download = new ArrayList<String>(download);
        } else
            return null;

        return (ArrayList<String>) download;
    }
}
