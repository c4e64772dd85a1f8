/*
 * Lists the music files found on the device. onContentChanged checks permissions under request
 * code 100, shows the refresh spinner and scans on a new thread. The result is posted back to the
 * UI thread, which stops the spinner and calls setSongs. A granted permission result runs
 * onContentChanged again.
 */
package ru.torsalia.moozza;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.CoverSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.api.model.LocalSong;
import ru.torsalia.moozza.core.LocalMusicQuery;
import ru.torsalia.moozza.media.AppSettings;

public class LocalSongsFragment extends BaseAudiosFragment {
    private void onSongsLoaded(ArrayList localSongs) {
        swipeRefreshLayout.setRefreshing(false);
        setSongs(localSongs);
    }

    private void scanLocalSongs() {
        ArrayList<LocalSong> localSongs = LocalMusicQuery.loadLocalSongs(getActivity());
        for (LocalSong song : localSongs) {
            // duration() is called on each song on the worker thread and its value is dropped, so
            // any work it does happens before the list reaches the UI.
            song.duration();
        }
        // The spinner and setSongs touch views, so they are posted to the UI thread.
        runOnUiThread(() -> onSongsLoaded(localSongs));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getActionBarSupport().setTitle(R.string.item_local_music);
        float elevation = getResources().getDimension(R.dimen.action_bar_elevation);
        getActionBarSupport().setElevation(elevation);
        return view;
    }

    @Override
    public void onListLoaded() {
        super.onListLoaded();
        // The overflow listener is cleared after every load, which leaves local songs without
        // overflow actions.
        if (adapter != null) adapter.setOnOverflowClickListener(null);
    }

    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> songs) {
        return new CoverSongAdapter(getContext(), songs);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Without permissions the method returns before the spinner starts, so the spinner does
        // not stay on.
        if (!AppSettings.checkPermissions(this, 100)) return;
        swipeRefreshLayout.setRefreshing(true);
        // Each call starts its own thread, so two quick refreshes run two scans, and the one that
        // finishes last sets the list.
        new Thread(this::scanLocalSongs).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the result arrays are empty when the request was cancelled
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only request code 100 with a granted first result reloads; a denial leaves the list
            // as it was.
            onContentChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_songs;
    }
}
