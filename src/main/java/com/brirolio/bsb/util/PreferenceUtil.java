/*
 * Wraps the private "bsb_preferences" file for simple values; each getPreference call makes a new
 * wrapper, yet all wrappers read and write the same file. Writes go through apply, so they return
 * before reaching disk while later reads already see the new value. A key never stored reads as
 * false, 0 or null.
 */
package com.brirolio.bsb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags and numbers, kept in one preferences file.
 */
public final class PreferenceUtil {
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        this.preferences = context.getSharedPreferences("bsb_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getPreference(Context context) {
        return new PreferenceUtil(context);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * A key stored by putInt and read here throws ClassCastException, since SharedPreferences does
     * not convert int to long.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The text under key, or null when none is kept. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
