/*
 * Shows one user's audio list from the local database and refreshes it from the network each time
 * the content changes. Loaded items are tagged with the user's id and written over the cached
 * rows. The exception is when home is set, userId equals Settings.getUserId() and items are
 * already shown. Then, if the fresh list has more tracks with no source than the shown one, a
 * dialog lets the user either accept it as is or first copy missing urls from local tracks with
 * the same id. Arguments read in onCreate choose the user, whether that comparison applies, and
 * whether a toolbar with the user name is shown.
 */
package ru.torsalia.moozza;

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

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.network.service.ApiHolder;

@SuppressLint("CheckResult")
public class AudiosFragment extends BaseAudiosFragment {

    private int userId;
    private boolean home;
    private String username;
    private boolean toolbarCounters;

    /**
     * Both database calls run on the calling thread, which for every caller in this class is the
     * main thread.
     */
    private void replaceAudios(int userId, List<Audio> audios) {
        AppDatabase.database().audios().clear(userId);
        AppDatabase.database().audios().insert(audios);
    }

    /**
     * Linear scan returning the first item with a matching id, or null; restoring therefore costs
     * one scan per sourceless track.
     */
    private Audio findAudioById(List<Audio> localAudios, int id) {
        for (Audio audio : localAudios) {
            if (audio.id() == id)
                return audio;
        }
        return null;
    }

    /**
     * A song counts as unavailable when its source is empty after trimming; sources "", "  " and
     * "a" give 2. source() must not return null, since trim would throw.
     */
    private int countUnavailableSongs(List<? extends BaseSong> audios) {
        int unavailable = 0;
        for (BaseSong song : audios) {
            if (TextUtils.isEmpty(song.source().trim()))
                unavailable++;
        }
        return unavailable;
    }

    private void onSkipRestore(List audios, DialogInterface dialog, int which) {
        replaceAudios(userId, audios);
    }

    private void onRestoreConfirmed(List audios, DialogInterface dialogInterface, int i) {
        restoreMissingTracks(audios);
    }

    private void showUnavailableDialogLater(ArrayList audios, int missingBefore, int missingAfter) {
        showUnavailableTracksDialog(audios, missingBefore, missingAfter);
    }

    /**
     * Used as the stream filter: a response arriving after the fragment is detached is dropped,
     * and doFinally still stops the spinner.
     */
    private boolean isFragmentActive(ArrayList audios) {
        return isAdded();
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleLoadedAudios(ArrayList audios) {
        for (Object o : audios)
            ((Audio) o).friend_id = userId;
        // With 2 unavailable before and 5 after, the dialog reports 3; with 5 before and 2 after,
        // the cache is replaced at once.
        if (home && userId == Settings.getUserId() && adapter != null && adapter.getItems().size() > 0) {
            int unavailableBefore = countUnavailableSongs(adapter.getItems());
            int unavailableAfter = countUnavailableSongs(audios);
            if (unavailableAfter > unavailableBefore) {
                // Returning leaves the cache untouched until the user picks a dialog button, and
                // both buttons end in replaceAudios.
                post(() -> showUnavailableDialogLater(audios, unavailableBefore, unavailableAfter));
                return;
            }
        }
        replaceAudios(userId, audios);
    }

    private void onUndoRestore(List found_audios, View view) {
        showRestoredTracksDialog(found_audios);
    }

    private void showRestoredTracksDialog(List<String> founded) {
        CharSequence potentialTracks = TextUtils.join("\n", founded);
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.restored_tracks_title)
                .setMessage(potentialTracks)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void showUnavailableTracksDialog(List<Audio> audios, int missingBefore, int missingAfter) {
        // The dialog is posted, so the fragment may have been detached before it runs.
        if (!isAdded())
            return;

        // The dialog is not cancelable, so the user must choose; cancel stores the fresh list
        // without restoring anything.
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.unavailable_tracks)
                .setMessage(getString(R.string.unavailable_tracks_message, missingAfter - missingBefore))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onSkipRestore(audios, dialog, which))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onRestoreConfirmed(audios, dialog, which))
                .show();
    }

    public static AudiosFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        // home is always true here; username and toolbar_counters are not set, so onCreate reads null
        // and false.
        args.putBoolean("home", true);
        AudiosFragment f = new AudiosFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * For each fresh track whose source is empty, takes the url of the cached track with the same
     * id. It then saves the fresh list and reports how many urls were found.
     */
    private void restoreMissingTracks(List<Audio> audios) {
        List<String> foundedTracks = new ArrayList<>();
        List<Audio> localAudios = (List<Audio>) adapter.getAllItems();
        AppSettings.prepareSongs(localAudios);

        for (int i = 0; i < audios.size(); i++) {
            Audio audio = audios.get(i);
            if (TextUtils.isEmpty(audio.source())) {
                Audio localAudio = findAudioById(localAudios, audio.id());
                // The assignment copies the local url even when it is empty; only non-empty ones
                // are listed in the snackbar.
                if (localAudio != null && !TextUtils.isEmpty(audio.url = localAudio.url))
                    foundedTracks.add(localAudio.toString());
            }
        }

        // getView() must be non-null here, since the snackbar anchors to the recycler view.
        Snackbar snackbar = Snackbar.make(
                getView().findViewById(R.id.recycler),
                getString(R.string.restored_tracks_count, foundedTracks.size()),
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.show, view -> onUndoRestore(foundedTracks, view));
        snackbar.show();
        replaceAudios(userId, audios);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (toolbarCounters) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            setToolbar(toolbar);
            getActionBarSupport().setTitle(username);
            getActionBarSupport().setDisplayHomeAsUpEnabled(true);
            getActionBarSupport().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        }

        return view;
    }

    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> songs) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        AppSettings.prepareSongs(songs);
        return new AudioSongAdapter(activity, (List<Audio>) songs);
    }

    @Override
    public PopupMenu createOverflowMenu(View v, int position, BaseSong base_song) {
        PopupMenu popupMenu = super.createOverflowMenu(v, position, base_song);
        Menu menu = popupMenu.getMenu();

        MenuItem item_add = menu.findItem(R.id.item_add);
        item_add.setVisible(false);

        return popupMenu;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Cached rows for userId reach updateSongs through this observer whether or not the
        // network request below runs.
        AppDatabase.database().audios().byFriend(userId).observe(this, songs -> updateSongs(songs));
        if (!AppSettings.isOnline()) {
            AppSettings.showMessage(getActivity(), R.string.error_no_connection);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            // observeOn moves handleLoadedAudios and its database writes to the main thread;
            // doFinally stops the spinner after success, error or a filtered-out response.
            ApiHolder.audioApi.getAudios(userId, 5000)
                    .filter(audios -> isFragmentActive(audios))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> stopRefreshing())
                    .subscribe(audios -> handleLoadedAudios(audios), AppSettings.errorHandler(getActivity()));
        }
    }

    @Override
    public int getLayoutId() {
        // newInstance never sets toolbar_counters, so fragments made there use the parent layout
        // and skip the toolbar setup in onCreateView.
        return toolbarCounters ? R.layout.fragment_local_songs : super.getLayoutId();
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (optionsMenu != null && toolbarCounters) {
            return true;
        } else {
            return super.onMenuItemActionCollapse(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; missing keys read as 0, null and false.
        userId = getArguments().getInt("user_id");
        username = getArguments().getString("username");
        home = getArguments().getBoolean("home");

        toolbarCounters = getArguments().getBoolean("toolbar_counters");

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (toolbarCounters)
            menu.findItem(R.id.item_cache).setVisible(false);
    }
}
