/*
 * Runs background downloads as an ExoPlayer DownloadService over the DownloadManager from
 * CacheDirs. While downloads run, the foreground notification lists each download's request data
 * decoded as UTF-8, one per line. A listener attached to the manager posts a separate notification
 * for each completed or failed download, and scheduling goes through the platform job scheduler.
 */
package ru.torsalia.moozza.service;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.media.DownloadNotifications;

public class CacheDownloadService extends DownloadService{

    public CacheDownloadService() {
        // Foreground notification id 100, updated every 1000 ms, on channel "moozza-downloads"
        // named by the string resource; 0 means no channel description.
        super(100, 1000L, "moozza-downloads", R.string.exo_download_notification_channel_name, 0);
    }

    private DownloadNotifications notificationHelper;

    @Override
    public void onCreate() {
        // Created before super.onCreate because the base onCreate calls getDownloadManager, which
        // hands this helper to the listener; created later, the listener would get null.
        notificationHelper = new DownloadNotifications(this, "moozza-downloads");
        super.onCreate();
    }

    @Override
    protected Scheduler getScheduler() {
        // Job id 200; below SDK 21 no scheduler is given.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(
                this,
                200) : null;
    }

    @Override
    protected DownloadManager getDownloadManager() {
        DownloadManager manager = CacheDirs.getDownloadManager();
        manager.addListener(new DownloadListener(this, notificationHelper, 101));
        return manager;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        String message = null;

        // With no downloads the message stays null; e.g. two downloads whose data decode to "A"
        // and "B" give "A", a line break, then "B".
        if (!downloads.isEmpty()) {
            String[] lines = new String[downloads.size()];
            for (int i = 0; i < downloads.size(); i++) {
                Download downloadTask = downloads.get(i);
                String name = Util.fromUtf8Bytes(
                        downloadTask.request.data);
                lines[i] = name;
            }
            message = TextUtils.join("\n", lines);
        }

        return notificationHelper.buildProgressNotification(android.R.drawable.stat_sys_download, null, message, downloads);
    }

    private static final class DownloadListener implements DownloadManager.Listener {
        private final Context context;
        private final DownloadNotifications helper;
        /**
         * Starts at 101, one above the foreground id, and grows by one for each posted
         * notification, so each finished download keeps its own notification instead of replacing
         * the last one.
         */
        private int notificationId;

        public DownloadListener(Context context, DownloadNotifications helper, int notificationId) {
            // Keeps the application context, used only to post notifications.
            this.context = context.getApplicationContext();
            this.helper = helper;
            this.notificationId = notificationId;
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            Notification notification;
            // Completed and failed downloads each get their notification; any other state
            // posts nothing.
            if (download.state == Download.STATE_COMPLETED) {
                notification = helper.buildCompletedNotification(android.R.drawable.stat_sys_download_done, null,
                        Util.fromUtf8Bytes(
                                download.request.data));
            } else if (download.state == Download.STATE_FAILED) {
                notification = helper.buildFailedNotification(android.R.drawable.stat_sys_download_done, null,
                        Util.fromUtf8Bytes(
                                download.request.data));
            } else {
                return;
            }
            // Post-increment: the first notification gets 101, the next 102, and so on.
            NotificationUtil.setNotification(context, notificationId++, notification);
        }
    }
}
