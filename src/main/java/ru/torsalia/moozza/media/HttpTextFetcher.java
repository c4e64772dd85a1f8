package ru.torsalia.moozza.media;

import f.a0;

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
        // Any IOException is logged and turned into an empty string, so callers cannot tell a
        // failure from an empty body.
        try {
            return executeGet(url, userAgent);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String executeGet(String url, String userAgent) throws IOException {
        a0.a_2 builder = new a0.a_2();
        builder.j(url);
        builder.d("User-Agent", userAgent);

        a0 request = builder.b();

        // The response body is read fully into a string on the calling thread, so this must not
        // run on the main thread.
        return AppContext.httpClient.a(request).b().b().N();
    }
}
