package ru.torsalia.moozza.network;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.User;
import ru.torsalia.moozza.network.converter.JsonObjectConverter;

public class JsonUtils {

    /**
     * Friends are asked for in pages of this size.
     */
    private static final int FRIENDS_PAGE = 5000;

    /**
     * Checks an API answer and evens it out in place: an error answer
     * {"error":{"error_code":5,"error_msg":"..."}} becomes ApiException, and every JSON null in it,
     * at any depth, becomes nullValue, so that optString gives that and not "null".
     */
    public static void normalize(JSONObject json, String nullValue) throws JSONException, ApiException {
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            // A missing error_code gives 0.
            throw new ApiException("error", error.optString("error_msg"), error.optInt("error_code"));
        }
        replaceNulls(json, nullValue);
    }

    private static Object replaceNulls(Object value, String nullValue) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only existing keys are overwritten, so the key iterator stays valid.
                json.put(key, replaceNulls(json.get(key), nullValue));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, replaceNulls(array.get(i), nullValue));
            }
        }
        // Only JSONObject.NULL is swapped. Objects and arrays come back as the same instances,
        // changed in place.
        return value == JSONObject.NULL ? nullValue : value;
    }

    /**
     * Builds one T, through its JSONObject constructor, from each item of the answer's response:
     * either an array or a page {"count":..,"items":[..]}. No response gives an empty list.
     */
    public static <T> ArrayList<T> parseList(Class<T> clazz, JSONObject json) {
        Object response = json.opt("response");
        // A page object gives its items; otherwise the response itself must be an array.
        JSONArray items = response instanceof JSONObject
                ? ((JSONObject) response).optJSONArray("items") : json.optJSONArray("response");
        ArrayList<T> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        try {
            for (int i = 0; i < items.length(); i++) {
                // T needs a public constructor taking a JSONObject. A missing constructor or a
                // non-object item fails the whole list.
                list.add(clazz.getConstructor(JSONObject.class).newInstance(items.getJSONObject(i)));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't build " + clazz.getSimpleName() + " from JSON", e);
        }
        return list;
    }

    /**
     * Emits the friends of userId a page at a time, from offset on, in the given order ("hints"
     * puts the closest first), and completes after the last page.
     */
    public static Observable<ArrayList<User>> getFriends(int userId, int offset, String order) {
        // fromCallable defers the blocking request until subscription and runs it on the
        // subscriber's thread.
        return Observable.fromCallable(() -> requestFriends(userId, offset, order))
                .concatMap(page -> {
                    ArrayList<User> users = parseList(User.class, page);
                    // The next offset counts the items actually received: offset 0 with 5000 back
                    // asks from 5000 next.
                    int next = offset + users.size();
                    Observable<ArrayList<User>> first = Observable.just(users);
                    // An empty page also stops paging, so a count larger than what the API
                    // delivers can't loop forever.
                    if (users.isEmpty() || next >= page.getJSONObject("response").optInt("count")) {
                        return first;
                    }
                    // Pages come out in order, and the next request starts only after this page is
                    // emitted.
                    return first.concatWith(getFriends(userId, next, order));
                });
    }

    private static JSONObject requestFriends(int userId, int offset, String order) throws Exception {
        FormBody body = new FormBody.Builder()
                .add("user_id", String.valueOf(userId))
                .add("order", order)
                .add("offset", String.valueOf(offset))
                .add("count", String.valueOf(FRIENDS_PAGE))
                .add("fields", "photo_100,screen_name,deactivated")
                .build();
        Request request = new Request.Builder()
                .url(AppContext.apiClient.baseUrl().resolve("friends.get"))
                .post(body)
                .build();
        try (Response response = AppContext.authHttpClient.newCall(request).execute()) {
            return new JsonObjectConverter().convert(response.body());
        }
    }
}
