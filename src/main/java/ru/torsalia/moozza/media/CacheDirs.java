package ru.torsalia.moozza.media;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.util.Pair;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.Set;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.network.LoginClient;

/**
 * The app's cache folders and the song cache that playback streams through, keyed by song id:
 * kept in the audio cache folder while audio caching is on, else a size-limited temporary one.
 * Also the offline downloads' manager and the system download of a track into the music folder.
 */
public class CacheDirs {
    /**
     * 64 × 1024 × 1024 = 67,108,864 bytes; past that, the least recently used songs are evicted.
     */
    private static final long TEMPORARY_CACHE_SIZE = 64 * 1024 * 1024;

    private static CacheDirs instance;
    private static CacheDirs temporaryInstance;
    private static DatabaseProvider databaseProvider;
    private static com.google.android.exoplayer2.offline.DownloadManager downloadManager;

    private final Cache cache;

    /**
     * A SimpleCache holds its folder: a second instance on the same folder throws, so instances
     * come only from getInstance.
     */
    private CacheDirs(boolean temporary) {
        cache = temporary
                ? new SimpleCache(new File(AppContext.context.getCacheDir(), "audio"), new LeastRecentlyUsedCacheEvictor(TEMPORARY_CACHE_SIZE), databaseProvider())
                : new SimpleCache(audioCacheDir(), new NoOpCacheEvictor(), databaseProvider());
    }

    /**
     * One instance of each kind, built on first use. Synchronized so two threads can't build two
     * caches on one folder.
     */
    public static synchronized CacheDirs getInstance(boolean temporary) {
        if (temporary) {
            if (temporaryInstance == null) temporaryInstance = new CacheDirs(true);
            return temporaryInstance;
        }
        if (instance == null) instance = new CacheDirs(false);
        return instance;
    }

    public static Cache getCache(boolean temporary) {
        return getInstance(temporary).cache;
    }

    public Set<String> getCachedIds() {
        return cache.getKeys();
    }

    /**
     * The song's full length and its cached bytes; the length is -1 while nothing of it is cached.
     */
    public static Pair<Long, Long> getCacheProgress(String key) {
        // Asks the same cache that playback uses under the current audio-cache setting.
        Cache cache = getCache(!Settings.isAudioCacheEnabled());
        long length = ContentMetadata.getContentLength(cache.getContentMetadata(key));
        return new Pair<>(length, cache.getCachedBytes(key, 0, length));
    }

    public static File audioCacheDir() {
        return new File(AppContext.context.getFilesDir(), "audio_cache");
    }

    /** Picasso's disk cache of the covers (OkHttp3Downloader's folder). */
    public static File albumCacheDir() {
        return new File(AppContext.context.getCacheDir(), "picasso-cache");
    }

    /** Streams http(s) with the app's user agent, and local files and content uris as they are. */
    public static DataSource.Factory createHttpDataSourceFactory() {
        // DefaultDataSource picks by uri scheme, and only http(s) goes through the HTTP factory.
        return new DefaultDataSource.Factory(AppContext.context,
                new DefaultHttpDataSource.Factory().setUserAgent(LoginClient.userAgent()));
    }

    public static synchronized com.google.android.exoplayer2.offline.DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new com.google.android.exoplayer2.offline.DownloadManager(AppContext.context,
                    databaseProvider(), getCache(false), createHttpDataSourceFactory(), Runnable::run);
        }
        return downloadManager;
    }

    /**
     * One database serves both caches and the downloads index.
     */
    private static synchronized DatabaseProvider databaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(AppContext.context);
        }
        return databaseProvider;
    }

    public static MediaDescriptionCompat toMediaDescription(BaseSong song) {
        return new MediaDescriptionCompat.Builder()
                .setMediaId(String.valueOf(song.id()))
                .setTitle(song.title())
                .setSubtitle(song.owner())
                .setIconBitmap(ImageLoader.getCachedBitmap(song.coverMedium()))
                .build();
    }

    /**
     * Saves the track into the music folder through the system download manager; -1 when there is
     * none.
     */
    public static long downloadAudio(Context context, Audio audio) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Devices without the system download service give null.
        if (manager == null) {
            return -1;
        }
        // audio.url must be set; parsing a null url throws.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(audio.url));
        request.addRequestHeader("User-Agent", LoginClient.userAgent());
        request.setTitle(audio.title);
        request.setDescription(audio.artist);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named by the audio's string form with ".mp3" added.
        request.setDestinationUri(Uri.fromFile(new File(Settings.getMusicDir(), audio + ".mp3")));
        // The returned id identifies this download in the system download manager.
        return manager.enqueue(request);
    }
}
