package ru.torsalia.moozza.media;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.network.model.ExtraInfo;
import ru.torsalia.moozza.network.service.ApiHolder;

/**
 * Cover art of a track, looked up through the iTunes search and stored in itunes_albums by the
 * audio id. An empty cover means not looked up yet, "no_img" that the search knows none.
 */
public class CoverArt {
    /**
     * Stored in all three columns when the search finds no track, so that track is not searched
     * again.
     */
    private static final String NO_IMAGE = "no_img";

    private static ExtraInfo stored(Audio audio) {
        return AppDatabase.database().itunesAlbums().get(audio.id);
    }

    public static String getCover(Audio audio) {
        ExtraInfo info = stored(audio);
        return info == null ? "" : info.title;
    }

    public static String getCoverMedium(Audio audio) {
        ExtraInfo info = stored(audio);
        return info == null ? "" : info.subtitle;
    }

    /**
     * Searches the track by artist and title and stores its artwork. The callback, called off the UI
     * thread, gets true when the cover changed, false when there is none or the search failed.
     */
    public static void loadCover(Audio audio, Consumer<Boolean> callback) {
        ApiHolder.itunesApi.searchTracks(audio.artist + " " + audio.title)
                .subscribeOn(Schedulers.io())
                .map(track -> save(audio, track.artworkUrlOfSize("300x300"),
                        track.artworkUrlOfSize("600x600"), track.getHighResArtworkUrl()))
                .onErrorReturn(e -> {
                    // ITunesSearchConverter answers a search without a result with a plain
                    // IOException; after a network failure (a subclass) the track is looked up again.
                    if (e.getClass() == IOException.class)
                        save(audio, NO_IMAGE, NO_IMAGE, NO_IMAGE);
                    // Failures always report false; the error never reaches the callback as an
                    // error.
                    return false;
                })
                .subscribe(callback);
    }

    private static boolean save(Audio audio, String cover, String medium, String max) {
        // Must be read before the replace below. A newly stored "no_img" never counts as a change.
        boolean changed = !NO_IMAGE.equals(cover) && !cover.equals(getCover(audio));
        // Replaces any earlier row for this audio id.
        AppDatabase.database().itunesAlbums().insertReplace(new ExtraInfo(audio.id, cover, medium, max));
        return changed;
    }
}
