/*
 * MyAudiosFragment lists one user's tracks. onContentChanged first subscribes setSongs to the
 * stored rows for userId, then requests the tracks from the API. onAudiosLoaded never calls
 * setSongs itself, so the screen changes only through the database subscription. Normally the
 * fresh list is written straight to the database. On the home screen of the signed-in user, if the
 * new list has more tracks with blank sources than the adapter shows, writing waits for a dialog,
 * and accepting it first copies urls from the adapter's items. All four fields come from the
 * arguments read in onCreate, so they must be set before the view is built.
 */
package ru.torsalia.moozza.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.BaseAudiosFragment;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.network.service.ApiHolder;

@SuppressLint("CheckResult")
public class MyAudiosFragment extends BaseAudiosFragment {
    /**
     * Set once in onCreate from the "user_id", "username", "home" and "toolbar_counters" arguments
     * and not changed afterwards.
     */
    private int userId;
    private String userName;
    private boolean isHome, useToolbarCounters;

    /**
     * Clears the stored rows for userId before inserting, so the stored list for that user is
     * replaced rather than appended to.
     */
    private void cacheAudios(int userId, List<Audio> audios) {
        AppDatabase.database().audios().clear(userId);
        AppDatabase.database().audios().insert(audios);
    }

    /**
     * Linear scan that returns the first track with the id, or null when none matches; restore
     * calls it once per blank track.
     */
    private Audio findAudioById(List<Audio> audios, int audioId) {
        for (Audio audio : audios) {
            if (audio.id() == audioId)
                return audio;
        }
        return null;
    }

    /**
     * Counts songs whose source is empty after trimming; for sources "", "  " and a real url it
     * returns 2.
     */
    private int countUnavailable(List<? extends BaseSong> songs) {
        int count = 0;
        for (BaseSong song : songs) {
            if (TextUtils.isEmpty(song.source().trim()))
                ++count;
        }
        return count;
    }

    private void postUnavailableDialog(ArrayList<Audio> audios, int oldCount, int newCount) {
        showUnavailableTracksDialog(audios, oldCount, newCount);
    }

    /**
     * Used as the stream filter: an emission that arrives after the fragment is detached is
     * dropped, so nothing is cached or shown.
     */
    private boolean isAttached(ArrayList<Audio> audios) {
        return isAdded();
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onAudiosLoaded(ArrayList<Audio> audios) {
        // Stamps every fetched track with the owner id before it can be stored.
        for (int i = 0; i < audios.size(); i++) {
            audios.get(i).friend_id = userId;
        }
        // The comparison needs a non-empty adapter as a baseline, so the first load, other users'
        // lists and non-home screens always cache at once.
        if (isHome && userId == Settings.getUserId() && adapter != null && adapter.getSongs().size() > 0) {
            int oldCount = countUnavailable(adapter.getSongs());
            int newCount = countUnavailable(audios);
            // Example: the adapter shows 2 blank tracks and the fetch has 5, so the dialog reports
            // 3; with 5 shown and 5 fetched the list is cached directly.
            if (newCount > oldCount)
                runOnUiThread(() -> postUnavailableDialog(audios, oldCount, newCount));
            else
                cacheAudios(userId, audios);
        } else {
            cacheAudios(userId, audios);
        }
    }

    private void onRestoredTracksClick(List<String> tracks, View v) {
        showRestoredTracksDialog(tracks);
    }

    /**
     * One restored track per line, each from the item's toString.
     */
    private void showRestoredTracksDialog(List<String> l) {
        String msg = TextUtils.join("\n", l);
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.restored_tracks_title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * When isAdded() is false this returns without caching, so the fresh list is dropped. Cancel caches
     * the new list as is, and yes tries to restore first.
     */
    private void showUnavailableTracksDialog(List<Audio> tracks, int oldCount, int newCount) {
        if (!isAdded())
            return;
        // Not cancelable, so back or an outside tap cannot dismiss it; the fresh list is stored
        // only through one of the two buttons.
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.unavailable_tracks)
                .setMessage(getString(R.string.unavailable_tracks_message, newCount - oldCount))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> keepTracksWithoutRestore(tracks, dialog, which))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> restoreTracks(tracks, dialog, which))
                .show();
    }

    /**
     * The factory always sets home to true. Without username or toolbar_counters, onCreate reads null
     * and false.
     */
    public static MyAudiosFragment newInstance(int userId) {
        // These keys are the ones onCreate reads.
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putBoolean("home", true);
        MyAudiosFragment f = new MyAudiosFragment();
        f.setArguments(args);
        return f;
    }

    private void restoreTracks(List<Audio> tracks, DialogInterface dialog, int pos) {
        restoreUnavailableTracks(tracks);
    }

    private void keepTracksWithoutRestore(List<Audio> tracks, DialogInterface dialog, int pos) {
        cacheAudios(userId, tracks);
    }

    /**
     * Восстановление треков
     */
    private void restoreUnavailableTracks(List<Audio> tracks) {
        // fromDB is the adapter's current list, so urls can only come from tracks already on
        // screen.
        List<String> restored = new ArrayList<>();
        List<Audio> fromDB = adapter.getItems();
        AppSettings.prepareSongs(fromDB);
        for (int i = 0; i < tracks.size(); ++i) {
            Audio track = tracks.get(i);
            // Only tracks with an empty source are looked at; tracks that already have one are
            // cached unchanged.
            if (TextUtils.isEmpty(track.source())) {
                Audio inDb = findAudioById(fromDB, track.id());
                if (inDb == null)
                    continue;
                String url = inDb.url;
                // The url is copied even when empty, but such a track is not counted as restored.
                // Example: three blank tracks, one absent from the adapter, one matched with an
                // empty url and one with a url, give a count of 1.
                track.url = url;
                if (TextUtils.isEmpty(url))
                    continue;
                restored.add(inDb.toString());
            }
        }

        // The snackbar is anchored to the recycler in this fragment's view, and its action lists
        // the restored tracks.
        View root = getView().findViewById(R.id.recycler);
        Snackbar snackbar = Snackbar.make(root, getString(R.string.restored_tracks_count, restored.size()), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.show, v -> onRestoredTracksClick(restored, v));
        snackbar.show();

        // The whole fetched list is stored, including blank tracks that could not be restored.
        cacheAudios(userId, tracks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Only with toolbar counters does this fragment install its own toolbar, title and up
        // button.
        if (useToolbarCounters) {
            setToolbar(root.findViewById(R.id.toolbar));
            getActionBarSupport().setTitle(userName);
            getActionBarSupport().setDisplayHomeAsUpEnabled(true);
            getActionBarSupport().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        }
        return root;
    }

    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> audios) {
        FragmentActivity a = getActivity();
        AppSettings.prepareSongs(audios);
        return new AudioSongAdapter(a, (List<Audio>) audios);
    }

    @Override
    public PopupMenu createOverflowMenu(View v, int pos, BaseSong song) {
        PopupMenu menu = super.createOverflowMenu(v, pos, song);
        // Hides the add action in every track's popup menu on this screen.
        menu.getMenu().findItem(R.id.item_add).setVisible(false);
        return menu;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // The subscription is made before the online check, so stored tracks still show when
        // offline.
        AppDatabase.database().audios()
                .byFriend(userId)
                .observe(this, this::setSongs);

        if (!AppSettings.isOnline()) {
            AppSettings.showMessage(getActivity(), R.string.error_no_connection);
            return;
        }


        // Only set once the device is online; the offline return leaves the spinner untouched.
        swipeRefreshLayout.setRefreshing(true);

        // doFinally clears the spinner on success, on error and when the filter drops the result.
        ApiHolder.audioApi.getAudios(userId, 5000)
                .filter(audios -> isAttached(audios))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopRefreshing())
                .subscribe(this::onAudiosLoaded, AppSettings.errorHandler(getActivity()));
    }

    @Override
    public int getLayoutId() {
        // With toolbar counters, the own layout must contain R.id.toolbar, because onCreateView
        // uses it without a null check.
        return !useToolbarCounters ? super.getLayoutId() : R.layout.fragment_local_songs;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Parsed as (optionsMenu != null && useToolbarCounters) || super: with counters and a menu
        // it returns true without calling the base class.
        return optionsMenu != null && useToolbarCounters || super.onMenuItemActionCollapse(item);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // getArguments must be non-null here; newInstance always supplies a bundle.
        userId = getArguments().getInt("user_id");
        userName = getArguments().getString("username");
        isHome = getArguments().getBoolean("home");
        useToolbarCounters = getArguments().getBoolean("toolbar_counters");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With toolbar counters the cache menu item is hidden.
        if (useToolbarCounters)
            menu.findItem(R.id.item_cache).setVisible(false);
    }
}
