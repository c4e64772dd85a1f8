/*
 * Plays a list of songs from a foreground ExoPlayer media service. startPlayback stores a copy of
 * the list in SessionCache under "songs" and starts the service with a position; onStartCommand
 * seeks within the current list or, when the stored list's hash code differs, takes that list and
 * rebuilds the player's concatenated source in setupPlayer. The songs list and that source share
 * indexes, and the notification adapter and queue navigator look songs up by the player's item
 * index. PlayerNotificationManager callbacks keep the service in the foreground and stop it when
 * the notification is cancelled; onDestroy then releases session and player.
 */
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

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Util;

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

public class AudioPlayerService extends MediaBrowserServiceCompat {
    /**
     * Read when the class is loaded, so AppContext.context must already be set by then; it is used
     * as the media session tag.
     */
    private static final String packageName = AppContext.context.getPackageName();

    /**
     * Returned to every bind; getService gives clients this instance, so they can reach getSongs
     * and getPlayer.
     */
    private LocalBinder binder = new LocalBinder();

    private Context context;
    /**
     * Read once in onCreate, so a later change of the setting takes effect only when the service
     * is created again.
     */
    private boolean cacheEnabled;

    private ExoPlayer player;

    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;
    private com.google.android.exoplayer2.audio.AudioAttributes audioAttributes;
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    private com.google.android.exoplayer2.upstream.DataSource.Factory httpDataSourceFactory;
    private com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheDataSourceFactory;
    private PlayerNotificationManager.MediaDescriptionAdapter notificationAdapter;
    private PlayerNotificationManager.NotificationListener notificationListener;

    private PlayerNotificationManager notificationManager;
    // Picasso holds its targets weakly: the notification's cover target is kept here until it loads.
    private Target coverTarget;

    /**
     * Holds one media source per song, in the order of songs; the player plays it as its playlist.
     */
    private com.google.android.exoplayer2.source.ConcatenatingMediaSource concatenatedSource;
    /**
     * Index into songs of the track to start, taken from the start intent and moved forward when
     * an error skips a track.
     */
    private int currentIndex;
    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * Must stay index-aligned with concatenatedSource, because the player's item index is used to
     * look songs up here.
     */
    private List<BaseSong> songs = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseSong> getSongs() {
        return songs;
    }


    /**
     * The list is copied into a new ArrayList before it goes into SessionCache, so later changes
     * to the caller's list do not reach the service; onStartCommand reads it back under the same
     * key.
     */
    public static void startPlayback(Context context, List<? extends BaseSong> songs, int position) {
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.putExtra("position", position);
        SessionCache.put("songs", new ArrayList<>(songs));
        Util.startForegroundService(context, intent);
    }

    @Override
    public AudioPlayerService.LocalBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root and may connect.
        return new BrowserRoot("empty_root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Only the root id is answered, and with null, so browsing lists no items.
        if (TextUtils.equals("empty_root", parentId)) {
            result.sendResult(null);
        }
    }

    /**
     * Puts the service in the foreground at once with a placeholder notification, id 31000, before
     * the player has anything to show; the channel it creates is the one the
     * PlayerNotificationManager later posts to.
     */
    private void createNotificationChannel() {
        // IMPORTANCE_LOW keeps this placeholder notification silent and lets the player's
        // notification, which shares the channel, show its controls.
        NotificationChannel channel = new NotificationChannel("ru.dara.muzza.player", "Moozza", NotificationManager.IMPORTANCE_LOW);
        channel.setLightColor(Color.BLUE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(this, "ru.dara.muzza.player");

        notification.setSmallIcon(R.drawable.ic_vector_round_audiotrack);
        notification.setPriority(NotificationCompat.PRIORITY_MIN);
        notification.setCategory(Notification.CATEGORY_SERVICE);
        notification.setOngoing(true);
        notification.setContentText("Processing");
        notification.setContentTitle(getString(R.string.app_name));

        startForeground(31000, notification.build());
    }

    /**
     * Builds everything once per service instance: the placeholder foreground notification on SDK
     * 29 and up, the player, the data source factories and the notification manager. No playlist
     * exists until onStartCommand calls setupPlayer.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventCounter.countMode5(AudioPlayerService.class.getSimpleName(), "Start service...");

        YandexMetrica.reportEvent("Запуск плеера (service)");

        if (Util.SDK_INT >= 29) {
            createNotificationChannel();
        }

        // Stored so the anonymous listener and adapters below can use this service as their
        // Context.
        context = this;

        cacheEnabled = Settings.isAudioCacheEnabled();

        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this);
        com.google.android.exoplayer2.audio.AudioAttributes.Builder builder = new com.google.android.exoplayer2.audio.AudioAttributes.Builder();
        builder.setContentType(C.AUDIO_CONTENT_TYPE_MUSIC);
        builder.setUsage(C.USAGE_MEDIA);
        audioAttributes = builder.build();

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        playerBuilder.setTrackSelector(trackSelector);

        player = playerBuilder.build();
        // WAKE_MODE_LOCAL keeps the CPU awake during playback, a noisy-audio event such as
        // unplugged headphones pauses playback, and true lets the player manage audio focus
        // itself.
        player.setWakeMode(C.WAKE_MODE_LOCAL);
        player.setHandleAudioBecomingNoisy(true);
        player.setAudioAttributes(audioAttributes, true);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                error.printStackTrace();

                String message;
                // A source error is shown as "media not found"; other types show the exception
                // message.
                if (((ExoPlaybackException) error).type != ExoPlaybackException.TYPE_SOURCE) {
                    message = error.getMessage();
                } else {
                    message = getString(R.string.error_media_not_found);
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                // Переключаемся на следующий трек, если текущий не смог воспроизвестись
                if (player.hasNext()) {
                    // Moves to the start of the next item and prepares the same source again
                    // without resetting position or state, so playback goes on from there; with no
                    // next item nothing is done.
                    currentIndex = player.getNextMediaItemIndex();
                    player.seekTo(currentIndex, 0);
                    player.prepare(concatenatedSource, false, false);
                }
            }
        });
        httpDataSourceFactory = CacheDirs.createHttpDataSourceFactory();
        concatenatedSource = new com.google.android.exoplayer2.source.ConcatenatingMediaSource();
        // Cached songs read through this factory, which uses the cache from CacheDirs, called with
        // the negated setting, and falls back to the HTTP factory upstream.
        cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory().setCache(
                CacheDirs.getCache(!cacheEnabled)).setUpstreamDataSourceFactory(
                httpDataSourceFactory);

        notificationAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
            @Override
            public PendingIntent createCurrentContentIntent(Player player) {
                Intent intent = new Intent(context, PlayerActivity.class);
                // Tapping the notification opens PlayerActivity.
                return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            @Override
            public String getCurrentContentTitle(Player player) {
                // Looks the song up by the player's item index, which works only while songs and
                // the source are in the same order.
                return songs.get(player.getCurrentMediaItemIndex()).title();
            }

            @Override
            public String getCurrentContentText(Player player) {
                return songs.get(player.getCurrentMediaItemIndex()).owner();
            }

            @Override
            public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                // Three cases: "no_img" gives the bundled placeholder; a non-empty URL starts a
                // Picasso load and returns what the bitmap cache holds now, with the loaded bitmap
                // cached and passed to the callback later; a null or empty URL gives the
                // placeholder too.
                String coverUrl = songs.get(player.getCurrentMediaItemIndex()).cover();
                if ("no_img".equals(coverUrl)) {
                    return BitmapFactory.decodeResource(getResources(),
                            R.drawable.audio_placeholder);
                }

                if (!TextUtils.isEmpty(coverUrl)) {
                    RequestCreator request = Picasso.get().load(coverUrl);
                    request.config(Bitmap.Config.ARGB_8888);
                    // Assigning to coverTarget replaces the previous target, so only the latest
                    // cover load is kept reachable.
                    request.into(coverTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            ImageLoader.cacheBitmap(coverUrl, bitmap);
                            callback.onBitmap(bitmap);
                        }

                        // On failure the callback is never called, so the notification keeps the
                        // icon returned below.
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

                    // Null until a load for this URL has been cached; after that, later
                    // notification updates get the cover here at once.
                    return AppContext.bitmapCache.get(coverUrl);
                } return BitmapFactory.decodeResource(getResources(),
                        R.drawable.audio_placeholder);
            }
        };

        notificationListener = new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                EventCounter.countMode5("AudioPlayerService", "onNotificationPosted: ongoing " + ongoing);
                // While the notification is ongoing the service stays in the foreground; otherwise
                // it leaves the foreground with flags 0, so the notification stays posted and can
                // be swiped away.
                if (ongoing) {
                    startForeground(notificationId, notification);
                } else {
                    ServiceCompat.stopForeground(AudioPlayerService.this, 0);
                }
            }

            public void onNotificationStarted(int notificationId, Notification notification) {
                EventCounter.countMode5("AudioPlayerService", "onNotificationStarted");
                // Also puts the service in the foreground with the player's notification.
                startForeground(notificationId, notification);
            }

            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                EventCounter.countMode5("AudioPlayerService", "onNotificationCancelled: "
                        + notificationId + ", dismissedByUser " + dismissedByUser);
                // Уничтожаем сервис
                stopForeground(true);
                // Cancelling the notification removes it and ends the service; onDestroy then
                // releases the session and the player.
                stopSelf();
            }
        };

        // Must match the id used by createNotificationChannel so both notifications share one
        // slot.
        int id = 31000;
        // Same id 31000 and channel as createNotificationChannel; the channel name resource is
        // used if the manager creates the channel itself.
        notificationManager = new PlayerNotificationManager.Builder(
                this,
                id,
                "ru.dara.muzza.player")
                .setChannelNameResourceId(R.string.playback_channel_name)
                .setMediaDescriptionAdapter(notificationAdapter)
                .setNotificationListener(notificationListener)
                .build();
        notificationManager.setPlayer(player);
        notificationManager.setSmallIcon(R.drawable.ic_vector_round_audiotrack);
        // Shows the playback position as a running chronometer in the notification.
        notificationManager.setUseChronometer(true);
    }

    /**
     * Rebuilds the playlist from songs and starts playing at currentIndex; the media session, its
     * tokens and the connector are created on the first call only.
     */
    private void setupPlayer() {
        EventCounter.countMode5("AudioPlayerService",
                "init audio sources, count: " + songs.size());

        // Clearing first drops the previous playlist's sources, so item indexes start again at 0
        // and match songs.
        concatenatedSource.clear();
        for (BaseSong song : songs) {
            ProgressiveMediaSource.Factory mediaSourceFactory;
            // Songs whose availableCache is true read through the cache factory; the others stream
            // straight over HTTP.
            if (song.availableCache()) {
                mediaSourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
            } else {
                mediaSourceFactory = new ProgressiveMediaSource.Factory(httpDataSourceFactory);
            }
            MediaItem.Builder mediaItem = new MediaItem.Builder().setUri(Uri.parse(song.source()));
            mediaItem.setTag(song.id());
            // Cache entries are keyed by the song id rather than the URL, so a song whose source
            // URL differs still finds its cached bytes.
            mediaItem.setCustomCacheKey(String.valueOf(song.id()));
            ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem.build());

            concatenatedSource.addMediaSource(mediaSource);
        }
        player.prepare(concatenatedSource);  // Устанавливаем плейлист.
        player.seekTo(currentIndex, 0);      // Устанавливаем позицию трека.
        player.setPlayWhenReady(true);                 // Запускаем воспроизведение.

        // The session and its connector are made once and follow the player through every playlist.
        if (mediaSession != null) return;
        mediaSession = new MediaSessionCompat(this, packageName);
        mediaSession.setActive(true);

        // Links the notification's controls to this media session.
        notificationManager.setMediaSessionToken(mediaSession.getSessionToken());
        // The browser service's token can be set only once.
        if (getSessionToken() == null) {
            setSessionToken(mediaSession.getSessionToken());
        }

        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        // The navigator publishes a session queue of at most 2 items around the current one, each
        // described from songs by window index.
        mediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(
                mediaSession, 2) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                return CacheDirs.toMediaDescription(songs.get(windowIndex));
            }
        });
        // From here the connector turns session commands such as play, pause and skip into player
        // calls.
        mediaSessionConnector.setPlayer(player);
    }

    /**
     * Reads the start position, then either seeks in the current playlist or loads the new one,
     * and finally loads the starting track's medium cover so the session can show it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventCounter.countMode5("AudioPlayerService", "onStartCommand: " + intent);

        if (intent == null) {
            // Служебный перезапуск сервиса,
            // предыдущий плейлист обнаружить не удалось,
            // завершаем работу сервиса
            stopSelf();
            return START_NOT_STICKY;
        }

        // A missing "position" extra means the first track.
        currentIndex = intent.getIntExtra("position", 0);

        // Lists with equal hash codes count as the same playlist; e.g. on the first start songs is
        // empty, with hash code 1, so any non-empty stored list differs and setupPlayer runs.
        if (songs.hashCode() == SessionCache.get("songs").hashCode()) {
            // Устанавливаем на позицию того трека по которому
            // кликнули если плейлист не изменился
            player.seekTo(currentIndex, 0);
        } else {
            this.songs = SessionCache.get("songs");

            setupPlayer();
        }

        // The starting track's medium cover; loadBitmap does nothing for an empty URL.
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

                // The load can finish after onDestroy has cleared the connector; then the bitmap
                // is only cached.
                if (mediaSessionConnector == null) {
                    return;
                }

                // Makes the connector rebuild the queue descriptions and the current metadata now
                // that the cover is in the cache.
                mediaSessionConnector.invalidateMediaSessionQueue();
                mediaSessionConnector.invalidateMediaSessionMetadata();
            }
        });

        // If the system kills the service it may restart it with a null intent, which the check
        // above turns into a stop.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The connector is detached and the session released before the player is released;
        // notificationManager was built in onCreate.
        super.onDestroy();
        EventCounter.countMode5("AudioPlayerService", "Stop service....");
        if (mediaSession != null) {
            mediaSession.release();
            mediaSessionConnector.setPlayer(null);
            mediaSession = null;
            mediaSessionConnector = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        notificationManager.setPlayer(null);
    }

    /**
     * Null once the service has been destroyed.
     */
    public ExoPlayer getPlayer() {
        return player;
    }
}
