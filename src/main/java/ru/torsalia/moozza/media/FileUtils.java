package ru.torsalia.moozza.media;

import java.io.File;

public class FileUtils {

    /**
     * Bytes of the file, or of every file under the folder; a missing one has size 0.
     */
    public static long size(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file or a missing path; length then gives the file's
        // size, or 0.
        if (files == null)
            return dir.length();

        long size = 0;
        for (File file : files)
            size += size(file);
        return size;
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void clean(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;

        for (File file : files) {
            // Children first, because File.delete fails on a folder that still holds files.
            clean(file);
            file.delete();
        }
    }
}
