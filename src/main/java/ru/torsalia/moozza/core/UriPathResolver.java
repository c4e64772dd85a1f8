package ru.torsalia.moozza.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * Turns a picked document URI into a file path. Only files and documents of the external storage
 * provider have one; anything else gives null.
 */
public class UriPathResolver {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    public static String getPath(Context context, Uri uri) {
        // A file URI already carries its path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();

        // Other providers' document ids have no known file layout, so they stop here.
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority()))
            return null;

        // The document id is "<volume>:<path inside the volume>", the main volume being "primary".
        String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
        File volume = "primary".equalsIgnoreCase(parts[0])
                ? Environment.getExternalStorageDirectory()
                : new File("/storage", parts[0]);
        // Example: "primary:Music/a.mp3" gives the external storage directory plus "/Music/a.mp3";
        // "ABCD-1234:", with nothing after the colon, gives "/storage/ABCD-1234".
        return parts.length < 2 || parts[1].isEmpty() ? volume.getPath() : new File(volume, parts[1]).getPath();
    }
}
