/*
 * Takes an Audio from a start intent and, on a two-thread pool, hands it to
 * CacheDirs.downloadAudio, recording the returned system download id with the Audio in a static
 * map. A receiver registered for the system DownloadManager's completion broadcast looks the Audio
 * up by the broadcast's id. startDownload is the entry point and checks the source URL before
 * starting the service.
 */
package ru.torsalia.moozza.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.EventCounter;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.CacheDirs;

public class DownloadService extends Service {

    /**
     * Static and synchronized: pool threads write it while the receiver reads it on the main
     * thread, and entries outlive a single service instance.
     */
    private static final Map<Long, Audio> pendingDownloads = Collections.synchronizedMap(new HashMap<Long, Audio>());

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1; zero and negative ids are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId <= 0) {
                return;
            }

            Audio audio = pendingDownloads.get(downloadId);
        }
    };
    /**
     * At most two downloads are being enqueued at once; further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCounter.countMode5("DownloadService", "onCreate");
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCounter.countMode5("DownloadService", "onDestroy");
        unregisterReceiver(downloadReceiver);
        // Downloads already handed to the pool are still enqueued; then its threads end.
        executor.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventCounter.countMode5("DownloadService", "onStartCommand: " + intent);
        if (intent != null) {
            Audio audio = intent.getParcelableExtra("audio");
            if (audio != null) {
                // Enqueuing runs off the main thread.
                executor.execute(() -> enqueueDownload(audio));
            }
        }

        // After being killed the service is not restarted.
        return START_NOT_STICKY;
    }

    private void enqueueDownload(Audio audio) {
        long downloadId = CacheDirs.downloadAudio(this, audio);
        // A return of -1 means nothing was enqueued, so nothing is recorded.
        if (downloadId > -1) {
            pendingDownloads.put(downloadId, audio);
        }
    }

    public static void startDownload(Context context, BaseSong audio) {
        // source must be non-null; a whitespace-only source counts as empty and shows an error
        // instead of starting the service.
        if (TextUtils.isEmpty(audio.source().trim())) {
            AppSettings.showMessage(context, R.string.error_track_no_url);
        } else {
            Intent intent = new Intent(context, DownloadService.class);
            // The song must really be an Audio; any other BaseSong type fails this cast.
            intent.putExtra("audio", (Audio) audio);
            context.startService(intent);
        }
    }
}
