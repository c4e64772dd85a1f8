/*
 * Shows a list of songs and lets the user play, filter, select, cache and manage them, while
 * marking the song the player is on. Subclasses supply the adapter through createAdapter and load
 * content in onContentChanged, then pass the list to setSongs or updateSongs. setSongs builds a
 * fresh adapter, wires its click listeners back into this fragment, reapplies the stored filter
 * and marks the playing song. The player service is bound between onStart and onStop, and a player
 * listener re-marks the playing row on each track change. Tap, long tap and overflow clicks
 * resolve their row through the view holder kept in the clicked view's tag.
 */
package ru.torsalia.moozza;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.ActionModeCallback;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.network.service.ApiHolder;
import ru.torsalia.moozza.service.AudioPlayerService;
import ru.torsalia.moozza.service.CacheDownloadService;
import ru.torsalia.moozza.service.DownloadService;

/**
 * Base of the song lists: the layout by getLayoutId (with R.id.refresh and R.id.recycler), the
 * adapter made by createAdapter, onContentChanged on creation and on a swipe, the options menu
 * (filter, save the list for offline), the per-song overflow menu, multi-select, and the binding to
 * AudioPlayerService that marks the playing song. A tap plays the list from that song, the header's
 * shuffle plays it in a shuffled order.
 */
@SuppressLint("CheckResult")
public abstract class BaseAudiosFragment extends BaseFragment implements ServiceConnection,
        SwipeRefreshLayout.OnRefreshListener, MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener {
    /**
     * Replaced on each setSongs and null until the first list arrives, so the methods that read it
     * outside setSongs check for null first.
     */
    protected SongAdapter adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected Menu optionsMenu;
    protected AudioPlayerService playerService;
    private ActionModeCallback actionModeCallback;
    /**
     * Kept apart from the adapter so a query typed before a list loads, or before a reload, is
     * applied to the next adapter too.
     */
    private String filter = "";
    /**
     * Runs on every track change, so the mark follows the player even when playback was not
     * started from this list.
     */
    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            markPlaying();
        }
    };

    public int getLayoutId() {
        return R.layout.fragment_audios;
    }

    /**
     * Builds the adapter for one list; setSongs wires the listeners afterwards, so an
     * implementation only has to hand over the songs.
     */
    public abstract SongAdapter createAdapter(List<? extends BaseSong> songs);

    /**
     * Loads the list; the base stops the indicator that a swipe starts.
     */
    public void onContentChanged() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called at the end of setSongs, once the new adapter is attached and the playing song is
     * marked.
     */
    public void onListLoaded() {
    }

    public void setSongs(List<? extends BaseSong> songs) {
        // The open selection belongs to the old adapter, so it ends before that adapter is
        // dropped; this needs actionModeCallback, which onCreateView creates, so setSongs must not
        // run before the view exists.
        actionModeCallback.finishIfActive();
        adapter = createAdapter(songs);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        adapter.setOnOverflowClickListener(this::onOverflowClick);
        // Filtered before attaching, so the list never shows unfiltered rows for a frame.
        adapter.filter(filter);
        recyclerView.setAdapter(adapter);
        markPlaying();
        onListLoaded();
    }

    /**
     * Shows a new version of the list at the scroll position of the old one.
     */
    public void updateSongs(List<? extends BaseSong> songs) {
        // A new adapter would jump the list to the top; the layout manager's state is saved first
        // and restored after the swap.
        Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
        setSongs(songs);
        recyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    /**
     * The adapter position of the playing song, or -1.
     */
    public int getCurrentTrackIndex() {
        return adapter == null ? -1 : adapter.getPlayingPosition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        swipeRefreshLayout = root.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reattaches the adapter kept from an earlier view of this fragment; before the first list
        // it is null and the list stays empty.
        recyclerView.setAdapter(adapter);
        // Selection mode: its count and chosen songs come from the current adapter, and ending it
        // clears the adapter's selection.
        actionModeCallback = new ActionModeCallback((AppCompatActivity) getActivity()) {
            @Override
            public int getSelectedCount() {
                return adapter.getSelectedCount();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_selection, menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // item_play, the only item: the selected songs play in the list's order.
                play(adapter.getSelectedItems(), 0);
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                super.onDestroyActionMode(mode);
                // Runs however the mode ends, including through finishIfActive in setSongs, so no
                // selection outlives the mode.
                adapter.clearSelection();
            }
        };
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentChanged();
    }

    @Override
    public void onRefresh() {
        onContentChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // No BIND_AUTO_CREATE: a list never starts the player, it connects once playback has.
        requireContext().bindService(new Intent(getContext(), AudioPlayerService.class), this, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is removed before the reference is dropped, otherwise the player would keep
        // calling into a stopped fragment.
        if (playerService != null)
            playerService.getPlayer().removeListener(playerListener);
        playerService = null;
        requireContext().unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the service's own local binder gives access to the player; any other binder is
        // ignored and playerService stays null.
        if (!(service instanceof AudioPlayerService.LocalBinder))
            return;
        playerService = ((AudioPlayerService.LocalBinder) service).getService();
        playerService.getPlayer().addListener(playerListener);
        markPlaying();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        playerService = null;
    }

    /**
     * Marks the player's current song where this list shows it.
     */
    private void markPlaying() {
        // Nothing to mark until both a list and a connected player exist; it runs again when the
        // other arrives.
        if (adapter == null || playerService == null)
            return;
        int index = playerService.getPlayer().getCurrentMediaItemIndex();
        List<BaseSong> songs = playerService.getSongs();
        // An index outside the service's song list leaves the current mark as it is.
        if (index < 0 || index >= songs.size())
            return;
        int id = songs.get(index).id();
        List<BaseSong> shown = adapter.getItems();
        for (int i = 0; i < shown.size(); i++) {
            // Songs are matched by id, not by position, since the shown list can be filtered or in
            // another order; for example, with one header row and the match at index 2, row 3 is
            // marked.
            if (shown.get(i).id() == id) {
                adapter.setPlaying(i + adapter.getHeaderCount(), id);
                return;
            }
        }
    }

    /**
     * Starts the service on this list and index, then marks the row at once instead of waiting for
     * the player's transition callback; MainActivity, when it is the host, is told of the new song
     * too.
     */
    private void play(List<? extends BaseSong> songs, int index) {
        AudioPlayerService.startPlayback(getContext(), songs, index);
        BaseSong song = songs.get(index);
        // The song is looked up in the shown items and the header rows are added to get its
        // adapter position.
        adapter.setPlaying(adapter.getItems().indexOf(song) + adapter.getHeaderCount(), song.id());
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).onSongChanged(song);
    }

    /**
     * Expects the view holder to be stored as the clicked view's tag.
     */
    private int positionOf(View v) {
        return ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
    }

    private void onItemClick(View v) {
        int position = positionOf(v);
        if (v.getId() == R.id.songs_header_shuffle) {
            // A copy is shuffled so the adapter's own list keeps its order; an empty list plays
            // nothing.
            List<BaseSong> songs = new ArrayList<>(adapter.getItems());
            if (songs.isEmpty())
                return;
            Collections.shuffle(songs);
            play(songs, 0);
        } else if (actionModeCallback.isActive()) {
            adapter.toggleSelection(position);
            actionModeCallback.refreshSelection(position);
        } else {
            // The tapped row minus the header rows is the index into the shown songs; for example,
            // with one header, row 3 plays from song 2.
            play(adapter.getItems(), position - adapter.getHeaderCount());
        }
    }

    private boolean onItemLongClick(View v) {
        int position = positionOf(v);
        // Header rows can't be selected; returning false leaves the long tap unhandled.
        if (adapter.isHeader(position))
            return false;
        // The row is toggled first, then its position goes to the callback, which reads the new
        // count from the adapter.
        adapter.toggleSelection(position);
        actionModeCallback.selectItem(position);
        return true;
    }

    private void onOverflowClick(View v) {
        int position = positionOf(v);
        // getItem takes the adapter position and subtracts the header rows itself.
        createOverflowMenu(v, position, adapter.getItem(position)).show();
    }

    /**
     * The per-song menu: add to my audios, delete from them, save to the music folder, lyrics.
     */
    public PopupMenu createOverflowMenu(View v, int position, BaseSong song) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        popupMenu.inflate(R.menu.menu_song);
        // The song is cast to Audio, so this menu expects the list to hold API audios.
        popupMenu.setOnMenuItemClickListener(item -> onSongItemSelected(item, (Audio) song));
        return popupMenu;
    }

    private boolean onSongItemSelected(MenuItem item, Audio audio) {
        int id = item.getItemId();
        if (id == R.id.item_add) {
            // Adds the song to the user's audios; success shows a message, a failure goes to the
            // shared error handler.
            ApiHolder.audioApi.addAudio(audio.id, audio.owner_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newId -> AppSettings.showMessage(getContext(), R.string.audio_added), AppSettings.errorHandler(getActivity()));
        } else if (id == R.id.item_delete) {
            // On success the list is loaded again, so the deleted song disappears.
            ApiHolder.audioApi.deleteAudio(audio.id, audio.owner_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onContentChanged(), AppSettings.errorHandler(getActivity()));
        } else if (id == R.id.item_download) {
            DownloadService.startDownload(getContext(), audio);
        } else if (id == R.id.item_lyrics) {
            Bundle args = new Bundle();
            args.putParcelable("audio", audio);
            // The lyrics screen gets the whole audio under the argument key "audio".
            NavHostFragment.findNavController(this).navigate(R.id.fragment_lyrics, args);
        }
        // Every item of this menu counts as handled, even one that matches no branch.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_audios, menu);
        // Kept so that subclasses can change the menu's items later.
        optionsMenu = menu;
        MenuItem filterItem = menu.findItem(R.id.item_filter);
        // The filter is a collapsible SearchView: its typing drives onQueryTextChange and its
        // collapse clears the filter.
        filterItem.setOnActionExpandListener(this);
        ((SearchView) filterItem.getActionView()).setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the cache item is handled here, and only once a list is shown; every other item
        // goes to the parent.
        if (item.getItemId() != R.id.item_cache || adapter == null)
            return super.onOptionsItemSelected(item);
        // Every shown song that has a source goes to the offline cache, under its id as the player
        // keys it; the download's data is the name its notifications show.
        for (BaseSong song : adapter.<BaseSong>getItems()) {
            // Songs without a source have nothing to download and are skipped.
            if (TextUtils.isEmpty(song.source()))
                continue;
            String key = String.valueOf(song.id());
            DownloadRequest request = new DownloadRequest.Builder(key, Uri.parse(song.source()))
                    .setCustomCacheKey(key)
                    .setData(Util.getUtf8Bytes(song.toString()))
                    .build();
            // Each request goes to CacheDownloadService; the last argument asks not to start it as
            // a foreground service.
            com.google.android.exoplayer2.offline.DownloadService.sendAddDownload(requireContext(), CacheDownloadService.class, request, false);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Lets the filter field open.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Closing the filter field shows the whole list again.
        onQueryTextChange("");
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView, since the list already filters while
        // typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Stored even without an adapter, so setSongs applies it later.
        filter = newText;
        if (adapter != null)
            adapter.filter(filter);
        return true;
    }
}
