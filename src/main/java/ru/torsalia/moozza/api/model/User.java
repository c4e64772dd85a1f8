/*
 * Holds one user's profile, either parsed field by field from an API JSON object or left at its
 * defaults by the no-argument constructor. Its fields match the columns of the users table one for
 * one, and toString gives the first and last name.
 */
package ru.torsalia.moozza.api.model;

import org.json.JSONObject;

public class User extends BaseModel {

    public int id;
    public String first_name;
    public String last_name;
    public String screen_name;
    public String nickname;
    public String deactivated;
    public boolean online;
    public boolean online_mobile;
    public int online_app;
    public String photo_50;
    public String photo_100;
    public String photo_200;
    public String status;
    public String birthday;
    public boolean verified;
    public int sex;
    public boolean is_friend;
    public boolean has_mobile;
    public boolean is_closed;
    public boolean can_access_closed;
    public String mobile_phone;
    public String home_phone;
    public String skype;
    public String facebook;
    public String twitter;
    public String instagram;
    /**
     * Position in the friends list; not sent by the API. Users stored for other lists (playlist
     * owners) keep -1, which the friends query leaves out.
     */
    public int friend_rank = -1;

    /**
     * Leaves every String null, every int 0 and every boolean false; only friend_rank starts at
     * -1.
     */
    public User() {
    }

    /**
     * The API sends online, online_mobile, verified, is_friend and has_mobile as 0 or 1, the
     * birthday as bdate.
     */
    public User(JSONObject jsonObject) {
        // optInt gives 0 for a missing or non-numeric key, so an object without "id" yields id 0.
        id = jsonObject.optInt("id");
        // optString gives "" for a missing key, so parsed users hold empty strings where a
        // default-constructed one holds null.
        first_name = jsonObject.optString("first_name");
        last_name = jsonObject.optString("last_name");
        screen_name = jsonObject.optString("screen_name");
        nickname = jsonObject.optString("nickname");
        deactivated = jsonObject.optString("deactivated");
        // Only the value 1 counts as true; 0, 2 or a missing key all give false.
        online = jsonObject.optInt("online") == 1;
        online_mobile = jsonObject.optInt("online_mobile") == 1;
        online_app = jsonObject.optInt("online_app");
        photo_50 = jsonObject.optString("photo_50");
        photo_100 = jsonObject.optString("photo_100");
        photo_200 = jsonObject.optString("photo_200");
        status = jsonObject.optString("status");
        birthday = jsonObject.optString("bdate");
        verified = jsonObject.optInt("verified") == 1;
        sex = jsonObject.optInt("sex");
        is_friend = jsonObject.optInt("is_friend") == 1;
        has_mobile = jsonObject.optInt("has_mobile") == 1;
        // Read with optBoolean, so a JSON true or "true" counts, while a numeric 1 gives false.
        is_closed = jsonObject.optBoolean("is_closed");
        can_access_closed = jsonObject.optBoolean("can_access_closed");
        mobile_phone = jsonObject.optString("mobile_phone");
        home_phone = jsonObject.optString("home_phone");
        skype = jsonObject.optString("skype");
        facebook = jsonObject.optString("facebook");
        twitter = jsonObject.optString("twitter");
        instagram = jsonObject.optString("instagram");
    }

    @Override
    public String toString() {
        // A default-constructed user prints "null null".
        return first_name + " " + last_name;
    }
}
