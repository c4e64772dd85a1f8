package ru.torsalia.moozza.lyrics;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.Audio;

/**
 * Loads a track's lyrics by its lyrics_id with the API's audio.getLyrics method.
 */
public class LyricsLoader {

    /**
     * Runs the request on the calling thread. Returns "" when the track has no lyrics_id, the API
     * answers an error or the request fails.
     */
    public static String load(Audio audio) {
        // 0 means the track has no lyrics, so no request is sent.
        if (audio.lyrics_id == 0)
            return "";
        // Sent through the API's client, whose interceptor adds the token, language and version.
        Request request = new Request.Builder()
                .url(AppContext.apiClient.baseUrl() + "audio.getLyrics")
                .post(new FormBody.Builder().add("lyrics_id", String.valueOf(audio.lyrics_id)).build())
                .build();
        // Blocks on the network, so this must not run on the main thread.
        try (Response response = AppContext.authHttpClient.newCall(request).execute()) {
            // An error answer carries "error" instead of "response", so lyrics is null then.
            JSONObject lyrics = new JSONObject(response.body().string()).optJSONObject("response");
            return lyrics == null ? "" : lyrics.optString("text");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
