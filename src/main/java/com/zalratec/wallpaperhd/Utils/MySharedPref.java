/*
 * Wraps one private SharedPreferences file named by App.myPref with typed getters and setters for
 * a login flag, a user string and several category strings. A single editor is created in the
 * constructor and reused by every setter, and each setter commits at once. Getters return false or
 * an empty string when a key has never been set.
 */
package com.zalratec.wallpaperhd.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratec.wallpaperhd.App;

public class MySharedPref {
    public App app;
    /**
     * These strings are the stored preference keys themselves; renaming one leaves data saved
     * under the old name unreachable.
     */
    public final String isLoggedIn = "isLoggedIn";
    public final String userModel = "userModel";

    /********Categories***********/
    public final String ABSTRACT = "ABSTRACT";
    public final String ANIMALS = "ANIMALS";
    public final String ARCHITECTURE = "ARCHITECTURE";
    public final String BRANDS = "BRANDS";
    public final String FANTASY = "FANTASY";
    public final String GAMES = "GAMES";
    public final String SPORTS = "SPORTS";
    public final String FASHION = "FASHION";
    public final String FLOWERS = "FLOWERS";
    public final String FOOD = "FOOD";
    public final String TECHNOLOGY = "TECHNOLOGY";
    public final String MUSIC = "MUSIC";

    SharedPreferences shared;
    /**
     * Created once; every setter writes through this same editor and commits before returning.
     */
    SharedPreferences.Editor et;

    public MySharedPref(Context context) {
        shared = context.getSharedPreferences(App.myPref, Context.MODE_PRIVATE);
        et = shared.edit();
    }

    public boolean getIsLoggedIn() {
        // An absent key yields false either way; the contains check just makes that case explicit.
        return shared.contains(isLoggedIn) ? shared.getBoolean(isLoggedIn, false) : false;
    }

    //setter
    public void setIsLoggedIn(boolean login) {
        et.putBoolean(isLoggedIn, login);
        // commit writes before returning, so a getter called right after sees the new value.
        et.commit();
    }

    public String getUserModel() {
        return shared.contains(userModel) ? shared.getString(userModel, "") : "";
    }

    //setter
    public void setUserModel(String userdata) {
        et.putString(userModel, userdata);
        et.commit();
    }

    //ABSTRACT
    public String getAbstract() {
        // The string's format is whatever the caller stored; an unset category reads as an empty
        // string.
        return shared.contains(ABSTRACT) ? shared.getString(ABSTRACT, "") : "";
    }

    //setter
    public void setAbstract(String abstract1) {
        et.putString(ABSTRACT, abstract1);
        et.commit();
    }

    //ARCHITECTURE
    public String getArchitecture() {
        return shared.contains(ARCHITECTURE) ? shared.getString(ARCHITECTURE, "") : "";
    }

    //setter
    public void setArchitecture(String architecture) {
        et.putString(ARCHITECTURE, architecture);
        et.commit();
    }

    //Animal
    public String getAnimals() {
        return shared.contains(ANIMALS) ? shared.getString(ANIMALS, "") : "";
    }

    //setter
    public void setAnimals(String animal) {
        et.putString(ANIMALS, animal);
        et.commit();
    }

    //Brands
    public String getBrands() {
        return shared.contains(BRANDS) ? shared.getString(BRANDS, "") : "";
    }

    //setter
    public void setBrands(String brand) {
        et.putString(BRANDS, brand);
        et.commit();
    }

    //Fantasy
    public String getFantasy() {
        return shared.contains(FANTASY) ? shared.getString(FANTASY, "") : "";
    }

    //setter
    public void setFantasy(String fantasy) {
        et.putString(FANTASY, fantasy);
        et.commit();
    }

    //Games
    public String getGames() {
        return shared.contains(GAMES) ? shared.getString(GAMES, "") : "";
    }

    //setter
    public void setGames(String game) {
        et.putString(GAMES, game);
        et.commit();
    }



    /**
     * Clearing removes every key in this file, including the login flag and user string, not only
     * categories.
     */
    public void clearApp() {
        et.clear();
        et.apply();
        et.commit();
    }


}
