package ru.torsalia.moozza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

import java.util.ArrayList;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.network.service.ApiHolder;

/**
 * The popular list's screen over two other lists: the recommendations (destination
 * fragment_recommend) and, given the playlist_id, owner_id and title that MyPlaylistsFragment
 * passes, a playlist's songs (destination fragment_playlist_songs).
 */
public class RecommendFragment extends PopularFragment {
    /**
     * Without playlist_id in the arguments this lists the recommendations, otherwise that
     * playlist's songs.
     */
    @Override
    protected Observable<ArrayList<Audio>> request() {
        // The arguments must be set: a null bundle throws on the next line.
        Bundle args = getArguments();
        if (!args.containsKey("playlist_id"))
            return ApiHolder.audioApi.getRecommendations();
        return ApiHolder.audioApi.getAlbumAudios(args.getInt("playlist_id"), args.getInt("owner_id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The passed playlist title, or the recommendations' menu title when none is passed.
        getActionBarSupport().setTitle(getArguments().getString("title", getString(R.string.menu_recommend)));
        return root;
    }
}
