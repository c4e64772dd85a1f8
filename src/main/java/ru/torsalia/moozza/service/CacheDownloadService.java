package ru.torsalia.moozza.service;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import c.b.b.b.m1.h_2;
import c.b.b.b.m1.l;
import c.b.b.b.m1.p;
import c.b.b.b.q1.k0;
import c.b.b.b.q1.v;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.media.DownloadNotifications;

public class CacheDownloadService extends p{

    public CacheDownloadService() {
        // Foreground notification id 100, progress refresh every 1000 ms, on channel
        // "moozza-downloads".
        super(100, 1000L, "moozza-downloads", R.string.exo_download_notification_channel_name, 0);
    }

    private DownloadNotifications notificationHelper;

    @Override
    public void onCreate() {
        // The helper is created before super.onCreate so it exists when the base class builds its
        // first notification.
        notificationHelper = new DownloadNotifications(this, "moozza-downloads");
        super.onCreate();
    }

    @Override
    protected Scheduler p() {
        // The scheduler is used only on API 21 and above; below that it returns null.
        return k0.a >= 21 ? new PlatformScheduler(
                this,
                200) : null;
    }

    @Override
    protected l l() {
        l manager = CacheDirs.getDownloadManager();
        // A new listener is attached every time the manager is requested, starting completion ids
        // at 101.
        manager.b(new DownloadListener(this, notificationHelper, 101));
        return manager;
    }

    @Override
    protected Notification m(List<h_2> downloads) {
        String message = null;

        // With no downloads the message stays null and the notification shows no text.
        if (!downloads.isEmpty()) {
            String[] lines = new String[downloads.size()];
            for (int i = 0; i < downloads.size(); i++) {
                h_2 downloadTask = downloads.get(i);
                String name = k0.w(
                        downloadTask.a.f);
                lines[i] = name;
            }
            // One line per download, in the order the list gives them.
            message = TextUtils.join("\n", lines);
        }

        return notificationHelper.buildProgressNotification(android.R.drawable.stat_sys_download, null, message, downloads);
    }

    private static final class DownloadListener implements l.d_2 {
        private final Context context;
        private final DownloadNotifications helper;
        private int notificationId;

        public DownloadListener(Context context, DownloadNotifications helper, int notificationId) {
            this.context = context.getApplicationContext();
            this.helper = helper;
            this.notificationId = notificationId;
        }

        @Override
        public void a(l downloadManager, h_2 download) {
            Notification notification;
            // State 3 gets a completed notification and state 4 a failed one; any other state
            // posts nothing.
            if (download.b == 3) {
                notification = helper.buildCompletedNotification(android.R.drawable.stat_sys_download_done, null,
                        k0.w(
                                download.a.f));
            } else if (download.b == 4) {
                notification = helper.buildFailedNotification(android.R.drawable.stat_sys_download_done, null,
                        k0.w(
                                download.a.f));
            } else {
                return;
            }
            // The id is incremented after each post so every finished download keeps its own
            // notification instead of replacing the last one.
            v.b(context, notificationId++, notification);
        }
    }
}
