/*
 * Converts an Artist list to and from raw Parcel bytes. toBytes writes a typed list and marshals
 * it, and fromBytes reads it back through AppSettings.toParcel and Artist.CREATOR, so both sides
 * depend on the same typed-list layout.
 */
package ru.torsalia.moozza.db.parcel;

import android.os.Parcel;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.Artist;
import ru.torsalia.moozza.media.AppSettings;

public class ArtistParcelConverter {

    public ArrayList<Artist> fromBytes(byte[] data) {
        // Null input yields an empty list, never null.
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<Artist> list = new ArrayList<>();
        AppSettings.toParcel(data).readTypedList(list, Artist.CREATOR);
        return list;
    }

    public byte[] toBytes(ArrayList<Artist> artists) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(artists);
        try {
            return parcel.marshall();
        } finally {
            // Recycled in finally so the parcel goes back to the pool even if marshall throws.
            parcel.recycle();
        }
    }

}
