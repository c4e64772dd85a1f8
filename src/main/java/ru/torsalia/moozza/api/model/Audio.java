package ru.torsalia.moozza.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torsalia.moozza.media.CoverArt;

public class Audio extends BaseModel implements BaseSong, Parcelable {

    public int row_id;
    public int id;
    public int owner_id;
    public String artist;
    public String title;
    public String subtitle;
    public int duration;
    public String url;
    public int lyrics_id;
    public int album_id;
    public int genre;
    public String access_key;
    public ArrayList<Artist> main_artists;
    public boolean is_explicit;
    public boolean is_licensed;
    public int friend_id;

    public Audio(){

        main_artists = new ArrayList<>();
    }

    public Audio(JSONObject jsonObject){
        this();

        id = jsonObject.optInt("id");
        owner_id = jsonObject.optInt("owner_id");
        artist = jsonObject.optString("artist");
        title = jsonObject.optString("title");
        subtitle = jsonObject.optString("subtitle");
        duration = jsonObject.optInt("duration");
        url = jsonObject.optString("url");
        lyrics_id = jsonObject.optInt("lyrics_id");
        album_id = jsonObject.optInt("album_id");
        genre = jsonObject.optInt("genre_id");
        access_key = jsonObject.optString("access_key");
        is_explicit = jsonObject.optBoolean("is_explicit");
        is_licensed = jsonObject.optBoolean("is_licensed");

        JSONArray jsonArray = jsonObject.optJSONArray("main_artists");
        if(jsonArray != null) for(int i = 0;i < jsonArray.length();i++){
            main_artists.add(new Artist(jsonArray.optJSONObject(i)));
        }
    }

    @Override
    public String cover() {
        return CoverArt.getCover(this);
    }

    @Override
    public String coverMedium() {
        return CoverArt.getCoverMedium(this);
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public int duration() {
        return duration;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String owner() {
        return artist;
    }

    @Override
    public String source() {
        return url;
    }

    @Override
    public boolean availableCache() {
        return true;
    }

    @Override
    public String toString(){
        return String.format("%s - %s", artist, title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.row_id);
        dest.writeInt(this.id);
        dest.writeInt(this.owner_id);
        dest.writeString(this.artist);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.duration);
        dest.writeString(this.url);
        dest.writeInt(this.lyrics_id);
        dest.writeInt(this.album_id);
        dest.writeInt(this.genre);
        dest.writeString(this.access_key);
        dest.writeTypedList(this.main_artists);
        dest.writeByte(this.is_explicit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_licensed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.friend_id);
    }

    protected Audio(Parcel in) {
        this.row_id = in.readInt();
        this.id = in.readInt();
        this.owner_id = in.readInt();
        this.artist = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.duration = in.readInt();
        this.url = in.readString();
        this.lyrics_id = in.readInt();
        this.album_id = in.readInt();
        this.genre = in.readInt();
        this.access_key = in.readString();
        this.main_artists = in.createTypedArrayList(Artist.CREATOR);
        this.is_explicit = in.readByte() != 0;
        this.is_licensed = in.readByte() != 0;
        this.friend_id = in.readInt();
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel source) {
            return new Audio(source);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
}
