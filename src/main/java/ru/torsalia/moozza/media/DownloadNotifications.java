/*
 * Holds one DownloadNotificationHelper bound to a context and a channel id, and hands each build
 * call to it with that same context. Callers then pass only the icon, the tap intent, the message
 * and, for progress, the current downloads.
 */
package ru.torsalia.moozza.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;

import java.util.List;

/**
 * The offline cache's notifications on one channel, as ExoPlayer's DownloadNotificationHelper
 * builds them: the running downloads' progress and each finished or failed download.
 */
public class DownloadNotifications {
    /**
     * Kept because each of the helper's build methods takes the context again.
     */
    private final Context context;
    private final DownloadNotificationHelper helper;

    public DownloadNotifications(Context context, String channelId) {
        this.context = context;
        helper = new DownloadNotificationHelper(context, channelId);
    }

    public Notification buildProgressNotification(int smallIcon, PendingIntent contentIntent, String message, List<Download> downloads) {
        // The final 0 passes no unmet requirements, so the progress notification is built as if
        // every requirement were met.
        return helper.buildProgressNotification(context, smallIcon, contentIntent, message, downloads, 0);
    }

    public Notification buildCompletedNotification(int smallIcon, PendingIntent contentIntent, String message) {
        return helper.buildDownloadCompletedNotification(context, smallIcon, contentIntent, message);
    }

    public Notification buildFailedNotification(int smallIcon, PendingIntent contentIntent, String message) {
        return helper.buildDownloadFailedNotification(context, smallIcon, contentIntent, message);
    }
}
