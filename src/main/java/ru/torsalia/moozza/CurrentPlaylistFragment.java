/*
 * Shows the player service's current queue and scrolls to the playing track. The list is filled
 * only once the service connects, from playerService.getSongs. The type of the first song picks
 * the adapter: Audio items go through prepareSongs into an AudioSongAdapter, and LocalSong items
 * go into a CoverSongAdapter. Either adapter has its overflow button hidden.
 */
package ru.torsalia.moozza;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.adapter.CoverSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.api.model.LocalSong;
import ru.torsalia.moozza.media.AppSettings;

public class CurrentPlaylistFragment extends BaseAudiosFragment {

    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> songs) {
        SongAdapter adapter = null;
        // The list must not be empty, since get(0) throws on an empty list; only the first element
        // is checked, so a mixed queue is treated as the type of its first song.
        BaseSong track = songs.get(0);

        if (track instanceof Audio) {
            FragmentActivity context = getActivity();
            AppSettings.prepareSongs(songs);
            adapter = new AudioSongAdapter(context, (List) songs);
        } else if (track instanceof LocalSong) {
            FragmentActivity context = getActivity();
            adapter = new CoverSongAdapter(context, songs);
        }

        // A first song of any other type leaves adapter null, and null is returned.
        if (adapter != null) {
            adapter.setShowOverflow(false);
        }

        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_current_playing;
    }

    public static CurrentPlaylistFragment newInstance() {
        Bundle args = new Bundle();
        CurrentPlaylistFragment fragment = new CurrentPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setToolbar(toolbar);
        // The title is a fixed literal rather than a string resource.
        getActionBarSupport().setTitle("Текущий плейлист");
        return view;
    }

    @Override
    public void onListLoaded() {
        super.onListLoaded();
        int currentTrackIndex = getCurrentTrackIndex();
        // -1 means there is no current track, so the list keeps its scroll position.
        if (currentTrackIndex != -1) {
            recyclerView.scrollToPosition(currentTrackIndex);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // The queue is loaded only after the service connects, so the list stays empty until then.
        setSongs(playerService.getSongs());
    }
}
