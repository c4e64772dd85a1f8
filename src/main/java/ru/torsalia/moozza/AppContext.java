/*
 * Builds the process-wide services when the application starts and publishes them through static
 * volatile fields: a thread pool, default preferences, two OkHttp clients, a Room database, a
 * Picasso bitmap cache and the Retrofit API client; it also starts AppMetrica. onCreate fixes the
 * order. Preferences exist before the crash handler that writes to them, and authHttpClient and
 * the API domains are set before initApiClient reads them. The crash handler records the last
 * crash in preferences for the next launch and then defers to the previous handler.
 */
package ru.torsalia.moozza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.util.Util;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.text.MessageFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Community;
import ru.torsalia.moozza.api.model.Playlist;
import ru.torsalia.moozza.api.model.User;
import ru.torsalia.moozza.core.ApiRequestInterceptor;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.network.ApiCallAdapterFactory;
import ru.torsalia.moozza.network.ApiConfig;
import ru.torsalia.moozza.network.converter.ITunesSearchConverter;
import ru.torsalia.moozza.network.converter.JsonObjectConverter;
import ru.torsalia.moozza.network.converter.ListConverter;
import ru.torsalia.moozza.network.service.ApiHolder;

public class AppContext extends MultiDexApplication {

    /**
     * Set in onCreate and null before it; volatile makes the assignment visible to other threads
     * without locking.
     */
    public static volatile Context context;

    public static volatile OkHttpClient httpClient;
    public static volatile OkHttpClient authHttpClient;
    public static volatile Retrofit apiClient;
    public static volatile LruCache bitmapCache;
    public static volatile Executor executor;

    public static volatile AppDatabase database;
    public static volatile SharedPreferences preferences;

    private void initYandexMetrica() {
        // Creating an extended library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .withSessionTimeout(60).build();
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }

    private AppDatabase createDatabase() {
        RoomDatabase.Builder dbBuilder = Room.databaseBuilder(this, AppDatabase.class, "cache.db");
        // Room otherwise throws when a query runs on the main thread; this lifts that check.
        dbBuilder.allowMainThreadQueries();

        // On a schema version change with no migration, Room drops and recreates the tables, so
        // cached rows are lost instead of the database failing to open.
        dbBuilder.fallbackToDestructiveMigration();
        return (AppDatabase) dbBuilder.build();
    }

    private OkHttpClient createHttpClient(okhttp3.Interceptor requestInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        // A zero write timeout means OkHttp never times out writes, while connects and reads give
        // up after 60 seconds.
        builder.writeTimeout(0, TimeUnit.SECONDS);
        // Only authHttpClient gets an interceptor; httpClient is built with null.
        if (requestInterceptor != null)
            builder.addInterceptor(requestInterceptor);
        return builder.build();
    }

    private LruCache createBitmapCache() {
        return new LruCache(this);
    }

    private Picasso buildPicasso(LruCache memoryCache) {
        Picasso.Builder builder = new Picasso.Builder(this);
        // Disk cache limit in bytes for downloaded images, about 104 MB; the memory cache passed
        // in is the same one kept in bitmapCache.
        builder.downloader(new OkHttp3Downloader(this, 103833600L));
        builder.memoryCache(memoryCache);
        return builder.build();
    }

    private void loadApiDomains() {
        // apiDomain receives the API domain and host the OAuth domain, each falling back to the
        // vk.com default when unset.
        ApiConfig.apiDomain = Settings.getString("api_domain", "api.vk.com");
        ApiConfig.host = Settings.getString("oauth_domain", "oauth.vk.com");
    }

    private void initApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(MessageFormat.format("https://{0}/method/", ApiConfig.apiDomain));
        builder.client(authHttpClient);
        // Retrofit asks call adapter factories in the order added, so the custom one gets the
        // first chance before the RxJava 2 factory, which subscribes on the io scheduler.
        builder.addCallAdapterFactory(ApiCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Converter factories are also tried in order; the first to return a converter for a type
        // handles it.
        builder.addConverterFactory(ITunesSearchConverter.itunesSearchFactory());
        builder.addConverterFactory(JsonObjectConverter.jsonObjectFactory());
        builder.addConverterFactory(JsonObjectConverter.integerFactory());
        builder.addConverterFactory(ListConverter.listFactory(Audio.class));
        builder.addConverterFactory(ListConverter.listFactory(User.class));
        builder.addConverterFactory(ListConverter.listFactory(Community.class));
        builder.addConverterFactory(ListConverter.listFactory(Playlist.class));
        apiClient = builder.build();
        ApiHolder.initialize(apiClient);
    }

    @SuppressLint("ApplySharedPref")
    public void setupCrashHandler() {
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                // These two types return early, so for them the crash flag is not written and the
                // previous handler does not run.
                if (e instanceof UndeliverableException)
                    return;

                if (e instanceof InterruptedException)
                    return;

                // Remember the crash for the next launch
                preferences.edit()
                        .putBoolean("crashed", true)
                        .putString("crashed_msg", e.toString())
                        .commit();

                // Chaining keeps the previous handler's behaviour; the commit above is
                // synchronous, so the flag is stored before that handler may end the process.
                if (oldHandler != null)
                    oldHandler.uncaughtException (thread, e);
            }
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        executor = Executors.newFixedThreadPool(3);
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        httpClient = createHttpClient(null);
        authHttpClient = createHttpClient(new ApiRequestInterceptor());
        database = createDatabase();
        bitmapCache = createBitmapCache();
        // Picasso accepts the singleton only once per process and throws if one is already set.
        Picasso.setSingletonInstance(buildPicasso(bitmapCache));
        setupCrashHandler();
        loadApiDomains();
        initApiClient();
        initYandexMetrica();
        // No statistics from dev builds
        if (getPackageName().contains(".dev"))
            YandexMetrica.setStatisticsSending(getApplicationContext(), false);

        // Pre-Lollipop only
        if (Util.SDK_INT < 21)
            androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
