package com.belritra.mixxmusicradio.extra;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, kept in its SharedPreferences so they survive a restart.
 */
public class SharePref {

    private static final String PREFS_NAME = "mixx_music_radio";
    private static final String KEY_PLAYING_STATUS = "playing_status";
    private final SharedPreferences preferences;

    private SharePref(Context context) {
        // The application context keeps the wrapper from holding an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per file, so each wrapper reads the same values. */
    public static SharePref getInstance(Context context) {
        return new SharePref(context);
    }

    public boolean getPlayingStatus() {
        // False until first saved, so a fresh install reads as not playing.
        return preferences.getBoolean(KEY_PLAYING_STATUS, false);
    }

    public void setPlayingStatus(boolean playing) {
        // apply writes to disk in the background; reads see the new value at once.
        preferences.edit().putBoolean(KEY_PLAYING_STATUS, playing).apply();
    }
}
