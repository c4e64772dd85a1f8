package ru.torsalia.moozza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.squareup.picasso.Picasso;

import io.reactivex.exceptions.UndeliverableException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torsalia.moozza.core.ApiRequestInterceptor;
import ru.torsalia.moozza.network.ApiConfig;
import ru.torsalia.moozza.network.service.ApiHolder;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void onCreateSetsUpTheApp() {
        String domain = "127.0.0.1:" + TestAppContext.serverPort();
        assertNotNull(AppContext.context);
        assertEquals(domain, AppContext.preferences.getString("api_domain", null));
        assertNotNull(AppContext.database.audios());
        assertTrue(AppContext.httpClient.interceptors().isEmpty());
        assertTrue(AppContext.authHttpClient.interceptors().get(0) instanceof ApiRequestInterceptor);
        assertEquals(domain, ApiConfig.host);
        assertEquals("https://" + domain + "/method/", AppContext.apiClient.baseUrl().toString());
        assertNotNull(ApiHolder.audioApi);
        assertNotNull(ApiHolder.itunesApi);
        assertNotNull(Picasso.get());
        assertEquals(0, AppContext.bitmapCache.size());
    }

    @Test
    public void crashHandlerRecordsACrashButNotAnUndeliverableRxError() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), new UndeliverableException(new IllegalStateException()));
        assertFalse(AppContext.preferences.getBoolean("crashed", false));

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(AppContext.preferences.getBoolean("crashed", false));
        assertEquals("java.lang.IllegalStateException: boom", AppContext.preferences.getString("crashed_msg", null));
    }
}
