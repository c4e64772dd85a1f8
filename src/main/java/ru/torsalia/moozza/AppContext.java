package ru.torsalia.moozza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.i_2;
import androidx.room.j;

import b.o.b_2;

import c.b.b.b.q1.k0;

import com.squareup.picasso.m;
import com.squareup.picasso.s;
import com.squareup.picasso.t;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import d.a.u.f_2;
import d.a.y.a_2;

import f.x;

import i.u;
import i.z.a.h_2;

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

/**
 * Holds process-wide objects that onCreate sets up once; the fields are volatile so other threads
 * see them after startup.
 */
public class AppContext extends b_2 {

    public static volatile Context appContext;

    public static volatile x httpClient;
    public static volatile x authHttpClient;
    public static volatile u apiClient;
    public static volatile m picasso;
    public static volatile Executor executor;

    public static volatile AppDatabase database;
    public static volatile SharedPreferences prefs;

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
        j.a_2 dbBuilder = i_2.a(this, AppDatabase.class, "cache.db");
        dbBuilder.a();

        dbBuilder.c();
        return (AppDatabase) dbBuilder.b();
    }

    private x createHttpClient(f.u requestInterceptor) {
        x.b_2 builder = new x.b_2();
        builder.d(60, TimeUnit.SECONDS);
        builder.e(60, TimeUnit.SECONDS);
        builder.f(0, TimeUnit.SECONDS);
        // A null interceptor gives a client without one; onCreate builds one client each way.
        if (requestInterceptor != null)
            builder.a(requestInterceptor);
        return builder.b();
    }

    private m createPicasso() {
        return new m(this);
    }

    private t buildPicasso(m downloader) {
        t.b_2 builder = new t.b_2(this);
        builder.b(new s(this, 103833600L));
        builder.c(downloader);
        return builder.a();
    }

    private void loadApiDomains() {
        // accessToken receives the API domain and host the OAuth domain, each falling back to the
        // vk.com default when unset.
        ApiConfig.accessToken = Settings.getString("api_domain", "api.vk.com");
        ApiConfig.host = Settings.getString("oauth_domain", "oauth.vk.com");
    }

    private void initApiClient() {
        u.b_2 builder = new u.b_2();
        builder.c(MessageFormat.format("https://{0}/method/", ApiConfig.accessToken));
        // Relies on authHttpClient having been built earlier in onCreate.
        builder.g(authHttpClient);
        builder.a(ApiCallAdapterFactory.create());
        builder.a(h_2.d(a_2.a()));
        builder.b(ITunesSearchConverter.itunesSearchFactory());
        builder.b(JsonObjectConverter.jsonObjectFactory());
        builder.b(JsonObjectConverter.integerFactory());
        builder.b(ListConverter.listFactory(Audio.class));
        builder.b(ListConverter.listFactory(User.class));
        builder.b(ListConverter.listFactory(Community.class));
        builder.b(ListConverter.listFactory(Playlist.class));
        apiClient = builder.e();
        ApiHolder.initialize(apiClient);
    }

    /**
     * commit writes synchronously, so the crash flag is stored before the process goes down.
     */
    @SuppressLint("ApplySharedPref")
    public void setupCrashHandler() {
        // The previous handler is kept so that a recorded crash still reaches it.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                // These two exception types are dropped: nothing is recorded and the previous
                // handler is not called.
                if (e instanceof f_2)
                    return;

                if (e instanceof InterruptedException)
                    return;

                // Remember the crash for the next launch
                prefs.edit()
                        .putBoolean("crashed", true)
                        .putString("crashed_msg", e.toString())
                        .commit();

                // Without a previous handler the exception ends here after being recorded.
                if (oldHandler != null)
                    oldHandler.uncaughtException (thread, e);
            }
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.appContext = this;
        executor = Executors.newFixedThreadPool(3);
        prefs = androidx.preference.e_2.b(this);
        httpClient = createHttpClient(null);
        authHttpClient = createHttpClient(new ApiRequestInterceptor());
        database = createDatabase();
        picasso = createPicasso();
        t.n(buildPicasso(picasso));
        // Installed after prefs is set, since the handler writes to it.
        setupCrashHandler();
        // Must run before initApiClient, which builds the base URL from the loaded domain.
        loadApiDomains();
        initApiClient();
        initYandexMetrica();
        // No statistics from dev builds
        if (getPackageName().contains(".dev"))
            YandexMetrica.setStatisticsSending(getApplicationContext(), false);

        // Pre-Lollipop only
        if (k0.a < 21)
            androidx.appcompat.app.e_2.z(true);
    }
}
