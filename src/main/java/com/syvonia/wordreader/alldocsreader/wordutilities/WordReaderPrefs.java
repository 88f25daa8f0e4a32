package com.syvonia.wordreader.alldocsreader.wordutilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the first-run flag and the chosen file-type position of the main
 * screen's spinner (0..7, an index into MainActivity's types).
 */
public class WordReaderPrefs {
    private static final String PREFS_NAME = "WordReaderPrefs";
    private static final String KEY_FIRST_TIME = "firstTime";
    private static final String KEY_POSITION = "position";

    private final SharedPreferences preferences;

    public WordReaderPrefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTime() {
        return preferences.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        preferences.edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public int getPosition() {
        return preferences.getInt(KEY_POSITION, 0);
    }

    public void setPosition(int position) {
        preferences.edit().putInt(KEY_POSITION, position).apply();
    }
}
