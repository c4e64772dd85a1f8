package ru.torsalia.moozza.api.model;

import android.media.MediaMetadataRetriever;
import android.util.SparseIntArray;

import java.io.Serializable;

import ru.torsalia.moozza.core.LocalMusicQuery;

public class LocalSong implements BaseSong, Serializable {

    public static final long serialVersionUID = 1L;

    public int id;
    public String path;
    public String artist;
    public String title;
    public long albumId;

    private String art;

    private static final SparseIntArray durationCache = new SparseIntArray();

    public LocalSong(long id, String artist, String title, long albumId, String path) {

        this.id = (int)id;
        this.artist = artist;
        this.title = title;
        this.albumId = albumId;
        this.path = path;
    }

    @Override
    public String cover() {
        if (art == null) art = "file://" + LocalMusicQuery.getAlbumArt(albumId);
        return art;
    }

    @Override
    public String coverMedium() {
        return cover();
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public int duration() {

        int hash = source().hashCode();
        int duration = durationCache.get(hash, -1);

        if (duration == -1) {

            duration = extractDuration();

            if (duration > 0) durationCache.append(hash, duration);
        }

        return duration;
    }

    private int extractDuration() {

        int duration;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {

            retriever.setDataSource(source());
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

        } catch (Throwable e) {

            duration = 0;

        } finally {

            try { retriever.release(); } catch (Exception ignored) { }

        }

        return duration;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String owner() {
        return artist;
    }

    @Override
    public String source() {
        return path;
    }

    @Override
    public boolean availableCache() {
        return false;
    }

    @Override
    public String toString() {

        return artist + " - " + title;
    }
}
