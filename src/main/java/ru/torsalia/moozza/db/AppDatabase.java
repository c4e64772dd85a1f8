package ru.torsalia.moozza.db;

import androidx.room.RoomDatabase;

import ru.torsalia.moozza.AppContext;

/**
 * The cache database: audios, users, groups, playlists and itunes_albums (AppDatabase_Impl holds
 * the schema). AppContext.onCreate builds the one instance.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Returns the instance AppContext holds instead of building another.
     */
    public static AppDatabase database() {
        return AppContext.database;
    }

    /**
     * Each accessor hands back one DAO per database, made on the first call.
     */
    public abstract AudiosDao audios();

    public abstract UsersDao users();

    public abstract GroupsDao groups();

    public abstract PlaylistsDao playlists();

    public abstract ItunesAlbumDao itunesAlbums();
}
