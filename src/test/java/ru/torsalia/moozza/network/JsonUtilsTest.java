/*
 * Checks ListConverter and JsonUtils.parseList on literal JSON. One test makes a real call through
 * ApiHolder.audioApi to the server TestAppContext starts, with a token that server refuses.
 */
package ru.torsalia.moozza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torsalia.moozza.TestAppContext;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Community;
import ru.torsalia.moozza.network.converter.ListConverter;
import ru.torsalia.moozza.network.service.ApiHolder;

/**
 * The list converters' rules, and an API error answer as the app's services hand it on.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void aPageOrAnArrayGivesItsItemsAndNullsReadAsEmpty() throws Exception {
        String page = "{\"response\":{\"count\":1,\"items\":[{\"id\":7,\"artist\":\"A\",\"subtitle\":null}]}}";
        // The response holds a page object with count and items, and only the items become the
        // list; a JSON null string field reads as an empty string.
        ArrayList<Audio> audios = new ListConverter<>(Audio.class)
                .convert(ResponseBody.create(MediaType.get("application/json"), page));
        assertEquals(7, audios.get(0).id);
        assertEquals("", audios.get(0).subtitle);

        JSONObject array = new JSONObject("{\"response\":[{\"id\":10,\"name\":\"N\",\"type\":\"page\",\"is_admin\":1}]}");
        Community group = JsonUtils.parseList(Community.class, array).get(0);
        // The type text page is read as 1, and is_admin's number 1 as true.
        assertEquals(1, group.type);
        assertTrue(group.is_admin);

        // An object without a response key gives an empty list, not an error.
        assertTrue(JsonUtils.parseList(Audio.class, new JSONObject("{}")).isEmpty());
    }

    /** An error answer (here the stand-in server's, for a token it does not know) reaches the caller as ApiException. */
    @Test
    public void anApiErrorReachesTheCallerAsApiExceptionWithItsCode() {
        // signIn stores the token the request sends; the server rejects this one, so the
        // observable ends with an error instead of items.
        TestAppContext.signIn("wrong", 1);
        TestObserver<?> observer = ApiHolder.audioApi.getAudios(1, 5000).test();
        // Blocks until the request finishes on its own thread, after which errors() holds the
        // failure.
        observer.awaitTerminalEvent();
        ApiException e = (ApiException) observer.errors().get(0);
        assertEquals(5, e.code);
        assertEquals("User authorization failed: invalid access_token (4).", e.getMessage());
    }
}
