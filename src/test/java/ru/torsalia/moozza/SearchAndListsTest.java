/*
 * Runs the search, friends, playlists, local music and saved songs screens against the test server
 * and an in-memory media store. Most cases inflate the app's navigation graph in a NavHostFragment
 * started at the screen under test. They read the current fragment after idling the main looper.
 * Song lists are awaited with idleUntil until the adapter exists. MediaStoreProvider keeps
 * inserted rows per uri so the local music screen can query them. The saved list case fills the
 * audio cache before opening its screen.
 */
package ru.torsalia.moozza;

import static ru.torsalia.moozza.TestAppContext.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.api.model.LocalSong;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.fragments.MyPlaylistsFragment;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.network.service.ApiHolder;

/**
 * Search, friends, playlists, local music and saved songs (server data: stubs/server/data.json; Anna).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndListsTest {
    /**
     * Set by open and read by current and by the tests. Each open replaces it with a fresh host.
     */
    private NavHostFragment host;

    /** The device's media store: the rows a test inserts, per uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keyed by the exact Uri given to insert, so a query sees rows only under the same Uri.
         */
        private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri itself, not a uri for the new row.
            rows.computeIfAbsent(uri, u -> new ArrayList<>()).add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the requested columns, in projection order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The selection string is never read. When args are given, only rows whose _id equals
            // args[0] are kept; for example, args {"7"} returns the album row inserted with _id 7.
            // An unknown uri gives an empty cursor.
            for (ContentValues row : rows.getOrDefault(uri, Collections.emptyList()))
                if (args == null || args[0].equals(row.getAsString("_id"))) {
                    MatrixCursor.RowBuilder values = cursor.newRow();
                    // A column the row lacks is added as null.
                    for (String column : projection)
                        values.add(row.get(column));
                }
            return cursor;
        }

        /**
         * Creation succeeds. Type, delete and update do nothing and report nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Inserts a row of column, value pairs. */
    private static void insert(Uri uri, String... pairs) {
        // pairs alternate column and value, for example "_id", "11", "title", "…". Every value is
        // stored as a String.
        ContentValues row = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2)
            row.put(pairs[i], pairs[i + 1]);
        // This goes through the application's content resolver, so it reaches MediaStoreProvider
        // only once that provider is registered under the media authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
    }

    @Before
    public void signIn() {
        TestAppContext.signIn("token-anna-1", 1);
    }

    /** The app's navigation graph in an activity, started at the destination. */
    private Fragment open(int destination) {
        // A plain activity hosts the graph, so MainActivity and its sign-in check play no part.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host = new NavHostFragment();
        // Making the host primary routes back presses and popBackStack through it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.xml.nav_graph);
        // Replacing the start destination puts the screen under test at the bottom of the back
        // stack, without passing through home.
        graph.setStartDestination(destination);
        host.getNavController().setGraph(graph);
        return current();
    }

    private Fragment current() {
        // Idling first commits pending navigation and fragment transactions before the primary
        // fragment is read.
        ShadowLooper.idleMainLooper();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static MaterialSearchBar bar(Fragment search) {
        return search.getView().findViewById(R.id.searchBar);
    }

    private static void confirm(Fragment search, String query) {
        // The search bar's inner text field has the android.R.id.edit id.
        EditText edit = bar(search).findViewById(android.R.id.edit);
        edit.setText(query);
        // IME_ACTION_SEARCH triggers the bar's confirm path, as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<Integer> songs(Fragment fragment) throws InterruptedException {
        // Works only on screens built on BaseAudiosFragment; any other fragment throws
        // ClassCastException.
        BaseAudiosFragment list = (BaseAudiosFragment) fragment;
        // Waits only for the adapter to exist, not for a size, so it returns whatever the first
        // load put there.
        idleUntil(() -> list.adapter != null);
        List<Integer> ids = new ArrayList<>();
        for (BaseSong song : list.adapter.getItems())
            ids.add(song.id());
        return ids;
    }

    /**
     * Reads only the attached children, meaning the rows laid out now, in screen order.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void aSearchListsTheServersMatches() throws InterruptedException {
        // A non-empty query navigates to a result screen, so the songs are read from current()
        // afterwards, not from the search fragment.
        confirm(open(R.id.item_search), "ноч");
        assertEquals(Arrays.asList(202, 302, 401, 1001), songs(current()));
    }

    @Test
    public void anEmptyQueryIsRefusedAndTheVoiceResultFillsTheBar() {
        SearchFragment search = (SearchFragment) open(R.id.item_search);
        // A blank query counts as empty: a toast appears, and the same fragment stays current.
        confirm(search, "  ");
        assertEquals("Поля пустое, алло, ты шо с ума сошел", ShadowToast.getTextOfLatestToast());
        assertSame(search, current());

        // The speech button starts the recognizer for a result. receiveResult then delivers one
        // recognized phrase back to the screen.
        search.onButtonClicked(MaterialSearchBar.BUTTON_SPEECH);
        Intent speech = shadowOf(search.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("маяк")));
        shadowOf(search.getActivity()).receiveResult(speech, Activity.RESULT_OK, result);
        assertEquals("маяк", ((EditText) bar(search).findViewById(android.R.id.edit)).getText().toString());
    }

    @Test
    public void suggestionsSurviveLeavingTheScreen() {
        confirm(open(R.id.item_search), "маяк");
        // Pops back to the search screen, whose bar is read again through current().
        host.getNavController().popBackStack();
        assertEquals(Arrays.asList("маяк"), bar(current()).getLastSuggestions());
        // Removing the whole host discards its fragments. Suggestions seen in a newly opened
        // search must therefore be kept outside them.
        host.getParentFragmentManager().beginTransaction().remove(host).commitNow();
        assertEquals(Arrays.asList("маяк"), bar(open(R.id.item_search)).getLastSuggestions());
    }

    @Test
    public void friendsAreListedInRankOrderAndATapOpensTheirAudios() throws InterruptedException {
        RecyclerView list = open(R.id.item_friends).getView().findViewById(R.id.recycler);
        List<String> names = Arrays.asList("Борис Ковалёв", "Вера Лебедева", "Глеб Орлов");
        // The rows must reach exactly this order.
        idleUntil(() -> texts(list, R.id.user_fullname).equals(names));
        // The friend with id 3, shown at row 1, has a stored friend_rank of 1, which ties the
        // shown order to the stored rank.
        assertEquals(1, AppDatabase.database().users().byId(3).friend_rank);

        // Tapping row 1 opens the audios screen with that friend's id and name as arguments.
        list.getChildAt(1).performClick();
        assertEquals(R.id.fragment_audios, host.getNavController().getCurrentDestination().getId());
        assertEquals(3, current().getArguments().getInt("user_id"));
        assertEquals("Вера Лебедева", current().getArguments().getString("username"));
    }

    @Test
    @Config(qualifiers = "ru")
    public void playlistsShowTheirOwnersNames() throws InterruptedException {
        // Shown directly in a bare activity rather than through the navigation graph.
        MyPlaylistsFragment playlists = MyPlaylistsFragment.newInstance();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, playlists).commitNow();
        RecyclerView list = playlists.getView().findViewById(R.id.recycler);
        // The first row's owner line is a label for one's own playlist. The others show the
        // owner's name and a subscriber count.
        idleUntil(() -> texts(list, R.id.playlist_owner).equals(Arrays.asList("Мой плейлист",
                "Северный ветер • 5300 подписчиков", "Борис Ковалёв • 12 подписчиков")));
        assertEquals("Вечер", texts(list, R.id.playlist_title).get(2));
    }

    @Test
    public void localSongsFromTheMediaStoreOnceTheStoragePermissionIsGranted() throws InterruptedException {
        // Registers MediaStoreProvider under the media authority so the MediaStore uris below
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Album row 7 supplies the cover path that the song refers to through ALBUM_ID.
        insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "_id", "7", MediaStore.Audio.AlbumColumns.ALBUM_ART, "/sdcard/art/7.jpg");
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", "11", MediaStore.Audio.Media.TITLE, "Прибой",
                MediaStore.Audio.Media.ARTIST, "Море", MediaStore.Audio.Media.ALBUM_ID, "7", MediaStore.Audio.Media.DATA, "/sdcard/Music/surf.mp3");
        // The duration is in milliseconds: 185000 ms reads back as 185 from duration().
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/Music/surf.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "185000");

        LocalSongsFragment local = (LocalSongsFragment) open(R.id.item_local_music);
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Opening the screen asks for read storage permission first.
        assertArrayEquals(permission, shadowOf(local.getActivity()).getLastRequestedPermission().requestedPermissions);
        // A denial leaves the list with no adapter.
        local.onRequestPermissionsResult(100, permission, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertNull(local.adapter);

        // The permission is granted in the application shadow before the callback, so any check
        // the screen makes then also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        local.onRequestPermissionsResult(100, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(11), songs(local));
        LocalSong found = (LocalSong) local.adapter.getItems().get(0);
        // toString joins artist and title with " - ".
        assertEquals("Море - Прибой", found.toString());
        assertEquals(185, found.duration());
        // The album art path comes back as a file uri.
        assertEquals("file:///sdcard/art/7.jpg", found.cover());
    }

    @Test
    public void theSavedListShowsTheCachedSongs() throws Exception {
        // Takes the second of user 1's audios from the server and stores it in the audios table.
        Audio audio = ApiHolder.audioApi.getAudios(1, 5000).blockingFirst().get(1);
        AppDatabase.database().audios().insert(audio);
        // CacheWriter.cache blocks until the audio's url has been fetched and written to the cache
        // under the key audio.id.
        new CacheWriter(new CacheDataSource(CacheDirs.getCache(!Settings.isAudioCacheEnabled()), CacheDirs.createHttpDataSourceFactory().createDataSource()),
                new DataSpec.Builder().setUri(audio.url).setKey(String.valueOf(audio.id)).build(), null, null).cache();
        // The saved list shows exactly that song.
        assertEquals(Arrays.asList(audio.id), songs(open(R.id.fragment_cache_list)));
    }
}
