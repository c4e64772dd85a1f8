package ru.torsalia.moozza.core;

public class EventCounter {
    /**
     * Always returns 0, whatever the code and arguments.
     */
    public static int countMode(int code, String artist, String title) {
        return 0;
    }

    public static int countMode3(String artist, String title) {
        return countMode(3, artist, title);
    }

    public static int countMode5(String artist, String title) {
        return countMode(5, artist, title);
    }
}
