package ru.torsalia.moozza.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.media.MediaBrowserServiceCompat;

import c.b.b.b.a0;
import c.b.b.b.i1.a.a_2;
import c.b.b.b.i1.a.b_2;
import c.b.b.b.n1.b0;
import c.b.b.b.q0;
import c.b.b.b.q1.k0;
import c.b.b.b.z0;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.PlayerActivity;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.EventCounter;
import ru.torsalia.moozza.core.SessionCache;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.media.ImageLoader;

/**
 * Foreground playback service; the playlist arrives through SessionCache and the start position
 * through the "position" extra.
 */
public class AudioPlayerService extends MediaBrowserServiceCompat {
    private static final String packageName = AppContext.context.getPackageName();

    private LocalBinder binder = new LocalBinder();

    private Context context;
    private boolean networkRestricted;

    private z0 player;

    private MediaSessionCompat mediaSession;
    private a_2 mediaSessionConnector;
    private c.b.b.b.e1.i_2 audioAttributes;
    private c.b.b.b.p1.c_2 trackSelector;
    private com.google.android.exoplayer2.upstream.n.a_2 httpDataSourceFactory;
    private com.google.android.exoplayer2.upstream.j0.g_2 cacheDataSourceFactory;
    private PlayerNotificationManager.MediaDescriptionAdapter notificationAdapter;
    private PlayerNotificationManager.NotificationListener notificationListener;

    private PlayerNotificationManager notificationManager;

    private c.b.b.b.n1.q concatenatedSource;
    private int currentIndex;
    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    private List<BaseSong> songs = new ArrayList<>();

    public List<BaseSong> getSongs() {
        return songs;
    }


    public static void startPlayback(Context context, List<? extends BaseSong> songs, int position) {
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.putExtra("position", position);
        // The list is copied before caching so later changes by the caller do not affect the
        // playlist the service reads.
        SessionCache.put("songs", new ArrayList<>(songs));
        k0.w0(context, intent);
    }

    @Override
    public AudioPlayerService.LocalBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Exposes an empty browse tree; onLoadChildren answers it with a null list.
        return new BrowserRoot("empty_root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        if (TextUtils.equals("empty_root", parentId)) {
            result.f(null);
        }
    }

    private void createNotificationChannel2() {
        // IMPORTANCE_NONE keeps this placeholder notification silent; it only exists to satisfy
        // startForeground.
        NotificationChannel channel = new NotificationChannel("ru.dara.muzza.player", "Moozza", NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(this, "ru.dara.muzza.player");

        notification.x(R.drawable.ic_vector_round_audiotrack);
        notification.u(NotificationCompat.PRIORITY_MIN);
        notification.j(Notification.CATEGORY_SERVICE);
        notification.t(true);
        notification.n("Processing");
        notification.o(getString(R.string.app_name));

        // Uses the same id 31000 as the player notification, so the player notification replaces
        // this placeholder.
        startForeground(31000, notification.b());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCounter.countMode5(AudioPlayerService.class.getSimpleName(), "Start service...");

        YandexMetrica.reportEvent("Запуск плеера (service)");

        // Only on API 29 and above does the service enter the foreground immediately in onCreate.
        if (k0.a >= 29) {
            createNotificationChannel2();
        }

        context = this;

        // The inverted flag is what is passed to CacheDirs.getCache below.
        networkRestricted = Settings.isAudioCacheEnabled();

        trackSelector = new c.b.b.b.p1.c_2(this);
        c.b.b.b.e1.i_2.b_2 builder = new c.b.b.b.e1.i_2.b_2();
        builder.b(2);
        builder.c(1);
        audioAttributes = builder.a();

        z0.b_2 playerBuilder = new z0.b_2(this);
        playerBuilder.b(trackSelector);

        player = playerBuilder.a();
        player.J0(true);
        player.I0(true);
        player.H0(audioAttributes, true);
        player.F(new q0.a_2() {
            @Override
            public void onPlayerError(a0 error) {
                error.printStackTrace();

                String message;
                // A zero error type is shown as "media not found"; other types show the exception
                // message.
                if (error.a != 0) {
                    message = error.getMessage();
                } else {
                    message = getString(R.string.error_media_not_found);
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                // Переключаемся на следующий трек, если текущий не смог воспроизвестись
                if (player.hasNext()) {
                    // Jumps to the next window and prepares the playlist again without resetting
                    // position or state, so one broken track does not stop playback.
                    currentIndex = player.R();
                    player.y(currentIndex, 0);
                    player.D0(concatenatedSource, false, false);
                }
            }
        });
        httpDataSourceFactory = CacheDirs.createHttpDataSourceFactory();
        concatenatedSource = new c.b.b.b.n1.q();
        cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.j0.g_2(
                CacheDirs.getCache(!networkRestricted),
                httpDataSourceFactory);

        notificationAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
            @Override
            public PendingIntent createCurrentContentIntent(q0 player) {
                Intent intent = new Intent(context, PlayerActivity.class);
                return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            @Override
            public String b(q0 player) {
                // The window index indexes songs directly, so songs must stay in the same order as
                // the sources in concatenatedSource.
                return songs.get(player.J()).title();
            }

            @Override
            public String d(q0 player) {
                return songs.get(player.J()).owner();
            }

            @Override
            public Bitmap getCurrentLargeIcon(q0 player, PlayerNotificationManager.BitmapCallback callback) {
                String coverUrl = songs.get(player.J()).cover();
                // "no_img" marks a track with no cover and always gets the bundled placeholder.
                if ("no_img".equals(coverUrl)) {
                    return BitmapFactory.decodeResource(getResources(),
                            R.drawable.audio_placeholder);
                }

                if (!TextUtils.isEmpty(coverUrl)) {
                    RequestCreator request = Picasso.get().load(coverUrl);
                    request.config(Bitmap.Config.ARGB_8888);
                    request.into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            ImageLoader.cacheBitmap(coverUrl, bitmap);
                            callback.onBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

                    // Returns whatever is already cached (possibly null); the Picasso callback
                    // supplies the real bitmap later.
                    return AppContext.bitmapCache.c(coverUrl);
                } return BitmapFactory.decodeResource(getResources(),
                        R.drawable.audio_placeholder);
            }
        };

        notificationListener = new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                EventCounter.countMode5("AudioPlayerService", "onNotificationPosted: ongoing " + ongoing);
                // While playback is ongoing the service stays in the foreground; when paused it
                // leaves the foreground but keeps the notification.
                if (ongoing) {
                    startForeground(notificationId, notification);
                } else {
                    ServiceCompat.stopForeground(AudioPlayerService.this, 0);
                }
            }

            @Override
            public void onNotificationStarted(int notificationId, Notification notification) {
                EventCounter.countMode5("AudioPlayerService", "onNotificationStarted");
                startForeground(notificationId, notification);
            }

            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                EventCounter.countMode5("AudioPlayerService", "onNotificationCancelled: "
                        + notificationId + ", dismissedByUser " + dismissedByUser);
                // Уничтожаем сервис
                stopForeground(true);
                // Dismissing the notification ends the whole service.
                stopSelf();
            }
        };

        // Must match the id used by createNotificationChannel2 so both notifications share one
        // slot.
        int id = 31000;
        notificationManager = PlayerNotificationManager.createWithNotificationChannel(
                this,
                "ru.dara.muzza.player",
                R.string.playback_channel_name,
                0,
                id,
                notificationAdapter,
                notificationListener);
        notificationManager.setPlayer(player);
        notificationManager.L(R.drawable.ic_vector_round_audiotrack);
        notificationManager.M(true);
    }

    private void setupPlayer() {
        EventCounter.countMode5("AudioPlayerService",
                "init audio sources, count: " + songs.size());

        // Clears old sources so a new playlist fully replaces the previous one.
        concatenatedSource.J();
        for (BaseSong song : songs) {
            b0.a_2 mediaSourceFactory;
            // Songs marked as cached read through the cache data source; the others stream
            // straight over HTTP.
            if (song.availableCache()) {
                mediaSourceFactory = new b0.a_2(cacheDataSourceFactory);
            } else {
                mediaSourceFactory = new b0.a_2(httpDataSourceFactory);
            }
            mediaSourceFactory.d(song.id());
            mediaSourceFactory.c(String.valueOf(song.id()));
            b0 mediaSource = mediaSourceFactory.a(Uri.parse(song.source()));

            concatenatedSource.E(mediaSource);
        }
        player.C0(concatenatedSource);  // Устанавливаем плейлист.
        // currentIndex must already be set by onStartCommand before this runs.
        player.y(currentIndex, 0);      // Устанавливаем позицию трека.
        player.K(true);                 // Запускаем воспроизведение.

        mediaSession = new MediaSessionCompat(this, packageName);
        mediaSession.f(true);

        notificationManager.setMediaSessionToken(mediaSession.c());
        // The token is set only when the inherited accessor returns non-null.
        if (c() != null) {
            setSessionToken(mediaSession.c());
        }

        mediaSessionConnector = new a_2(mediaSession);
        mediaSessionConnector.P(new b_2(
                mediaSession, 2) {
            @Override
            public MediaDescriptionCompat u(q0 player, int windowIndex) {
                return CacheDirs.toMediaDescription(songs.get(windowIndex));
            }
        });
        mediaSessionConnector.O(player);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventCounter.countMode5("AudioPlayerService", "onStartCommand: " + intent);

        // A null intent means a system restart after the process was killed; the playlist is gone,
        // so the service stops.
        if (intent == null) {
            // Служебный перезапуск сервиса,
            // предыдущий плейлист обнаружить не удалось,
            // завершаем работу сервиса
            stopSelf();
            return START_NOT_STICKY;
        }

        currentIndex = intent.getIntExtra("position", 0);

        // Compares list hash codes, so an equal playlist only seeks and skips rebuilding the
        // sources.
        if (songs.hashCode() == SessionCache.get("songs").hashCode()) {
            // Устанавливаем на позицию того трека по которому
            // кликнули если плейлист не изменился
            player.y(currentIndex, 0);
        } else {
            this.songs = (List<BaseSong>) SessionCache.get("songs");

            setupPlayer();
        }

        // Assumes position is within the playlist; an out-of-range value throws here.
        String coverUrl = songs.get(currentIndex).coverMedium();
        ImageLoader.loadBitmap(coverUrl, new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                EventCounter.countMode5("AudioPlayerService",
                        "getBitmapAsync: " + coverUrl);

                ImageLoader.cacheBitmap(coverUrl, bitmap);

                // The connector may not exist yet or may already be torn down when the cover
                // arrives.
                if (mediaSessionConnector == null) {
                    return;
                }

                // Refreshes the session metadata so the newly cached cover is shown.
                mediaSessionConnector.J();
                mediaSessionConnector.H();
            }
        });

        // START_STICKY lets the system restart the service, which the null-intent branch above
        // handles.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCounter.countMode5("AudioPlayerService", "Stop service....");
        // The session and connector are created together, so checking one covers both.
        if (mediaSession != null) {
            mediaSession.e();
            mediaSessionConnector.O(null);
            mediaSession = null;
            mediaSessionConnector = null;
        }
        if (player != null) {
            player.E0();
            player = null;
        }
        notificationManager.setPlayer(null);
    }

    public z0 getPlayer() {
        return player;
    }
}
