/*
 * Holds one track's metadata, read from a search result JSON object, and carries it between
 * components as a Parcelable. artworkUrlOfSize rewrites the stored artwork address to request
 * another image size.
 */
package ru.torsalia.moozza.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class TrackInfo implements Parcelable {

    public String wrapperType;
    public String trackName;
    public String artistName;
    public String country;
    public String primaryGenreName;
    public String artworkUrl;
    public int trackNumber;

    /**
     * optString and optInt do not throw on missing keys. Absent strings become empty strings and
     * an absent trackNumber becomes 0, so no field is null after this constructor.
     */
    public TrackInfo(JSONObject object) {
        wrapperType = object.optString("wrapperType");
        trackName = object.optString("trackName");
        artistName = object.optString("artistName");
        country = object.optString("country");
        primaryGenreName = object.optString("primaryGenreName");
        trackNumber = object.optInt("trackNumber");
        // Only the artworkUrl100 value is kept; other sizes are derived from it later by
        // artworkUrlOfSize.
        artworkUrl = object.optString("artworkUrl100");
   }

    /**
     * Keeps everything up to and including the last slash and appends size plus .jpg. For example,
     * .../a/b/100x100bb.jpg with size 600x600 becomes .../a/b/600x600.jpg. If the address has no
     * slash, lastIndexOf gives -1, so the result is just size plus .jpg.
     */
    public String artworkUrlOfSize(String size) {
        // An empty or null address returns an empty string rather than a partial URL.
        if (TextUtils.isEmpty(artworkUrl))
            return "";
        return artworkUrl.substring(0, artworkUrl.lastIndexOf("/") + 1) + size + ".jpg";
    }

    public String getHighResArtworkUrl() {
        return artworkUrlOfSize("10000x10000-999");
    }

    /**
     * Reads fields in the same order writeToParcel writes them, with the six strings coming before
     * trackNumber.
     */
    protected TrackInfo(Parcel in) {
        wrapperType = in.readString();
        trackName = in.readString();
        artistName = in.readString();
        country = in.readString();
        primaryGenreName = in.readString();
        artworkUrl = in.readString();
        trackNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "wrapperType='" + wrapperType + '\'' +
                ", trackName='" + trackName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", country='" + country + '\'' +
                ", primaryGenreName='" + primaryGenreName + '\'' +
                ", artworkUrl100='" + artworkUrl + '\'' +
                ", trackNumber=" + trackNumber +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wrapperType);
        dest.writeString(trackName);
        dest.writeString(artistName);
        dest.writeString(country);
        dest.writeString(primaryGenreName);
        dest.writeString(artworkUrl);
        dest.writeInt(trackNumber);
    }

    public static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>() {

        @Override
        public TrackInfo createFromParcel(Parcel in) {
            return new TrackInfo(in);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };
}
