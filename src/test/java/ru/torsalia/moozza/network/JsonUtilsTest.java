package ru.torsalia.moozza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Community;
import ru.torsalia.moozza.network.converter.ListConverter;

/**
 * The list converters' rules (the API answers themselves: ApiServerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void aPageOrAnArrayGivesItsItemsAndNullsReadAsEmpty() throws Exception {
        String page = "{\"response\":{\"count\":1,\"items\":[{\"id\":7,\"artist\":\"A\",\"subtitle\":null}]}}";
        ArrayList<Audio> audios = new ListConverter<>(Audio.class)
                .convert(ResponseBody.create(MediaType.get("application/json"), page));
        assertEquals(7, audios.get(0).id);
        assertEquals("", audios.get(0).subtitle);

        JSONObject array = new JSONObject("{\"response\":[{\"id\":10,\"name\":\"N\",\"type\":\"page\",\"is_admin\":1}]}");
        Community group = JsonUtils.parseList(Community.class, array).get(0);
        assertEquals(1, group.type);
        assertTrue(group.is_admin);

        assertTrue(JsonUtils.parseList(Audio.class, new JSONObject("{}")).isEmpty());
    }
}
