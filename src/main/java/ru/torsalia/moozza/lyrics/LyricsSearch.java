package ru.torsalia.moozza.lyrics;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.network.service.ApiHolder;

/**
 * Finds lyrics for a track whose own lyrics_id gives none: the API's audio search by artist and
 * title, then the lyrics of the first found copy of the same title that has them.
 */
public class LyricsSearch {

    /**
     * Runs on the calling thread. autoComplete lets the search correct mistakes in the query.
     * Returns "" when no copy has lyrics or the search fails.
     */
    public static String find(Audio audio, boolean autoComplete) {
        ArrayList<Audio> found;
        try {
            // Up to 10 results from offset 0; the last argument is 1 when the search may correct
            // the query. Blocks until the first answer.
            found = ApiHolder.audioApi.search(audio.artist + " " + audio.title, 10, 0, autoComplete ? 1 : 0)
                    .blockingFirst();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
        for (Audio copy : found) {
            // Skips copies without lyrics, copies sharing the track's own lyrics_id (which gave
            // none) and other titles; titles compare ignoring case.
            if (copy.lyrics_id == 0 || copy.lyrics_id == audio.lyrics_id || !copy.title.equalsIgnoreCase(audio.title))
                continue;
            // Each candidate costs one more blocking request, so at most 10 are tried.
            String lyrics = LyricsLoader.load(copy);
            if (!TextUtils.isEmpty(lyrics))
                return lyrics;
        }
        return "";
    }
}
