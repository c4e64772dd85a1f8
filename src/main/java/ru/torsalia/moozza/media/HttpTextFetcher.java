/*
 * Downloads a URL's body as a string with a blocking OkHttp GET through the shared
 * AppContext.httpClient, sending the given User-Agent header; an IOException is printed and
 * becomes an empty string.
 */
package ru.torsalia.moozza.media;

import okhttp3.Request;

import java.io.IOException;

import ru.torsalia.moozza.AppContext;

public class HttpTextFetcher {

    /**
     * Метод скачивает строку по ссылке
     *
     * @param url       - ссылка
     * @param userAgent - заголовок User Agent
     */
    public static String fetchText(String url, String userAgent) {
        try {
            // Blocks the calling thread until the whole body is read, so it is meant to run off
            // the main thread.
            return executeGet(url, userAgent);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty result can therefore mean a failed request as well as an empty body.
        return "";
    }

    private static String executeGet(String url, String userAgent) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", userAgent);

        Request request = builder.build();

        return AppContext.httpClient.newCall(request).execute().body().string();
    }
}
