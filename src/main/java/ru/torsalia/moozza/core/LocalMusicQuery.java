/*
 * Reads audio metadata from the device's MediaStore. loadLocalSongs turns every row of the
 * external audio table into a LocalSong, and getAlbumArt looks up the album-art path for one album
 * ID through the application context held in AppContext. Both use try-with-resources, so each
 * cursor is closed even if reading throws.
 */
package ru.torsalia.moozza.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.LocalSong;

public class LocalMusicQuery {
	
	public static ArrayList<LocalSong> loadLocalSongs(Context context) {
		ContentResolver cr = context.getContentResolver();
		String columns[] = {
				android.provider.BaseColumns._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DATA,
		};
		
		ArrayList<LocalSong> result = new ArrayList<>();
		
		// No selection or sort order is passed, so every row of the external audio table comes
		// back in the provider's default order.
		try (Cursor cursor = cr.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				columns,
				null,
				null,
				null)) {
			// getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from
			// the projection instead of returning -1.
			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
			int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
			int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
			int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			int coverColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
			
			while (cursor.moveToNext()) {
				long id = cursor.getLong(idColumn);
				String title = cursor.getString(titleColumn);
				String artist = cursor.getString(artistColumn);
				String filePath = cursor.getString(pathColumn);
				// The album ID is stored as the song's cover value; it is the same key getAlbumArt
				// takes.
				long cover = cursor.getLong(coverColumn);
				
				// The constructor takes artist before title, the reverse of the column reads
				// above.
				LocalSong track = new LocalSong(id, artist, title, cover, filePath);
				result.add(track);
			}
		}
		return result;
		
	}
	
	public static String getAlbumArt(long AlbumID) {
		Context context = AppContext.context;
		ContentResolver contentResolver = context.getContentResolver();
		// The ID is bound through the ? placeholder; for example, album 42 runs "_ID=?" with the
		// argument "42".
		String selection = android.provider.MediaStore.Audio.Albums._ID + "=?";
		String[] selectionArgs = {
				String.valueOf(AlbumID)
		};
		try (
				Cursor cursor = contentResolver.query(
						android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
						new String[]{android.provider.BaseColumns._ID, android.provider.MediaStore.Audio.AlbumColumns.ALBUM_ART},
						selection,
						selectionArgs,
						null
				)) {
			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
				int artColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.AlbumColumns.ALBUM_ART);
				return cursor.getString(artColumn);
			}
		}
		// An empty string means no album has this ID; a matching album with no art value yields
		// null from getString instead.
		return "";
	}
}
