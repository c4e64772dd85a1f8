package ru.torsalia.moozza;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.offline.DownloadService;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.media.CacheDirs;

/**
 * The application every Robolectric test runs (robolectric.properties): AppContext as the app
 * starts it, after clearing the singletons that a former test's start left behind, and pointed at
 * the stand-in API server (stubs/server), which runs once per JVM as a separate process and ends
 * with it (its standard input closes).
 */
public class TestAppContext extends AppContext {

    private static Process server;
    private static int port;
    /** This test's preferences, which Settings reads and writes through the proxy it keeps for good. */
    private static SharedPreferences current;
    private static boolean settingsLoaded;

    @Override
    public void onCreate() {
        try {
            // Picasso keeps one instance in a static field; clearing it lets this start build a
            // new one on this test's application, not on a former test's one.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // Only static fields that are not final are cleared, because reflection cannot set a
            // static final field.
            for (Field field : CacheDirs.class.getDeclaredFields())
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // ExoPlayer keeps its download manager helpers in a static map, so those from a former
        // test's start are dropped.
        DownloadService.clearDownloadManagerHelpers();
        // Set before the proxy is made and before super.onCreate, because every proxy call goes to
        // whatever this field holds.
        current = PreferenceManager.getDefaultSharedPreferences(this);
        if (!settingsLoaded) {
            // Settings.prefs is final and set once per class loader, while each test gets new
            // preferences: loaded here first, Settings keeps a proxy to the running test's ones.
            AppContext.preferences = (SharedPreferences) Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{SharedPreferences.class}, (proxy, method, args) -> {
                        try {
                            return method.invoke(current, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the preferences' own exception, so callers do not see the
                            // reflective wrapper.
                            throw e.getCause();
                        }
                    });
            // Reading Settings.prefs loads Settings while the proxy is in place. If it is still
            // null, the next start tries again.
            settingsLoaded = Settings.prefs != null;
        }
        // Both API and OAuth requests go to the local server. The synchronous commit stores them
        // before super.onCreate runs.
        String domain = "127.0.0.1:" + serverPort();
        current.edit()
                .putString("api_domain", domain)
                .putString("oauth_domain", domain)
                .commit();
        super.onCreate();
    }

    /** Starts the server on the first call: java -cp (this JVM's class path) stubs.server.ApiServer DATA KEYSTORE. */
    public static synchronized int serverPort() {
        // A non-null process means the server was started and port holds what it printed.
        if (server != null)
            return port;
        // prepare.sh makes the server's key beside the trust store that the pom gives this JVM.
        File stub = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub/truststore.p12")).getAbsoluteFile().getParentFile();
        try {
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                    "stubs.server.ApiServer", "stubs/server/data.json", new File(stub, "server.p12").getPath())
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            // The server prints its port as the first line of its standard output, and readLine
            // blocks until then. Null means the output ended before any line was printed.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            if (line == null)
                throw new IllegalStateException("the stand-in server did not start");
            port = Integer.parseInt(line.trim());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return port;
    }

    /** Runs the main looper, its clock going on, until the condition holds (the app's background work has answered). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms looper time plus 5 ms sleep: about 10 s on the looper clock,
        // at least 5 s of real time. The assertion fails after that.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Stores an account of stubs/server/data.json as signed in, as the sign-in does: its token and user id. */
    public static void signIn(String token, int userId) {
        // Both values are kept in Settings, which writes through the proxy to this test's
        // preferences.
        Settings.setAccessToken(token);
        Settings.setUserId(userId);
    }
}
