package ru.torsalia.moozza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torsalia.moozza.TestAppContext;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Playlist;
import ru.torsalia.moozza.media.HttpTextFetcher;
import ru.torsalia.moozza.network.service.ApiHolder;

/** The app's API services, as AppContext joins them, against the stand-in server (stubs/server/data.json). */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    @Before
    public void signIn() {
        TestAppContext.signIn("token-anna-1", 1);
    }

    private static List<String> titles(List<Audio> audios) {
        List<String> titles = new ArrayList<>();
        for (Audio audio : audios)
            titles.add(audio.title);
        return titles;
    }

    private static ApiException error(Observable<?> call) {
        TestObserver<?> observer = call.test();
        observer.awaitTerminalEvent();
        return (ApiException) observer.errors().get(0);
    }

    private static JSONObject token(String login, String password, String code, String captchaSid, String captchaKey) throws Exception {
        return new JSONObject(HttpTextFetcher.fetchText(LoginClient.requestToken(login, password, code, captchaSid, captchaKey), LoginClient.userAgent()));
    }

    @Test
    public void audiosOfAUserAndOfAPlaylist() {
        ArrayList<Audio> audios = ApiHolder.audioApi.getAudios(2, 5000).blockingFirst();
        assertEquals(Arrays.asList("Город спит", "Северное сияние", "Дорога домой"), titles(audios));
        assertTrue(audios.get(0).url.endsWith(".wav"));
        assertEquals(Arrays.asList("Белые ночи", "Ледоход", "Утро над рекой"), titles(ApiHolder.audioApi.getAlbumAudios(2, 1).blockingFirst()));
    }

    @Test
    public void searchByTextOrByPerformerOnly() {
        assertEquals(5, ApiHolder.audioApi.search("север", 100, 1, 1).blockingFirst().size());
        assertTrue(titles(ApiHolder.audioApi.search("север", 100, 0, 1).blockingFirst()).contains("Северное сияние"));
        // a track the network holds back comes without a URL
        assertEquals("", ApiHolder.audioApi.search("снег на проводах", 100, 0, 1).blockingFirst().get(0).url);
    }

    @Test
    public void popularAndRecommendationsComeFromTheData() {
        assertEquals("Белые ночи", ApiHolder.audioApi.getPopular().blockingFirst().get(0).title);
        List<String> recommended = titles(ApiHolder.audioApi.getRecommendations().blockingFirst());
        assertEquals("Белые ночи", recommended.get(0));
        // neither the user's own tracks nor those of other artists and genres
        assertFalse(recommended.contains("Утро над рекой") || recommended.contains("Последний трамвай"));
    }

    @Test
    public void playlistsAndTheirOwnersById() {
        ArrayList<Playlist> playlists = ApiHolder.audioApi.getPlaylists(1, 0, 100).blockingFirst();
        assertEquals(3, playlists.size());
        assertEquals(-10, playlists.get(1).original.owner_id);
        assertFalse(playlists.get(0).photo.size_300.isEmpty());
        assertEquals("Борис", ApiHolder.usersApi.get("2,4", "photo_100").blockingFirst().get(0).first_name);
        assertEquals("Северный ветер", ApiHolder.groupsApi.getById("10", "").blockingFirst().get(0).name);
    }

    @Test
    public void friends() {
        assertEquals(3, JsonUtils.getFriends(1, 0, "hints").blockingFirst().size());
    }

    @Test
    public void addThenDelete() {
        int id = ApiHolder.audioApi.addAudio(202, 2).blockingFirst();
        assertEquals("Северное сияние", ApiHolder.audioApi.getAudios(1, 5000).blockingFirst().get(0).title);
        assertEquals(1, (int) ApiHolder.audioApi.deleteAudio(id, 1).blockingFirst());
        assertFalse(titles(ApiHolder.audioApi.getAudios(1, 5000).blockingFirst()).contains("Северное сияние"));
        assertEquals(15, error(ApiHolder.audioApi.deleteAudio(201, 2)).code);
    }

    @Test
    public void badTokenGetsTheAuthError() {
        TestAppContext.signIn("wrong", 1);
        ApiException e = error(ApiHolder.audioApi.getAudios(1, 5000));
        assertEquals(5, e.code);
        assertEquals("User authorization failed: invalid access_token (4).", e.getMessage());
    }

    @Test
    public void tokenWithAndWithoutTwoFactorOrCaptcha() throws Exception {
        assertEquals("token-anna-1", token("anna@example.com", "anna-pass", null, null, null).getString("access_token"));
        assertEquals("invalid_client", token("anna@example.com", "wrong", null, null, null).getString("error"));
        assertEquals("need_validation", token("boris@example.com", "boris-pass", null, null, null).getString("error"));
        assertEquals(2, token("boris@example.com", "boris-pass", "123456", null, null).getInt("user_id"));
        JSONObject captcha = token("vera@example.com", "vera-pass", null, null, null);
        assertEquals("need_captcha", captcha.getString("error"));
        assertEquals(3, token("vera@example.com", "vera-pass", null, captcha.getString("captcha_sid"), "7294").getInt("user_id"));
    }
}
