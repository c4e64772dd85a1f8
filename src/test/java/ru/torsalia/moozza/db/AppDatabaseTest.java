/*
 * Exercises each DAO of the database AppDatabase.database() returns, writing rows and reading them
 * back through the queries the app uses. Before each test the architecture task executor is
 * swapped for one that runs every task inline and reports every thread as main. After each test
 * the default executor is put back. The value helper reads a LiveData's result and works only
 * because of that swap.
 */
package ru.torsalia.moozza.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Playlist;
import ru.torsalia.moozza.api.model.User;
import ru.torsalia.moozza.network.model.ExtraInfo;

/**
 * Each DAO through the database AppContext builds, with the queries its callers run. LiveData
 * queries run at once on the calling thread here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final AppDatabase db = AppDatabase.database();

    @Before
    public void runTasksAtOnce() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting every thread as main lets LiveData's main-thread checks pass on the
                // test thread.
                return true;
            }
        });
    }

    @After
    public void restoreTasks() {
        // Passing null restores the default executor, so later tests in the JVM do not keep
        // running tasks inline.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * With the inline executor, observeForever delivers the query result before returning, so the
     * last collected item is that result. If nothing was delivered, get(-1) throws.
     */
    private static <T> T value(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        return values.get(values.size() - 1);
    }

    /**
     * Builds an Audio from JSON in the API's shape, then sets friend_id after construction;
     * byFriend and clear select rows by that field.
     */
    private static Audio audio(int id, int friendId, String artist) throws Exception {
        Audio audio = new Audio(new JSONObject().put("id", id).put("owner_id", friendId).put("artist", artist)
                .put("title", "t" + id).put("is_explicit", true).put("main_artists",
                        new org.json.JSONArray().put(new JSONObject().put("name", artist))));
        audio.friend_id = friendId;
        return audio;
    }

    @Test
    public void audiosAreKeptPerFriend() throws Exception {
        AudiosDao audios = db.audios();
        audios.insert(Arrays.asList(audio(1, 7, "A"), audio(2, 7, "B"), audio(3, 8, "C")));

        // Of friend 7's two rows, id 2 is expected first. main_artists and is_explicit must come
        // back intact through the database.
        List<Audio> ofSeven = value(audios.byFriend(7));
        assertEquals(2, ofSeven.size());
        assertEquals(2, ofSeven.get(0).id);
        assertEquals("B", ofSeven.get(0).main_artists.get(0).name);
        assertTrue(ofSeven.get(0).is_explicit);
        assertEquals("t3", audios.byId(3).title);
        assertEquals(3, audios.count());

        // clear(7) removes only friend 7's rows, leaving the one row of friend 8; clean then
        // empties the table.
        audios.clear(7);
        assertEquals(1, audios.count());
        assertNull(audios.byId(1));
        audios.clean();
        assertEquals(0, audios.count());
    }

    @Test
    public void friendsComeByRankAndANegativeRankIsHidden() {
        UsersDao users = db.users();
        User first = new User();
        first.id = 5;
        first.first_name = "Анна";
        first.friend_rank = 1;
        User second = new User();
        second.id = 6;
        second.friend_rank = 0;
        second.is_friend = true;
        User hidden = new User();
        hidden.id = 9;
        hidden.friend_rank = -1;
        // all() is expected to give 6 (rank 0) before 5 (rank 1) and to leave out 9 (rank -1),
        // while byId still finds 9: the negative rank hides a user from the list, not from the
        // table.
        users.insert(Arrays.asList(first, second, hidden));

        List<User> friends = value(users.all());
        assertEquals(Arrays.asList(6, 5), Arrays.asList(friends.get(0).id, friends.get(1).id));
        assertTrue(friends.get(0).is_friend);
        assertEquals("Анна", users.byId(5).first_name);
        assertEquals(9, users.byId(9).id);

        users.clean();
        assertNull(users.byId(5));
    }

    @Test
    public void playlistsKeepTheirOriginalAndPhoto() throws Exception {
        // The nested original and photo objects must survive storage; the photo's photo_300 field
        // reads back as photo.size_300.
        Playlist followed = new Playlist(new JSONObject().put("id", 1).put("owner_id", 2).put("update_time", 1600000000L)
                .put("original", new JSONObject().put("playlist_id", 3).put("owner_id", -10))
                .put("photo", new JSONObject().put("width", 300).put("photo_300", "https://img/300.png")));
        Playlist own = new Playlist();
        own.id = 2;
        db.playlists().insert(Arrays.asList(followed, own));

        List<Playlist> all = value(db.playlists().all());
        assertEquals(2, all.size());
        assertEquals(-10, all.get(0).original.owner_id);
        assertEquals("https://img/300.png", all.get(0).photo.size_300);
        assertEquals(1600000000L, all.get(0).update_time);
        // A playlist built without JSON has neither, and they read back as null, not as empty
        // objects.
        assertNull(all.get(1).original);
        assertNull(all.get(1).photo);

        db.playlists().clean();
        assertTrue(value(db.playlists().all()).isEmpty());
    }

    @Test
    public void albumCoversAreReplacedAndCleaned() {
        ItunesAlbumDao albums = db.itunesAlbums();
        // The second insert for the same id 4 replaces the first row, so its links win; subtitle
        // holds the constructor's third argument.
        albums.insertReplace(new ExtraInfo(4, "no_img", "no_img", "no_img"));
        albums.insertReplace(new ExtraInfo(4, "a.jpg", "b.jpg", "c.jpg"));
        assertEquals("b.jpg", albums.get(4).subtitle);

        // clearAllTables empties this table too, as the DAO clean methods do for theirs above.
        db.clearAllTables();
        assertNull(albums.get(4));
    }
}
