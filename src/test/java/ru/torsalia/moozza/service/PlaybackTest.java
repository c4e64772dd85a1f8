/*
 * Drives AudioPlayerService under Robolectric against the local HTTPS test server, starting it as
 * a song list would. The play helper takes the intent that startPlayback sends, builds the service
 * from it and registers its binder, so activities and fragments that bind later reach this same
 * instance. The tests check three things: a failing song is skipped with a toast; the player
 * channel is low importance and a second start keeps the one media session; the mini player, full
 * player and queue show the service's songs while the queue's cache action stores song 2. After
 * each test the controller that play kept is destroyed.
 */
package ru.torsalia.moozza.service;

import static ru.torsalia.moozza.TestAppContext.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.dara.muzza.R;
import ru.torsalia.moozza.CurrentPlaylistFragment;
import ru.torsalia.moozza.MainActivity;
import ru.torsalia.moozza.PlayerActivity;
import ru.torsalia.moozza.TestAppContext;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.media.CacheDirs;

/**
 * Playback of a list of the stand-in server's songs through AudioPlayerService as a song list starts
 * it, the mini player and the full player with the current queue bound to it, and the offline cache
 * that the queue's "save" fills.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by play; it stays null in a test that never starts playback, hence the check in
     * stopService.
     */
    private ServiceController<AudioPlayerService> controller;

    @After
    public void stopService() {
        if (controller != null)
            controller.destroy();
    }

    /**
     * Builds a song whose URL points at the test server, where the path picks the answer:
     * /audio/440-1.wav is one second of a generated 440 Hz tone, while a path the server does not
     * serve, such as /missing.wav, gives 404.
     */
    static Audio song(int id, String path) {
        Audio audio = new Audio();
        audio.id = id;
        audio.artist = "Artist " + id;
        audio.title = "Song " + id;
        audio.url = "https://127.0.0.1:" + TestAppContext.serverPort() + path;
        return audio;
    }

    /** Starts playback as a list does, and lets activities and fragments bind to the service. */
    private AudioPlayerService play(List<Audio> songs, int position) {
        // Robolectric does not run a started service by itself: startPlayback only queues the
        // intent, which is taken back and given to a built service through create and then
        // startCommand with start id 1.
        AudioPlayerService.startPlayback(app, songs, position);
        Intent intent = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(AudioPlayerService.class, intent).create().startCommand(0, 1);
        AudioPlayerService service = controller.get();
        // Maps the bind intent to this service's own binder, so activities and fragments that bind
        // to AudioPlayerService reach the instance built here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioPlayerService.class),
                new ComponentName(app, AudioPlayerService.class), service.onBind(intent));
        return service;
    }

    @Test
    public void playsTheListFromThePositionAndSkipsASongThatFails() throws InterruptedException {
        // Playback starts at index 1, the song the server answers with 404, so the move to index 2
        // is what the wait below watches for.
        AudioPlayerService service = play(Arrays.asList(song(1, "/audio/440-1.wav"), song(2, "/missing.wav"),
                song(3, "/audio/523-1.wav")), 1);
        // Song 2's URL answers 404: the service says so and goes on with song 3, streamed through the cache.
        idleUntil(() -> service.getPlayer().getCurrentMediaItemIndex() == 2 && CacheDirs.getCacheProgress("3").first > 0);
        assertEquals(app.getString(R.string.error_media_not_found), ShadowToast.getTextOfLatestToast());
        // Song 1 lies before the start position and is never loaded, so nothing of it is cached
        // and its progress reads -1.
        assertEquals(-1L, (long) CacheDirs.getCacheProgress("1").first);
    }

    @Test
    public void theNotificationShowsAndEveryPlaylistKeepsTheOneSessionThatBrowsersReach() {
        AudioPlayerService service = play(Arrays.asList(song(1, "/audio/440-1.wav")), 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("ru.dara.muzza.player").getImportance());
        // Read before the second start so that the same object can be compared after it.
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        assertNotNull(service.getSessionToken());

        AudioPlayerService.startPlayback(app, Arrays.asList(song(3, "/audio/523-1.wav")), 0);
        // The second list reaches the already created service as start id 2, which must reuse its
        // session, so getSessionToken still returns the token of the first one.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertSame(session, ReflectionHelpers.getField(service, "mediaSession"));
        assertEquals(session.getSessionToken(), service.getSessionToken());
    }

    @Test
    public void miniPlayerFullPlayerAndQueueShowTheServiceSongsAndTheQueueIsSavedOffline() throws InterruptedException {
        TestAppContext.signIn("token-anna-1", 1);
        List<Audio> songs = Arrays.asList(song(1, "/audio/440-1.wav"), song(2, "/audio/523-1.wav"));
        AudioPlayerService service = play(songs, 0);
        // Stopping leaves the two-song queue in the player for the screens below without streaming
        // song 2, which the later -1 check for song 2 depends on.
        service.getPlayer().stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View miniPlayer = main.findViewById(R.id.mini_player);
        assertEquals(View.VISIBLE, miniPlayer.getVisibility());
        assertEquals("Song 1", ((TextView) miniPlayer.findViewById(R.id.audio_title)).getText().toString());
        miniPlayer.findViewById(R.id.mini_player_controllers_root).performClick();

        // The click on the mini player started PlayerActivity; its intent is taken from
        // MainActivity's shadow and the activity is built from it.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Artist 1", ((TextView) player.findViewById(R.id.audio_summary)).getText().toString());
        // The controls take only their own height: the cover keeps the room left.
        assertTrue(player.findViewById(R.id.audio_album).getHeight() > 0);
        player.findViewById(R.id.playlist).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView queue = player.findViewById(R.id.recycler);
        // The adapter holds one item besides the songs, 3 for these 2, and song 2 sits at position
        // 2, as the row check at the end relies on.
        assertEquals(1 + songs.size(), queue.getAdapter().getItemCount());

        // Saving the queue for offline stores song 2, which playback has not touched, and its row shows it.
        assertEquals(-1L, (long) CacheDirs.getCacheProgress("2").first);
        CurrentPlaylistFragment fragment = (CurrentPlaylistFragment) player.getSupportFragmentManager().findFragmentById(R.id.player_root);
        // The offline downloads wait for a validated internet connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.item_cache));
        // Started services are not run here either: every queued start intent is drained, only the
        // CacheDownloadService ones go to one built service, and the rest are dropped.
        ServiceController<CacheDownloadService> downloads = Robolectric.buildService(CacheDownloadService.class).create();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            if (CacheDownloadService.class.getName().equals(intent.getComponent().getClassName()))
                downloads.withIntent(intent).startCommand(0, 1);
        // Each finished download gets its own notification, from id 101 on.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 102 belongs to the second finished download, so the wait ends only once two downloads
        // are done.
        idleUntil(() -> shadowOf(notifications).getNotification(102) != null);
        Pair<Long, Long> progress = CacheDirs.getCacheProgress("2");
        // Both values equal and above zero are taken as song 2 stored in full, and its id must
        // also be among the cached ids.
        assertTrue(progress.first > 0 && progress.first.equals(progress.second));
        assertTrue(CacheDirs.getInstance(false).getCachedIds().contains("2"));
        // The rows are bound again to pick up the new cache state, and the list is measured and
        // laid out by hand at 480x800 so that a view holder exists for the lookup.
        queue.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        queue.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 480, 800);
        View row = queue.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.audio_cached).getVisibility());
    }
}
