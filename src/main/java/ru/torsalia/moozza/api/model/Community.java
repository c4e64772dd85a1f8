/*
 * Holds one community as the API returns it, copying each JSON field into a public field with the
 * same name. Flags that come as numbers are kept as numbers, except is_admin, which becomes a
 * boolean, and the type string becomes an index.
 */
package ru.torsalia.moozza.api.model;

import org.json.JSONObject;

import java.util.Arrays;

public class Community extends BaseModel {

    public int id;
    public String name;
    public String screen_name;
    public int is_closed;
    public String deactivated;
    public boolean is_admin;
    public int admin_level;
    /**
     * 0 a group, 1 a page, 2 an event (the API's "type" string).
     */
    public int type;
    public String photo_50;
    public String photo_100;
    public String photo_200;
    public int members_count;

    /**
     * An empty community for the database to fill in.
     */
    public Community() {
    }

    public Community(JSONObject jsonObject) {
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");
        screen_name = jsonObject.optString("screen_name");
        is_closed = jsonObject.optInt("is_closed");
        deactivated = jsonObject.optString("deactivated");
        // True only when the API sends exactly 1; an absent value reads as 0 and gives false.
        is_admin = jsonObject.optInt("is_admin") == 1;
        admin_level = jsonObject.optInt("admin_level");
        // The index of the string in the list; an absent or any other string gives -1.
        type = Arrays.asList("group", "page", "event").indexOf(jsonObject.optString("type"));
        photo_50 = jsonObject.optString("photo_50");
        photo_100 = jsonObject.optString("photo_100");
        photo_200 = jsonObject.optString("photo_200");
        members_count = jsonObject.optInt("members_count");
    }

    @Override
    public String toString() {
        // The name is what a list or text view shows for a community.
        return name;
    }
}
