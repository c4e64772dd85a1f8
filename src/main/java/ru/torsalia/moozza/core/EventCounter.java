/*
 * Two helpers forward a tag and message to countMode at debug or warning priority, and all three
 * methods return its constant 0.
 */
package ru.torsalia.moozza.core;

import android.util.Log;

public class EventCounter {
    /**
     * Always returns 0, whatever the priority and arguments.
     */
    public static int countMode(int priority, String tag, String message) {
        return 0;
    }

    public static int countMode3(String tag, String message) {
        return countMode(Log.DEBUG, tag, message);
    }

    public static int countMode5(String tag, String message) {
        return countMode(Log.WARN, tag, message);
    }
}
