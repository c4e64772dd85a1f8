/*
 * Checks the song list screens against the test server as user 1. Each screen shows the server's
 * songs, and the tab screens page my audios and playlists. A refresh that loses URLs offers to
 * restore them, and add and delete reach the server. Filtering, tapping, shuffle and multi-select
 * are also covered. show puts each fragment in a bare activity, and songs waits until the adapter
 * holds enough items. Expected lists are mostly fetched straight from ApiHolder.audioApi with
 * blockingFirst, so they follow the server data rather than fixed ids.
 */
package ru.torsalia.moozza;

import static ru.torsalia.moozza.TestAppContext.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.SessionCache;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.fragments.MusicFragment;
import ru.torsalia.moozza.fragments.MyAudiosFragment;
import ru.torsalia.moozza.fragments.MyPlayListFragment;
import ru.torsalia.moozza.fragments.PopularFragment;
import ru.torsalia.moozza.fragments.RecommendFragment;
import ru.torsalia.moozza.network.service.ApiHolder;
import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * The song lists against the stand-in server (stubs/server/data.json, signed in as Anna, user 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {
    /**
     * Used to read services started through the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        TestAppContext.signIn("token-anna-1", 1);
    }

    private static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's view exist when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The ids the list shows once it holds at least count songs. */
    private static List<Integer> songs(BaseAudiosFragment fragment, int count) throws InterruptedException {
        // Waiting for a minimum size keeps a list that is still loading from being read too early.
        idleUntil(() -> fragment.adapter != null && fragment.adapter.getItems().size() >= count);
        return ids(fragment.adapter.getItems());
    }

    private static List<Integer> ids(List<? extends BaseSong> songs) {
        List<Integer> ids = new ArrayList<>();
        for (BaseSong song : songs)
            ids.add(song.id());
        return ids;
    }

    private static View row(BaseAudiosFragment fragment, int position) {
        // Idles first so the RecyclerView has laid out. A position that is not laid out gives null
        // from findViewHolderForAdapterPosition, and this throws.
        ShadowLooper.idleMainLooper();
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<Integer> myServerSongs() {
        // Asks the server directly for user 1's audios and blocks until the first result arrives.
        return ids(ApiHolder.audioApi.getAudios(1, 5000).blockingFirst());
    }

    /** My audios as the app stores and shows them: newest (highest id) first. */
    private List<Integer> myStoredSongs() {
        List<Integer> ids = myServerSongs();
        // Reverses the natural order of ids; for example, [101, 102, 103, 104] becomes [104, 103,
        // 102, 101].
        ids.sort(Collections.reverseOrder());
        return ids;
    }

    @Test
    public void eachScreenShowsTheServersSongs() throws InterruptedException {
        List<Integer> mine = myStoredSongs();
        // User 1 has four songs on the server, and several later cases rely on that count.
        assertEquals(4, mine.size());
        assertEquals(mine, songs(show(AudiosFragment.newInstance(1)), 4));
        assertEquals(mine, songs(show(MyAudiosFragment.newInstance(1)), 4));
        List<Integer> popular = ids(ApiHolder.audioApi.getPopular().blockingFirst());
        assertEquals(popular, songs(show(new PopularFragment()), popular.size()));
        RecommendFragment recommend = new RecommendFragment();
        // This case is compared with getRecommendations and has empty arguments. The playlist case
        // below passes playlist arguments instead.
        recommend.setArguments(new Bundle());
        List<Integer> recommended = ids(ApiHolder.audioApi.getRecommendations().blockingFirst());
        assertEquals(recommended, songs(show(recommend), recommended.size()));
        // A playlist's songs, with the arguments MyPlaylistsFragment passes.
        RecommendFragment playlist = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("owner_id", 1);
        args.putInt("playlist_id", 1);
        args.putString("title", "В дорогу");
        playlist.setArguments(args);
        assertEquals(Arrays.asList(101, 102, 202), songs(show(playlist), 3));
        // The action bar title comes from the title argument.
        assertEquals("В дорогу", playlist.getActionBarSupport().getTitle());
    }

    @Test
    public void tabScreensPageMyAudiosAndPlaylists() throws InterruptedException {
        // Each tab screen has two pages, and the second is titled for playlists.
        for (Fragment tabs : new Fragment[]{new HomeFragment(), new MusicFragment(), new MyPlayListFragment()}) {
            ViewPager pager = show(tabs).getView().findViewById(R.id.pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals("Плейлисты", pager.getAdapter().getPageTitle(1));
        }
        HomeFragment home = show(new HomeFragment());
        // Waits until the pager has added its first page fragment.
        idleUntil(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        Fragment first = home.getChildFragmentManager().getFragments().get(0);
        assertEquals(myStoredSongs(), songs((BaseAudiosFragment) first, 4));
    }

    @Test
    public void aRefreshThatLosesTracksAsksAndRestoresTheStoredUrls() throws InterruptedException {
        AudiosFragment fragment = show(AudiosFragment.newInstance(1));
        songs(fragment, 4);
        // The stored list still has a URL for 104, which the server now gives none.
        List<Audio> stored = fragment.adapter.getItems();
        // Newest-first order puts 104 at index 0.
        Audio lost = stored.get(0);
        assertEquals(104, lost.id);
        assertEquals("", lost.url);
        // Gives 104 a url on the test server's port, so the stored copy has one the server lacks.
        lost.url = "https://127.0.0.1:" + TestAppContext.serverPort() + "/audio/349-2.wav";
        // Clearing user 1's rows and inserting the edited list stores 104 with that url.
        AppDatabase.database().audios().clear(1);
        AppDatabase.database().audios().insert(stored);

        fragment.onRefresh();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message carries the count of lost tracks, here one.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(": 1."));
        // Confirming writes the stored url back to 104's row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(lost.url, AppDatabase.database().audios().byId(104).url);
    }

    @Test
    public void addAndDeleteChangeTheServersList() throws InterruptedException {
        List<Integer> before = myServerSongs();
        PopularFragment popular = show(new PopularFragment());
        // indexOf gives 202's list index. Adding 1 turns it into an adapter position, because
        // position 0 is the header; for example, list index 0 is row 1.
        int position = songs(popular, 1).indexOf(202) + 1;
        PopupMenu menu = popular.createOverflowMenu(row(popular, position), position, popular.adapter.getItem(position));
        // A song in the popular list can be added but not deleted.
        assertFalse(menu.getMenu().findItem(R.id.item_delete).isVisible());
        menu.getMenu().performIdentifierAction(R.id.item_add, 0);
        // Waits until the server's own list has grown by one.
        idleUntil(() -> myServerSongs().size() == before.size() + 1);

        AudiosFragment mine = show(AudiosFragment.newInstance(1));
        songs(mine, before.size() + 1);
        // The added song shows first, at position 1 after the header.
        Audio added = (Audio) mine.adapter.getItem(1);
        assertEquals("Северное сияние", added.title);
        menu = mine.createOverflowMenu(row(mine, 1), 1, added);
        // In one's own list, a song can be deleted but not added.
        assertFalse(menu.getMenu().findItem(R.id.item_add).isVisible());
        menu.getMenu().performIdentifierAction(R.id.item_delete, 0);
        idleUntil(() -> myServerSongs().equals(before));
        // The screen's list must also shrink back, not just the server's.
        idleUntil(() -> mine.adapter.getItems().size() == before.size());
    }

    @Test
    public void filterTapShuffleAndSelection() throws InterruptedException {
        AudiosFragment fragment = show(AudiosFragment.newInstance(1));
        List<Integer> all = songs(fragment, 4);

        // The filter ignores case: the upper-case query keeps only song 103.
        fragment.onQueryTextChange("МАЯК");
        assertEquals(Arrays.asList(103), ids(fragment.adapter.getItems()));
        // Collapsing the search item restores the full list.
        fragment.onMenuItemActionCollapse(null);
        assertEquals(all, ids(fragment.adapter.getItems()));

        // Position 0 is the header; the row at 2 is the second song.
        shadowOf(app).clearStartedServices();
        row(fragment, 2).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), intent.getComponent().getClassName());
        // Adapter position 2 is song index 1, because the header takes position 0.
        assertEquals(1, intent.getIntExtra("position", -1));
        // The whole shown list is put in SessionCache under "songs" for the player.
        assertEquals(all, ids(SessionCache.get("songs")));
        // The current track index is kept as the adapter position, 2, not the song index.
        assertEquals(2, fragment.getCurrentTrackIndex());

        // Shuffle starts at position 0. Only set equality and size are checked, since the order is
        // random.
        row(fragment, 0).findViewById(R.id.songs_header_shuffle).performClick();
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("position", -1));
        List<Integer> shuffled = ids(SessionCache.get("songs"));
        assertEquals(new HashSet<>(all), new HashSet<>(shuffled));
        assertEquals(all.size(), shuffled.size());

        // Long clicks start selection mode, and the action mode title shows the selected count.
        row(fragment, 1).performLongClick();
        row(fragment, 3).performLongClick();
        ActionBarContextView mode = fragment.getActivity().findViewById(R.id.action_mode_bar);
        assertEquals("2", mode.getTitle().toString());
        // In selection mode a plain click adds the row to the selection instead of playing it.
        row(fragment, 2).performClick();
        assertEquals("3", mode.getTitle().toString());
        assertEquals(3, fragment.adapter.getSelectedCount());
    }
}
