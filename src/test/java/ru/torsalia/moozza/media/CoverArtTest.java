/*
 * Shows one Audio row in a RecyclerView on a bare activity, then waits for AudioSongAdapter to
 * look up the row's cover through ApiHolder.itunesApi. Before each test that API is wrapped so the
 * search terms it receives are recorded. A found cover must refresh the row once, set the audio's
 * cover link and store the album in the database, and a later rebind must not search again. An
 * unknown track must keep the placeholder and cause no refresh.
 */
package ru.torsalia.moozza.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.network.model.ITunesApi;
import ru.torsalia.moozza.network.service.ApiHolder;

/** Cover art of a song list's rows, looked up in the iTunes stand-in (stubs/server) and stored. */
@RunWith(RobolectricTestRunner.class)
public class CoverArtTest {
    /**
     * Synchronized because the wrapped API may be called from the adapter's background thread
     * while the test reads the list on its own.
     */
    private final List<String> searches = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> refreshed = new ArrayList<>();
    private RecyclerView list;

    @Before
    public void countSearches() {
        ITunesApi itunes = ApiHolder.itunesApi;
        // The wrapper forwards each term to the API installed before it, so lookups still reach
        // the server and are only counted.
        ApiHolder.itunesApi = term -> {
            searches.add(term);
            return itunes.searchTracks(term);
        };
    }

    private Audio show(int id, String artist, String title) {
        Audio audio = new Audio();
        audio.id = id;
        audio.artist = artist;
        audio.title = title;
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AudioSongAdapter adapter = new AudioSongAdapter(activity, new ArrayList<>(Collections.singletonList(audio)));
        // Registered before setAdapter, so no change notice sent after the first bind is missed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshed.add(positionStart);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        return audio;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted at the last moment. This await does not assert, so
        // each test checks its own outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowGetsItsCoverOnce() throws InterruptedException {
        Audio audio = show(101, "Северный ветер", "Утро над рекой");
        await(() -> !refreshed.isEmpty());

        // The song sits at adapter position 1, as the placeholder test's view lookup also shows.
        // Exactly one entry means the found cover refreshed the row once.
        assertEquals(Collections.singletonList(1), refreshed);
        assertTrue(audio.cover(), audio.cover().matches("https://.*/img/1e88e5/300x300\\.jpg"));
        assertTrue(AppDatabase.database().itunesAlbums().get(101).link.endsWith("/10000x10000-999.jpg"));
        // Rebinding every row after the cover is stored must not search again: the term list keeps
        // one entry, artist and title joined by a space.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Северный ветер Утро над рекой"), searches);
    }

    @Test
    public void unknownTrackKeepsThePlaceholder() throws InterruptedException {
        Audio audio = show(102, "Никто", "Нигде");
        // The wait ends when the cover reads no_img, kept for a track the search did not find;
        // refreshed cannot serve as the signal since no refresh is expected.
        await(() -> "no_img".equals(audio.cover()));

        assertEquals("no_img", audio.coverMedium());
        assertTrue(refreshed.isEmpty());
        ImageView album = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.audio_album);
        assertEquals(R.drawable.audio_placeholder, shadowOf(album.getDrawable()).getCreatedFromResId());
    }
}
