/*
 * Holds one playlist as the API returns it: its counters and times, its main artists, the playlist
 * it was followed from, and its cover in several sizes. Nested objects are parsed only when
 * present, otherwise those fields stay null; the artist list is never null.
 */
package ru.torsalia.moozza.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class Playlist extends BaseModel {

    public int id;
    public long album_id;
    public int owner_id;
    public int count;
    public int followers;
    public int plays;
    public long create_time;
    public long update_time;
    public String title;
    public String description;
    public String access_key;
    /**
     * Created in both constructors, so it is at most empty.
     */
    public ArrayList<Artist> main_artists;
    /**
     * The playlist this one was followed from; null for the user's own.
     */
    public Original original;
    public Photo photo;

    /**
     * The JSON constructor calls this first, so the artist list exists before it is filled.
     */
    public Playlist() {
        main_artists = new ArrayList<>();
    }

    public Playlist(JSONObject jsonObject) {
        this();

        id = jsonObject.optInt("id");
        album_id = jsonObject.optLong("album_id");
        owner_id = jsonObject.optInt("owner_id");
        count = jsonObject.optInt("count");
        followers = jsonObject.optInt("followers");
        plays = jsonObject.optInt("plays");
        create_time = jsonObject.optLong("create_time");
        update_time = jsonObject.optLong("update_time");
        title = jsonObject.optString("title");
        description = jsonObject.optString("description");
        access_key = jsonObject.optString("access_key");

        JSONArray jsonArray = jsonObject.optJSONArray("main_artists");
        // A missing array leaves the list empty.
        if (jsonArray != null) for (int i = 0; i < jsonArray.length(); i++) {
            main_artists.add(new Artist(jsonArray.optJSONObject(i)));
        }

        // The same variable is reused for the original and then the photo object.
        JSONObject json = jsonObject.optJSONObject("original");
        if (json != null) {
            original = new Original();
            original.playlist_id = json.optInt("playlist_id");
            original.owner_id = json.optInt("owner_id");
            original.access_key = json.optString("access_key");
        }

        json = jsonObject.optJSONObject("photo");
        if (json != null) {
            // The JSON keys photo_34 to photo_1200 go into the size_ fields of matching width.
            photo = new Photo();
            photo.width = json.optInt("width");
            photo.height = json.optInt("height");
            photo.size_34 = json.optString("photo_34");
            photo.size_68 = json.optString("photo_68");
            photo.size_135 = json.optString("photo_135");
            photo.size_270 = json.optString("photo_270");
            photo.size_300 = json.optString("photo_300");
            photo.size_600 = json.optString("photo_600");
            photo.size_1200 = json.optString("photo_1200");
        }
    }

    /**
     * The ids and access key that point to the followed playlist.
     */
    public static class Original {
        public int playlist_id;
        public int owner_id;
        public String access_key;
    }

    /**
     * The cover's dimensions and its URLs by size; each URL is an empty string when its key is
     * absent.
     */
    public static class Photo {
        public int width;
        public int height;
        public String size_34;
        public String size_68;
        public String size_135;
        public String size_270;
        public String size_300;
        public String size_600;
        public String size_1200;
    }
}
