/*
 * MyPlaylistsFragment shows the playlists of ownerId. loadPlaylists watches the stored playlist
 * table and rebuilds the adapter on every emission. It then fetches playlists from the API on an
 * io thread. savePlaylists replaces the stored table, which brings a new emission, and then
 * requests the users and groups that own the playlists. Storing those rebinds the list. Pull to
 * refresh runs the same path again.
 */
package ru.torsalia.moozza.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.dara.muzza.R;
import ru.torsalia.moozza.BaseFragment;
import ru.torsalia.moozza.adapter.PlaylistAdapter;
import ru.torsalia.moozza.api.model.Playlist;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.ViewOutlines;
import ru.torsalia.moozza.network.service.ApiHolder;

@SuppressLint("CheckResult")
public class MyPlaylistsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The "user_id" argument, or the signed-in user when the argument is absent.
     */
    private int ownerId;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaylistAdapter adapter;
    /**
     * Kept so the next load can remove this subscription before adding a new one.
     */
    private LiveData<List<Playlist>> storedPlaylists;

    public static MyPlaylistsFragment newInstance() {
        Bundle args = new Bundle();
        MyPlaylistsFragment fragment = new MyPlaylistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new adapter and click listener are made for each emission instead of updating the old
     * adapter.
     */
    private void showPlaylists(List<Playlist> playlists) {
        adapter = new PlaylistAdapter(getContext(), playlists);
        adapter.setOnItemClickListener(this::onPlaylistClick);
        recyclerView.setAdapter(adapter);
    }

    private void loadPlaylists() {
        // A refresh replaces the previous observer, so one observer shows the table.
        if (storedPlaylists != null) storedPlaylists.removeObservers(getViewLifecycleOwner());
        storedPlaylists = AppDatabase.database().playlists().all();
        storedPlaylists.observe(getViewLifecycleOwner(), (p) -> showPlaylists(p));
        refreshLayout.setRefreshing(true);

        ApiHolder.audioApi.getPlaylists(ownerId, 0, 100)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopRefreshing())
                .subscribe(this::savePlaylists, AppSettings.errorHandler(getActivity()));
    }

    /**
     * Maps the clicked row view to its adapter position.
     */
    private void onPlaylistClick(View v) {
        int p = recyclerView.getChildAdapterPosition(v);
        Playlist playlist = adapter.getItem(p);
        openPlaylist(playlist);
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * clean runs before insert, so the table ends up with only this response, then owner profiles
     * are fetched for it.
     */
    private void savePlaylists(ArrayList<Playlist> playlists) {
        AppDatabase.database().playlists().clean();
        AppDatabase.database().playlists().insert(playlists);

        loadOwnerProfiles(playlists);
    }


    /**
     * If no table emission has built an adapter yet, storing still happens and the rebind is
     * skipped.
     */
    private void saveUsers(ArrayList users) {
        AppDatabase.database().users().insert(users);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    private void saveGroups(ArrayList groups) {
        AppDatabase.database().groups().insert(groups);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Passes the playlist's ids, counters and title to the songs destination as navigation
     * arguments.
     */
    private void openPlaylist(Playlist pl) {
        Bundle bundle = new Bundle();
        bundle.putInt("owner_id", pl.owner_id);
        bundle.putInt("playlist_id", pl.id);
        bundle.putInt("plays", pl.plays);
        bundle.putInt("followers", pl.followers);
        bundle.putString("title", pl.title);
        NavHostFragment.findNavController(this)
                .navigate(R.id.fragment_playlist_songs, bundle);
    }

    /**
     * Positive owner ids are users and all others are groups by absolute value: 7 goes to users,
     * -42 to groups as 42. The sets drop duplicates, and a copied playlist also brings in its
     * original's owner.
     */
    private void loadOwnerProfiles(List<Playlist> playlists) {
        Set<Integer> userIds = new HashSet<>();
        Set<Integer> groupIds = new HashSet<>();
        for (Playlist p : playlists) {
            if (p.owner_id > 0)
                userIds.add(p.owner_id);
            else
                groupIds.add(Math.abs(p.owner_id));
            Playlist.Original og = p.original;
            if (og != null) {
                if (og.owner_id > 0)
                    userIds.add(og.owner_id);
                else
                    groupIds.add(Math.abs(og.owner_id));
            }
        }
        // One batched request joins the ids with commas; it is skipped when no id was collected.
        if (!userIds.isEmpty()) {
            ApiHolder.usersApi.get(TextUtils.join(",", userIds),
                            "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::saveUsers, AppSettings.errorHandler(getActivity()));
        }
        if (!groupIds.isEmpty()) {
            ApiHolder.groupsApi.getById(TextUtils.join(",", groupIds), "")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::saveGroups, AppSettings.errorHandler(getActivity()));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.fragment_playlists, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(ViewOutlines.getAccentColor(getContext()));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The adapter field lives on the fragment, so it can be put back on a recreated view
        // before the new load replaces it.
        if (recyclerView.getAdapter() == null && adapter != null)
            recyclerView.setAdapter(adapter);
        loadPlaylists();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // newInstance puts no "user_id", so that path lists the signed-in user's playlists.
        ownerId = getArguments().getInt("user_id", Settings.getUserId());
    }

    @Override
    public void onRefresh() {
        loadPlaylists();
    }
}
