/*
 * Thin wrappers over the app's default SharedPreferences, looked up from the given Context on each
 * call. Writes use commit, which saves synchronously, so a read right after a put sees the new
 * value.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    // Get int
    public int getInt2(Context c, String key) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(c);
        // When the key is missing this returns 7200, the two-hour interval in seconds used by the
        // alarm code.
        return prefs.getInt(key, 7200);
    }

    // Put int
    public void putInt2(Context c, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putInt(key, value).commit();
    }

    // Put boolean
    public void putBoolean2(Context c, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putBoolean(key, value).commit();
    }

    // Get boolean
    public boolean getBoolean2(Context c, String key) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(c);
        // A missing key reads as false, so automatic changes stay off until they are saved.
        return prefs.getBoolean(key, false);
    }
}
