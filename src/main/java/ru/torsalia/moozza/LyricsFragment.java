/*
 * Shows the lyrics for the Audio passed under the "audio" argument. Creating the view shows a
 * progress bar, reports an analytics event and starts a thread. The thread tries LyricsLoader and
 * falls back to LyricsSearch when the loader gives nothing. The text is then posted to the UI
 * thread, which hides the bar and sets the text.
 */
package ru.torsalia.moozza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.appbar.MaterialToolbar;
import com.yandex.metrica.YandexMetrica;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.lyrics.LyricsLoader;
import ru.torsalia.moozza.lyrics.LyricsSearch;

public class LyricsFragment extends BaseFragment {
    private ContentLoadingProgressBar progressBar;
    private TextView lyricsView;
    private Audio audio;
    private MaterialToolbar toolbar;

    private void showLyrics(String lyrics) {
        progressBar.hide();
        lyricsView.setText(lyrics);
    }

    private void loadLyrics() {
        String lyrics = LyricsLoader.load(audio);
        // TextUtils.isEmpty treats null and "" alike, so either result falls back to the search.
        if (TextUtils.isEmpty(lyrics))
            lyrics = LyricsSearch.find(audio, true);

        // A final copy is needed because lyrics is reassigned above, and the lambda can only
        // capture an effectively final variable.
        final String lyrics2 = lyrics;
        runOnUiThread(() -> showLyrics(lyrics2));

    }

    private void requestLyrics() {
        YandexMetrica.reportEvent("Показать текст песни");
        new Thread(this::loadLyrics).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lyrics, container, false);
        // requireArguments throws if the fragment has no arguments; the audio must be read before
        // the toolbar uses its title and owner.
        audio = requireArguments().getParcelable("audio");

        lyricsView = root.findViewById(R.id.lyrics);
        progressBar = root.findViewById(R.id.progress);
        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(audio.title());
        toolbar.setSubtitle(audio.owner());

        setToolbar(toolbar);
        getActionBarSupport().setDisplayHomeAsUpEnabled(true);
        progressBar.show();
        requestLyrics();

        return root;
    }
}
