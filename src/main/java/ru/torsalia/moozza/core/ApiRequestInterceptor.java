/*
 * OkHttp interceptor that adds language, access token and API version form fields to each request
 * that has a body, then rebuilds it as a POST with the app's User-Agent. Requests without a body
 * pass through unchanged. The fields come from the inherited writeFormField, which prefixes each
 * one with an ampersand so they extend the existing form.
 */
package ru.torsalia.moozza.core;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import ru.torsalia.moozza.network.LoginClient;

public class ApiRequestInterceptor extends FormBodyWriter {

    private String language = Locale.getDefault().getLanguage();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        String token;
        // The audio token takes precedence; the general access token is used only when the audio
        // one is null or empty.
        token = Settings.getAudioAccessToken();
        if (TextUtils.isEmpty(token)) {
            token = Settings.getAccessToken();
        }
        // Collects the original body bytes followed by the appended fields in memory before they
        // are turned into a new body.
        BufferedSink outputBuffer = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
        RequestBody body = chain.request().body();
        if (body != null) {
            body.writeTo(outputBuffer);

            writeFormField(outputBuffer, "lang", language);
            writeFormField(outputBuffer, "access_token", token);
            writeFormField(outputBuffer, "v", String.valueOf(5.131));

            // The new body keeps the original content type, so a form-encoded body stays
            // form-encoded with the extra "&name=value" pairs at its end.
            body = RequestBody.create(body.contentType(), outputBuffer.buffer().readByteArray());

            // The request is rebuilt as POST whatever its original method was.
            request = chain.request().newBuilder()
                    .post(body)
                    .header("User-Agent", LoginClient.userAgent())
                    .build();
        } else {
            request = chain.request();
        }

        return chain.proceed(request);
    }

}
