/*
 * Checks what ApiRequestInterceptor adds to requests by running them through a real OkHttpClient.
 * The client's last interceptor records the rewritten request and answers an empty 200 itself, so
 * nothing reaches the network. Form posts are checked for the parameters appended after their own
 * (language, token, version), for their content type and for the User-Agent header. A request
 * without a body is checked to pass unchanged.
 */
package ru.torsalia.moozza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestInterceptorTest {

    private Request sent;

    /** Sends the request through the interceptor and keeps what reaches the network instead of sending it. */
    private Request send(Request request) throws IOException {
        // Interceptors run in the order added, so the recorder sees the request after
        // ApiRequestInterceptor has changed it, and returning a response ends the chain before any
        // connection.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiRequestInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(null, "")).build();
                })
                .build();
        // The response is closed at once since only the sent request matters; sent is a field
        // because the lambda cannot assign a local.
        client.newCall(request).execute().close();
        return sent;
    }

    private static String body(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void appendsLanguageTokenAndVersionToAFormBody() throws IOException {
        // The audio token is set empty so that access_token comes from the plain token; the next
        // test shows a non-empty audio token taking its place.
        Settings.setAudioAccessToken("");
        Settings.setAccessToken("token-1");
        Request request = new Request.Builder().url("https://127.0.0.1/method/audio.get")
                .post(new FormBody.Builder().add("owner_id", "1").build()).build();

        Request out = send(request);

        String lang = Locale.getDefault().getLanguage();
        assertEquals("owner_id=1&lang=" + lang + "&access_token=token-1&v=5.131", body(out));
        assertEquals("application/x-www-form-urlencoded", out.body().contentType().toString());
        assertEquals(ru.torsalia.moozza.network.LoginClient.userAgent(), out.header("User-Agent"));
    }

    @Test
    public void theAudioTokenComesFirst() throws IOException {
        Settings.setAccessToken("token-1");
        Settings.setAudioAccessToken("audio-token");
        Request request = new Request.Builder().url("https://127.0.0.1/method/audio.get")
                .post(new FormBody.Builder().build()).build();

        // An empty form still gets the appended parameters, each led by &, so the body starts with
        // one.
        assertEquals("&lang=" + Locale.getDefault().getLanguage() + "&access_token=audio-token&v=5.131", body(send(request)));
    }

    @Test
    public void leavesABodilessRequestAlone() throws IOException {
        Request request = new Request.Builder().url("https://127.0.0.1/search?term=x").build();

        Request out = send(request);

        assertNull(out.body());
        assertNull(out.header("User-Agent"));
        assertEquals(request.url(), out.url());
    }
}
