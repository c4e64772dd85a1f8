/*
 * Takes a track from DownloadService.startDownload through the service it starts to the system
 * DownloadManager, whose Robolectric shadow records requests instead of downloading. Robolectric
 * only records startService, so the test builds and runs the started service itself. It then runs
 * the main looper until the request appears and checks its link and target file. A track whose url
 * is blank is refused before any service starts.
 */
package ru.torsalia.moozza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import ru.dara.muzza.R;
import ru.torsalia.moozza.TestAppContext;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.core.Settings;

/**
 * Saving a track into the music folder through the system download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enqueuesTheTrackIntoTheMusicFolderAndRefusesOneWithoutUrl() throws InterruptedException {
        // The track built by PlaybackTest.song gives the artist and title that make up the file
        // name checked below.
        Audio audio = PlaybackTest.song(7, "/audio/440-1.wav");
        DownloadService.startDownload(app, audio);
        // The intent startDownload sent is replayed into a service built by hand, run with no
        // flags and start id 1.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        TestAppContext.idleUntil(() -> manager.getRequestCount() == 1);
        // Robolectric numbers the downloads from 0 or 1, depending on whether it has reset its counter.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(manager.getRequest(0) != null ? 0 : 1));
        assertEquals(Uri.parse(audio.url), request.getUri());
        assertEquals(Uri.fromFile(new File(Settings.getMusicDir(), "Artist 7 - Song 7.mp3")), request.getDestination());

        // A url of a single space counts as missing too, not only an empty one.
        audio.url = " ";
        DownloadService.startDownload(app, audio);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.error_track_no_url), ShadowToast.getTextOfLatestToast());
    }
}
