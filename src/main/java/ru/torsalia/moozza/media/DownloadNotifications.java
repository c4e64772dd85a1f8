package ru.torsalia.moozza.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;

import java.util.List;

import ru.dara.muzza.R;

/**
 * Builds the offline cache's notifications on one channel: the running downloads' progress and
 * each finished or failed download, under ExoPlayer's own download titles.
 */
public class DownloadNotifications {
    private final Context context;
    private final String channelId;

    public DownloadNotifications(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** The mean progress of the downloads that know theirs; indeterminate while none does. */
    public Notification buildProgressNotification(int smallIcon, PendingIntent contentIntent, String message, List<Download> downloads) {
        float percent = 0;
        int known = 0;
        for (Download download : downloads) {
            if (download.state == Download.STATE_DOWNLOADING && download.getPercentDownloaded() != C.PERCENTAGE_UNSET) {
                percent += download.getPercentDownloaded();
                known++;
            }
        }
        return builder(smallIcon, contentIntent, message, R.string.exo_download_downloading)
                .setProgress(100, known == 0 ? 0 : (int) (percent / known), known == 0)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    public Notification buildCompletedNotification(int smallIcon, PendingIntent contentIntent, String message) {
        return builder(smallIcon, contentIntent, message, R.string.exo_download_completed).build();
    }

    public Notification buildFailedNotification(int smallIcon, PendingIntent contentIntent, String message) {
        return builder(smallIcon, contentIntent, message, R.string.exo_download_failed).build();
    }

    private NotificationCompat.Builder builder(int smallIcon, PendingIntent contentIntent, String message, int titleId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(context.getString(titleId))
                .setContentIntent(contentIntent)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
    }
}
