package ru.torsalia.moozza.api.model;

/**
 * A playable track, from the API (Audio) or from the device (LocalSong).
 */
public interface BaseSong {

    String cover();

    String coverMedium();

    /**
     * Lists match the playing song by id; the offline cache keys on it.
     */
    int id();

    /**
     * In seconds.
     */
    int duration();

    String title();

    String owner();

    /**
     * The stream URL or the file path.
     */
    String source();

    boolean availableCache();
}
