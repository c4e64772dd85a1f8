/*
 * Defines the on-disk schema of the cache database and hands out its five DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate. On a new file it runs createAllTables and then the onCreate
 * callbacks. On every open it checks the stored identity hash and validates each table's columns,
 * after which onOpen records the connection and starts invalidation tracking on the same five
 * tables, so observers learn about writes. clearAllTables empties every table in one transaction,
 * and each DAO getter builds its implementation once and shares it across threads.
 */
package ru.torsalia.moozza.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled by its getter on first request; volatile lets the
  // getter's unlocked first check see an instance that another thread published.
  private volatile AudiosDao _audiosDao;

  private volatile UsersDao _usersDao;

  private volatile GroupsDao _groupsDao;

  private volatile PlaylistsDao _playlistsDao;

  private volatile ItunesAlbumDao _itunesAlbumDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, and a file at another version goes through the
    // migration handling chosen in the configuration. The two strings after the delegate are the
    // identity hash that createAllTables writes into room_master_table and a second hash accepted
    // in its place. The open helper compares the stored hash with them when the file opens and
    // refuses one that matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every audio row gets its own autoincrement _id, and audio_id and owner_id carry no
        // unique constraint, so the same audio can be stored several times, for example once for
        // each friend_id it was loaded for; main_artists is kept as a BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `artist` TEXT, `title` TEXT, `subtitle` TEXT, `duration` INTEGER NOT NULL, `url` TEXT, `lyrics_id` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `genre` INTEGER NOT NULL, `access_key` TEXT, `main_artists` BLOB, `is_explicit` INTEGER NOT NULL, `is_licensed` INTEGER NOT NULL, `friend_id` INTEGER NOT NULL)");
        // One row per user id, since id is the primary key; booleans such as online and is_closed
        // are stored as INTEGER, and friend_rank is NOT NULL to match the int field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `screen_name` TEXT, `nickname` TEXT, `deactivated` TEXT, `online` INTEGER NOT NULL, `online_mobile` INTEGER NOT NULL, `online_app` INTEGER NOT NULL, `photo_50` TEXT, `photo_100` TEXT, `photo_200` TEXT, `status` TEXT, `birthday` TEXT, `verified` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `has_mobile` INTEGER NOT NULL, `is_closed` INTEGER NOT NULL, `can_access_closed` INTEGER NOT NULL, `mobile_phone` TEXT, `home_phone` TEXT, `skype` TEXT, `facebook` TEXT, `twitter` TEXT, `instagram` TEXT, `friend_rank` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `name` TEXT, `screen_name` TEXT, `is_closed` INTEGER NOT NULL, `deactivated` TEXT, `is_admin` INTEGER NOT NULL, `admin_level` INTEGER NOT NULL, `type` INTEGER NOT NULL, `photo_50` TEXT, `photo_100` TEXT, `photo_200` TEXT, `members_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // original_playlist_id, original_owner_id, photo_width and photo_height lack NOT NULL, so
        // unlike the other INTEGER columns they can hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `followers` INTEGER NOT NULL, `plays` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `access_key` TEXT, `main_artists` BLOB, `original_playlist_id` INTEGER, `original_owner_id` INTEGER, `original_access_key` TEXT, `photo_width` INTEGER, `photo_height` INTEGER, `photo_size_34` TEXT, `photo_size_68` TEXT, `photo_size_135` TEXT, `photo_size_270` TEXT, `photo_size_300` TEXT, `photo_size_600` TEXT, `photo_size_1200` TEXT, PRIMARY KEY(`id`))");
        // audio_id is the primary key, so there is at most one row per audio; the three image
        // columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itunes_albums` (`audio_id` INTEGER NOT NULL, `img` TEXT, `img_medium` TEXT, `img_max` TEXT, PRIMARY KEY(`audio_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the table at a single row, so running this again
        // overwrites the hash instead of adding another row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '88949e39a51792d0f6ad529f076a3837')");
      }

      // The open helper calls this when it falls back to a destructive migration and then calls
      // createAllTables. It drops only the five entity tables, not room_master_table, and then
      // tells every registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `audios`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `playlists`");
        _db.execSQL("DROP TABLE IF EXISTS `itunes_albums`");
        // mCallbacks is null when the builder registered none, hence the check before each loop
        // here and below.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a new file, after createAllTables, so callbacks see empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker and the callbacks after it both
        // work through this connection; the tracker sets up its change tracking here, so later
        // writes to the five tables reach observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes the sync triggers kept for FTS tables; none of
      // the five tables here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after a migration, because this schema has no FTS tables or views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in the order audios, users, groups, playlists, itunes_albums. For each
      // it builds the expected TableInfo, reads the actual one with TableInfo.read, and at the
      // first mismatch returns a failed result that names the table and its entity class with both
      // descriptions. The result is valid only when all five match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 16 is the number of audios columns; the map is keyed by column name, so
        // the order of the put calls does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsAudios = new HashMap<String, TableInfo.Column>(16);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key (1 for
        // the key column, 0 otherwise), default value and origin; _id is the only key column of
        // audios.
        _columnsAudios.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("lyrics_id", new TableInfo.Column("lyrics_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("genre", new TableInfo.Column("genre", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("access_key", new TableInfo.Column("access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("main_artists", new TableInfo.Column("main_artists", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("is_explicit", new TableInfo.Column("is_explicit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("is_licensed", new TableInfo.Column("is_licensed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("friend_id", new TableInfo.Column("friend_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign-key and index sets are empty, so an index or foreign key added to
        // this table by other means makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudios = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudios = new TableInfo("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
        final TableInfo _existingAudios = TableInfo.read(_db, "audios");
        // TableInfo.equals compares the columns by name, type, nullability and key position,
        // together with the foreign keys and indices, so a changed column type fails here just as
        // a missing column does.
        if (! _infoAudios.equals(_existingAudios)) {
          // This text is what the open helper reports when the file does not match; audios is
          // checked against the Audio entity.
          return new RoomOpenHelper.ValidationResult(false, "audios(ru.torsalia.moozza.api.model.Audio).\n"
                  + " Expected:\n" + _infoAudios + "\n"
                  + " Found:\n" + _existingAudios);
        }
        // 27 columns, one for each User field, including friend_rank.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(27);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("deactivated", new TableInfo.Column("deactivated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("online_mobile", new TableInfo.Column("online_mobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("online_app", new TableInfo.Column("online_app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("photo_50", new TableInfo.Column("photo_50", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("photo_100", new TableInfo.Column("photo_100", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("photo_200", new TableInfo.Column("photo_200", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("has_mobile", new TableInfo.Column("has_mobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("can_access_closed", new TableInfo.Column("can_access_closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("mobile_phone", new TableInfo.Column("mobile_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("home_phone", new TableInfo.Column("home_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("skype", new TableInfo.Column("skype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("twitter", new TableInfo.Column("twitter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("instagram", new TableInfo.Column("instagram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL here matches the int field; a file whose column allowed NULL would fail
        // validation even if it held no NULLs.
        _columnsUsers.put("friend_rank", new TableInfo.Column("friend_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(ru.torsalia.moozza.api.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // The groups table holds Community rows keyed by id, with 12 columns.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(12);
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("deactivated", new TableInfo.Column("deactivated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("admin_level", new TableInfo.Column("admin_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("photo_50", new TableInfo.Column("photo_50", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("photo_100", new TableInfo.Column("photo_100", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("photo_200", new TableInfo.Column("photo_200", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("members_count", new TableInfo.Column("members_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          // Names Community as the entity behind groups, the same type GroupsDao reads and writes.
          return new RoomOpenHelper.ValidationResult(false, "groups(ru.torsalia.moozza.api.model.Community).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // 24 columns; most are NOT NULL, and the original_* and photo_* columns below are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(24);
        _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("followers", new TableInfo.Column("followers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("plays", new TableInfo.Column("plays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("access_key", new TableInfo.Column("access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("main_artists", new TableInfo.Column("main_artists", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false in the third argument records these columns as nullable, matching the CREATE
        // statement; a NOT NULL version of them would fail validation.
        _columnsPlaylists.put("original_playlist_id", new TableInfo.Column("original_playlist_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("original_owner_id", new TableInfo.Column("original_owner_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("original_access_key", new TableInfo.Column("original_access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_width", new TableInfo.Column("photo_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_height", new TableInfo.Column("photo_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_34", new TableInfo.Column("photo_size_34", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_68", new TableInfo.Column("photo_size_68", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_135", new TableInfo.Column("photo_size_135", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_270", new TableInfo.Column("photo_size_270", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_300", new TableInfo.Column("photo_size_300", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_600", new TableInfo.Column("photo_size_600", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("photo_size_1200", new TableInfo.Column("photo_size_1200", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        final TableInfo _existingPlaylists = TableInfo.read(_db, "playlists");
        if (! _infoPlaylists.equals(_existingPlaylists)) {
          return new RoomOpenHelper.ValidationResult(false, "playlists(ru.torsalia.moozza.api.model.Playlist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        // Four columns keyed by audio_id; the table maps to ExtraInfo, as the message below names.
        final HashMap<String, TableInfo.Column> _columnsItunesAlbums = new HashMap<String, TableInfo.Column>(4);
        _columnsItunesAlbums.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItunesAlbums.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItunesAlbums.put("img_medium", new TableInfo.Column("img_medium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItunesAlbums.put("img_max", new TableInfo.Column("img_max", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItunesAlbums = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItunesAlbums = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItunesAlbums = new TableInfo("itunes_albums", _columnsItunesAlbums, _foreignKeysItunesAlbums, _indicesItunesAlbums);
        final TableInfo _existingItunesAlbums = TableInfo.read(_db, "itunes_albums");
        if (! _infoItunesAlbums.equals(_existingItunesAlbums)) {
          return new RoomOpenHelper.ValidationResult(false, "itunes_albums(ru.torsalia.moozza.network.model.ExtraInfo).\n"
                  + " Expected:\n" + _infoItunesAlbums + "\n"
                  + " Found:\n" + _existingItunesAlbums);
        }
        // Reached only after all five tables compare equal; the open then goes on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "88949e39a51792d0f6ad529f076a3837", "6c5dbe240c338ffec0fd717ac02b1cf7");
    // The helper uses the database name from the builder configuration and the RoomOpenHelper
    // callback above, which drives creation, migration and validation when the file is first
    // opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the underlying SQLite implementation; this
    // database only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // just the five named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audios","users","groups","playlists","itunes_albums");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so observers see the tables emptied together, and
      // a failure part way leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `audios`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `playlists`");
      _db.execSQL("DELETE FROM `itunes_albums`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so beginTransaction is always balanced; without setTransactionSuccessful,
      // which is skipped when a DELETE throws, this rolls the deletes back.
      super.endTransaction();
      // Copies the write-ahead log into the main file, so the VACUUM after it can shrink the file
      // the deletes left behind.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller had an outer
      // transaction open and the connection is still in it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the fast path returns the cached DAO without locking, and
  // otherwise the lock on this database makes sure only one AudiosDao_Impl is built even if two
  // threads ask at once.
  @Override
  public AudiosDao audios() {
    if (_audiosDao != null) {
      return _audiosDao;
    } else {
      synchronized(this) {
        if(_audiosDao == null) {
          _audiosDao = new AudiosDao_Impl(this);
        }
        return _audiosDao;
      }
    }
  }

  // Uses the same lazy single-instance pattern as audios() and the same lock on this object, so
  // building one DAO briefly holds up building any other.
  @Override
  public UsersDao users() {
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UsersDao_Impl(this);
        }
        return _usersDao;
      }
    }
  }

  // Once created, the groups DAO is returned without locking on every later call.
  @Override
  public GroupsDao groups() {
    if (_groupsDao != null) {
      return _groupsDao;
    } else {
      synchronized(this) {
        if(_groupsDao == null) {
          _groupsDao = new GroupsDao_Impl(this);
        }
        return _groupsDao;
      }
    }
  }

  // Builds PlaylistsDao_Impl at most once per database instance.
  @Override
  public PlaylistsDao playlists() {
    if (_playlistsDao != null) {
      return _playlistsDao;
    } else {
      synchronized(this) {
        if(_playlistsDao == null) {
          _playlistsDao = new PlaylistsDao_Impl(this);
        }
        return _playlistsDao;
      }
    }
  }

  // The last of the five getters; like the others it shares its single instance across threads.
  @Override
  public ItunesAlbumDao itunesAlbums() {
    if (_itunesAlbumDao != null) {
      return _itunesAlbumDao;
    } else {
      synchronized(this) {
        if(_itunesAlbumDao == null) {
          _itunesAlbumDao = new ItunesAlbumDao_Impl(this);
        }
        return _itunesAlbumDao;
      }
    }
  }
}
