/*
 * Turns second counts into text: a pluralised hours, minutes or seconds string from resources, or
 * a clock-style timestamp built by ExoPlayer's Util through one static StringBuilder and Formatter
 * shared by every call.
 */
package ru.torsalia.moozza.media;

import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

import ru.dara.muzza.R;
import ru.torsalia.moozza.AppContext;

public class TimeFormatter {
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());

    /**
     * Возвращает строку типа
     * "2 часа"
     *
     * @param timeSeconds - время в секундах
     */
    public static String describeDuration(int timeSeconds) {
        // The bounds are strict and the division truncates: 5400 gives 1 hour, 3600 gives 60
        // minutes, 60 gives 60 seconds.
        if (timeSeconds > 3600) {
            int value = timeSeconds / 3600;
            return AppContext.context.getResources().getQuantityString(R.plurals.hours, value, value);
        } else if (timeSeconds > 60) {
            int value = timeSeconds / 60;
            return AppContext.context.getResources().getQuantityString(R.plurals.minutes, value, value);
        } else {
            int value = timeSeconds;
            return AppContext.context.getResources().getQuantityString(R.plurals.seconds, value, value);
        }
    }

    public static String formatTimestamp(int seconds) {
        // Seconds become milliseconds first; e.g. 75 becomes 75000 ms and is shown as 1:15.
        return Util.getStringForTime(builder, formatter, seconds * 1000);
    }
}
