/*
 * Holds a code, a title, a subtitle and a link so they can be passed between Android components as
 * a Parcelable. CREATOR rebuilds an instance from a Parcel through the protected constructor.
 */
package ru.torsalia.moozza.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ExtraInfo implements Parcelable {

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel in) {
            return new ExtraInfo(in);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };

    public int code;

    public String title;

    public String subtitle;

    public String link;

    /**
     * Leaves code at 0 and all three strings null.
     */
    public ExtraInfo() {
    }

    public ExtraInfo(int code, String title, String subtitle, String link) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
    }

    /**
     * Fields must be read in the exact order writeToParcel writes them: the int first, then title,
     * subtitle and link.
     */
    protected ExtraInfo(Parcel in) {
        code = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        link = in.readString();
    }


    @Override
    public int hashCode() {
        return Objects.hash(code, title, subtitle, link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(link);
    }
}
