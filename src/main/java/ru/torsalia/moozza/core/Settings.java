/*
 * Static wrappers around the shared preferences held by AppContext, plus typed accessors for the
 * stored tokens, user ID, dark mode, audio cache and music folder. Writes go through apply, which
 * updates the in-memory preferences at once and saves them to disk asynchronously.
 */
package ru.torsalia.moozza.core;

import android.content.SharedPreferences;
import android.os.Environment;

import ru.torsalia.moozza.AppContext;

public class Settings {

    /**
     * Captured once when the class initializes, so AppContext.preferences must be set before any
     * Settings member is first used.
     */
    public static final SharedPreferences prefs = AppContext.preferences;

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void clear() {
        // Removes every key, including both tokens and the user ID, so all getters return their
        // defaults afterwards.
        prefs.edit().clear().apply();
    }

    public static void setAccessToken(String token) {
        putString("access_token", token);
    }

    public static String getAccessToken() {
        // The empty default lets callers test with TextUtils.isEmpty, as ApiRequestInterceptor
        // does.
        return getString("access_token", "");
    }

    public static void setAudioAccessToken(String token) {
        putString("audio_access_token", token);
    }

    public static String getAudioAccessToken() {
        return getString("audio_access_token", "");
    }

    public static void setUserId(int id) {
        putInt("user_id", id);
    }

    public static int getUserId() {
        // Returns -1 when no user ID has been stored.
        return getInt("user_id", -1);
    }

    public static boolean isDarkMode() {
        return getBoolean("dark_mode", false);
    }

    public static boolean isAudioCacheEnabled() {
        // The audio cache counts as enabled unless the key has been stored as false.
        return getBoolean("audio_cache", true);
    }

    public static void setMusicDir(String dir) {
        putString("music_dir", dir);
    }

    public static String getMusicDir() {
        // When no folder has been saved, the default is the public Music directory on external
        // storage, computed on every call.
        return getString("music_dir", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath());
    }
}
