/*
 * Checks that LyricsFragment, given an Audio in its arguments, fills its lyrics view from the
 * server. It uses the lyrics id when that id has lyrics, searches by artist and title otherwise,
 * and leaves the text empty when neither finds any. Each case builds the Audio, attaches the
 * fragment to a bare activity, then drives the main looper until the placeholder text is replaced.
 */
package ru.torsalia.moozza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;

/** Lyrics of a track from the stand-in API (stubs/server): by its lyrics_id, else by a search. */
@RunWith(RobolectricTestRunner.class)
public class LyricsFragmentTest {

    /**
     * Runs before each test so the fragment's request is made for a signed-in user 1.
     */
    @Before
    public void signIn() {
        TestAppContext.signIn("token-anna-1", 1);
    }

    private static String shownLyrics(int lyricsId, String artist, String title) throws InterruptedException {
        // The fragment reads only what is set here: the lyrics id, artist and title.
        Audio audio = new Audio();
        audio.lyrics_id = lyricsId;
        audio.artist = artist;
        audio.title = title;
        Bundle args = new Bundle();
        args.putParcelable("audio", audio);
        LyricsFragment fragment = new LyricsFragment();
        fragment.setArguments(args);
        // commitNow makes the view exist when this returns, so requireView below does not throw.
        Robolectric.setupActivity(AppCompatActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        TextView lyrics = fragment.requireView().findViewById(R.id.lyrics);
        // Shown by the fragment's thread through the main looper, which runs only here.
        lyrics.setText("…");
        // Waits at most 200 × 50 ms = 10 s. On timeout the placeholder itself is returned, and the
        // assertion fails showing it.
        for (int i = 0; i < 200 && "…".equals(lyrics.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lyrics.getText().toString();
    }

    @Test
    public void showsLyricsById() throws InterruptedException {
        assertEquals("Город спит, горят огни,\nМы с тобой опять одни.", shownLyrics(502, "Тихие окна", "Город спит"));
    }

    @Test
    public void searchesWhenTheIdHasNoneAndShowsNothingWithoutAny() throws InterruptedException {
        assertEquals("Белые ночи, долгие дни,\nСевер не гасит огни.", shownLyrics(999, "Северный ветер", "Белые ночи"));
        // Id 0 with a title the search does not match gives empty text rather than the
        // placeholder.
        assertEquals("", shownLyrics(0, "Северный ветер", "Маяк"));
    }
}
