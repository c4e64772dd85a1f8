/*
 * Shows the songs found for a query passed in the fragment arguments, searching by performer only
 * or across all songs. Arguments are read in onCreate, and the toolbar title and subtitle are set
 * from them when the view is built. onContentChanged runs the search through the audio API and
 * hands the songs to the base class through setSongs. The refresh spinner is turned on before the
 * request and turned off when the stream ends, whatever the outcome.
 */
package ru.torsalia.moozza;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.network.service.ApiHolder;

public class SearchResultsFragment extends BaseAudiosFragment {

    private String query;
    private boolean performerOnly;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_results;
    }

    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> songs) {
        // The raw List cast lets the wildcard-typed list pass to the adapter's constructor.
        return new AudioSongAdapter(getActivity(), (List) songs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        setToolbar(toolbar);

        ActionBar bar = getActionBarSupport();
        // query and performerOnly come from the arguments read in onCreate, so they must be set before
        // the view is built.
        bar.setTitle(query);
        // The subtitle shows which search mode is active.
        bar.setSubtitle(performerOnly ? R.string.label_search_artist : R.string.item_search);
        bar.setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        bar.setDisplayHomeAsUpEnabled(true);

        return root;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // When offline, only a message is shown and no request is made, so the spinner never
        // starts.
        if (!AppSettings.isOnline()) {
            AppSettings.showMessage(getActivity(), R.string.error_no_connection);
            return;
        }

        swipeRefreshLayout.setRefreshing(true);

        // The third argument is 1 when performerOnly is set and 0 otherwise. The filter drops
        // results that arrive once the fragment is no longer added, so setSongs runs only on an
        // attached fragment. doFinally stops the spinner after success, error or an empty
        // completion.
        ApiHolder.audioApi
                .search(query, 100, performerOnly ? 1 : 0, 1)
                .filter(this::handleResults)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(this::stopRefreshing)
                .subscribe(this::setSongs, AppSettings.errorHandler(getActivity()));
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    // results are only delivered while the fragment is still attached
    private boolean handleResults(ArrayList songs) {
        return isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        query = args.getString("q");
        // A missing performer_only key reads as false, which gives a general search.
        performerOnly = args.getBoolean("performer_only");
    }

}
