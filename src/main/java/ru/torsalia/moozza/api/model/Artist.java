/*
 * Holds an artist's name, read from a JSON object and carried through a Parcel.
 */
package ru.torsalia.moozza.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Artist implements Parcelable {

    public String name;

    public Artist(JSONObject jsonObject) {
        // optString gives an empty string when the key is missing.
        name = jsonObject.optString("name");
    }

    protected Artist(Parcel in) {
        // Reads fields in the order writeToParcel writes them; the two must change together.
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
