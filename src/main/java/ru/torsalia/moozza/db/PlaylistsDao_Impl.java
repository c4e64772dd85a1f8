/*
 * Stores Playlist objects in the playlists table of a Room database and reads them back as
 * observable LiveData. The constructor builds four statement holders on the given database:
 * insert-or-replace, delete by id, update-or-replace by id, and delete-all. Each write method runs
 * one of them inside a transaction. Each Playlist is flattened into 24 columns: plain fields,
 * main_artists as a blob through ArtistParcelConverter, and the nested Original and Photo objects
 * as prefixed columns that are all NULL when the object is null. all() rebuilds objects from the
 * same columns and reruns its query whenever the table changes.
 */
package ru.torsalia.moozza.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.torsalia.moozza.api.model.Playlist;
import ru.torsalia.moozza.db.parcel.ArtistParcelConverter;

/**
 * Every write method follows the same assert, begin, try, mark successful, finally end pattern, so
 * a failure partway through a batch leaves no partial changes.
 */
public final class PlaylistsDao_Impl implements PlaylistsDao {
  /**
   * This database owns the transactions and the invalidation tracker used by every method, and
   * every adapter below is bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Reuses one compiled INSERT statement across calls. The column list in its query fixes bind
   * indexes 1 to 24.
   */
  private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

  /**
   * Deletes by id only, so the other fields of the passed Playlist are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Playlist> __deletionAdapterOfPlaylist;

  /**
   * Rewrites every column of the row matched by id.
   */
  private final EntityDeletionOrUpdateAdapter<Playlist> __updateAdapterOfPlaylist;

  /**
   * A single DELETE statement that clean acquires and releases around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  /**
   * Binding and reading main_artists both go through this one converter instance.
   */
  private final ArtistParcelConverter __artistsTypeConverter = new ArtistParcelConverter();

  public PlaylistsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and the new row is
        // inserted. If id is a key, inserting a playlist that is already stored overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `playlists` (`id`,`album_id`,`owner_id`,`count`,`followers`,`plays`,`create_time`,`update_time`,`title`,`description`,`access_key`,`main_artists`,`original_playlist_id`,`original_owner_id`,`original_access_key`,`photo_width`,`photo_height`,`photo_size_34`,`photo_size_68`,`photo_size_135`,`photo_size_270`,`photo_size_300`,`photo_size_600`,`photo_size_1200`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        // Indexes are 1-based and must follow the column list above. The eight numeric fields are
        // bound unconditionally, so they are never NULL in rows written here.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.album_id);
        stmt.bindLong(3, value.owner_id);
        stmt.bindLong(4, value.count);
        stmt.bindLong(5, value.followers);
        stmt.bindLong(6, value.plays);
        stmt.bindLong(7, value.create_time);
        stmt.bindLong(8, value.update_time);
        // A null string is bound as SQL NULL, so a null title reads back as null rather than as an
        // empty string.
        if (value.title == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.description);
        }
        if (value.access_key == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.access_key);
        }
        final byte[] _tmp;
        // main_artists is stored as the bytes the converter produces, and a null result from
        // toBytes is stored as NULL.
        _tmp = __artistsTypeConverter.toBytes(value.main_artists);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, _tmp);
        }
        // Original is flattened into three original_ columns, and a null Original writes three
        // NULLs. When Original exists, playlist_id and owner_id are always bound as numbers, so a
        // stored Original always has non-NULL columns, which is what all() tests to rebuild it.
        final Playlist.Original _tmpOriginal = value.original;
        if (_tmpOriginal != null) {
          stmt.bindLong(13, _tmpOriginal.playlist_id);
          stmt.bindLong(14, _tmpOriginal.owner_id);
          if (_tmpOriginal.access_key == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpOriginal.access_key);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // Photo is flattened into nine photo_ columns in the same way. Width and height are
        // numbers whenever a Photo exists, so a Photo whose sizes are all null still reads back as
        // a non-null Photo. For example, photo = null binds NULL to indexes 16 through 24, and
        // all() then leaves photo null.
        final Playlist.Photo _tmpPhoto = value.photo;
        if (_tmpPhoto != null) {
          stmt.bindLong(16, _tmpPhoto.width);
          stmt.bindLong(17, _tmpPhoto.height);
          if (_tmpPhoto.size_34 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpPhoto.size_34);
          }
          if (_tmpPhoto.size_68 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpPhoto.size_68);
          }
          if (_tmpPhoto.size_135 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPhoto.size_135);
          }
          if (_tmpPhoto.size_270 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPhoto.size_270);
          }
          if (_tmpPhoto.size_300 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpPhoto.size_300);
          }
          if (_tmpPhoto.size_600 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPhoto.size_600);
          }
          if (_tmpPhoto.size_1200 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPhoto.size_1200);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    this.__deletionAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // A Playlist whose id is not in the table deletes nothing and raises no error.
        return "DELETE FROM `playlists` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // The 24 SET columns repeat the insert order, and a 25th placeholder selects the row by
        // id. OR REPLACE lets the update remove another row that would clash on a unique
        // constraint instead of aborting.
        return "UPDATE OR REPLACE `playlists` SET `id` = ?,`album_id` = ?,`owner_id` = ?,`count` = ?,`followers` = ?,`plays` = ?,`create_time` = ?,`update_time` = ?,`title` = ?,`description` = ?,`access_key` = ?,`main_artists` = ?,`original_playlist_id` = ?,`original_owner_id` = ?,`original_access_key` = ?,`photo_width` = ?,`photo_height` = ?,`photo_size_34` = ?,`photo_size_68` = ?,`photo_size_135` = ?,`photo_size_270` = ?,`photo_size_300` = ?,`photo_size_600` = ?,`photo_size_1200` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        // Indexes 1 to 24 mirror the insert binding exactly. A column added to one query must be
        // added to the other at the same position, or values shift into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.album_id);
        stmt.bindLong(3, value.owner_id);
        stmt.bindLong(4, value.count);
        stmt.bindLong(5, value.followers);
        stmt.bindLong(6, value.plays);
        stmt.bindLong(7, value.create_time);
        stmt.bindLong(8, value.update_time);
        if (value.title == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.description);
        }
        if (value.access_key == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.access_key);
        }
        final byte[] _tmp;
        _tmp = __artistsTypeConverter.toBytes(value.main_artists);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, _tmp);
        }
        final Playlist.Original _tmpOriginal = value.original;
        if (_tmpOriginal != null) {
          stmt.bindLong(13, _tmpOriginal.playlist_id);
          stmt.bindLong(14, _tmpOriginal.owner_id);
          if (_tmpOriginal.access_key == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpOriginal.access_key);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        final Playlist.Photo _tmpPhoto = value.photo;
        if (_tmpPhoto != null) {
          stmt.bindLong(16, _tmpPhoto.width);
          stmt.bindLong(17, _tmpPhoto.height);
          if (_tmpPhoto.size_34 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpPhoto.size_34);
          }
          if (_tmpPhoto.size_68 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpPhoto.size_68);
          }
          if (_tmpPhoto.size_135 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPhoto.size_135);
          }
          if (_tmpPhoto.size_270 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPhoto.size_270);
          }
          if (_tmpPhoto.size_300 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpPhoto.size_300);
          }
          if (_tmpPhoto.size_600 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPhoto.size_600);
          }
          if (_tmpPhoto.size_1200 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPhoto.size_1200);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The WHERE clause uses the same value.id that is bound at index 1, so an update never
        // moves a row to a new id. A Playlist with an unknown id updates nothing.
        stmt.bindLong(25, value.id);
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM playlists";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Playlist model) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // instead of running there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfPlaylist.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Playlist> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one compiled statement inside a single transaction, so a failure on
      // any element rolls back the whole list.
      __insertionAdapterOfPlaylist.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Playlist model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE once. Its row count is not returned to the caller.
      __deletionAdapterOfPlaylist.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Playlist> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element and sums the affected rows; this method
      // discards that total.
      __deletionAdapterOfPlaylist.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Playlist> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This uses the same per-element loop as delete. An element whose id is not stored is
      // skipped silently, because an UPDATE that matches nothing is not an error.
      __updateAdapterOfPlaylist.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and given back in the finally
    // block after it ends, so later clean calls can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // This is a write to playlists, so once the transaction ends the invalidation tracker makes
      // active all() observers reload, and they receive an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Playlist>> all() {
    // The query object is acquired once, when the LiveData is built, and every reload reuses it.
    // It has no bind arguments, hence the 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playlists", 0);
    // Observers are tied to the playlists table. Whenever that table changes while the LiveData is
    // active, the callable below runs again and posts a fresh list. The false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() throws Exception {
        // Each run opens a new cursor, which the finally block closes even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of columns that SELECT * returns does not
          // matter. A missing column throws instead of yielding a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
          final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfOriginalPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_playlist_id");
          final int _cursorIndexOfOriginalOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_owner_id");
          final int _cursorIndexOfOriginalAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "original_access_key");
          final int _cursorIndexOfPhotoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_width");
          final int _cursorIndexOfPhotoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_height");
          final int _cursorIndexOfPhotoSize34 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_34");
          final int _cursorIndexOfPhotoSize68 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_68");
          final int _cursorIndexOfPhotoSize135 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_135");
          final int _cursorIndexOfPhotoSize270 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_270");
          final int _cursorIndexOfPhotoSize300 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_300");
          final int _cursorIndexOfPhotoSize600 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_600");
          final int _cursorIndexOfPhotoSize1200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_1200");
          // The list is sized to the row count so it does not grow while it is filled.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Playlist _item;
            final Playlist.Original _tmpOriginal;
            // Original is rebuilt when any one of its three columns is non-NULL, matching how the
            // insert writes it; if all three are NULL the field stays null.
            if (!_cursor.isNull(_cursorIndexOfOriginalPlaylistId) || !_cursor.isNull(_cursorIndexOfOriginalOwnerId) || !_cursor.isNull(_cursorIndexOfOriginalAccessKey)) {
              _tmpOriginal = new Playlist.Original();
              _tmpOriginal.playlist_id = _cursor.getInt(_cursorIndexOfOriginalPlaylistId);
              _tmpOriginal.owner_id = _cursor.getInt(_cursorIndexOfOriginalOwnerId);
              _tmpOriginal.access_key = _cursor.getString(_cursorIndexOfOriginalAccessKey);
            }  else  {
              _tmpOriginal = null;
            }
            final Playlist.Photo _tmpPhoto;
            // Photo follows the same rule across its nine columns. Only a row whose photo_ columns
            // are all NULL gives photo = null.
            if (!_cursor.isNull(_cursorIndexOfPhotoWidth) || !_cursor.isNull(_cursorIndexOfPhotoHeight) || !_cursor.isNull(_cursorIndexOfPhotoSize34) || !_cursor.isNull(_cursorIndexOfPhotoSize68) || !_cursor.isNull(_cursorIndexOfPhotoSize135) || !_cursor.isNull(_cursorIndexOfPhotoSize270) || !_cursor.isNull(_cursorIndexOfPhotoSize300) || !_cursor.isNull(_cursorIndexOfPhotoSize600) || !_cursor.isNull(_cursorIndexOfPhotoSize1200)) {
              _tmpPhoto = new Playlist.Photo();
              _tmpPhoto.width = _cursor.getInt(_cursorIndexOfPhotoWidth);
              _tmpPhoto.height = _cursor.getInt(_cursorIndexOfPhotoHeight);
              _tmpPhoto.size_34 = _cursor.getString(_cursorIndexOfPhotoSize34);
              _tmpPhoto.size_68 = _cursor.getString(_cursorIndexOfPhotoSize68);
              _tmpPhoto.size_135 = _cursor.getString(_cursorIndexOfPhotoSize135);
              _tmpPhoto.size_270 = _cursor.getString(_cursorIndexOfPhotoSize270);
              _tmpPhoto.size_300 = _cursor.getString(_cursorIndexOfPhotoSize300);
              _tmpPhoto.size_600 = _cursor.getString(_cursorIndexOfPhotoSize600);
              _tmpPhoto.size_1200 = _cursor.getString(_cursorIndexOfPhotoSize1200);
            }  else  {
              _tmpPhoto = null;
            }
            _item = new Playlist();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.album_id = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.followers = _cursor.getInt(_cursorIndexOfFollowers);
            _item.plays = _cursor.getInt(_cursorIndexOfPlays);
            _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            final byte[] _tmp;
            _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            // The stored bytes are decoded by the same converter instance that encoded them on
            // insert and update.
            _item.main_artists = __artistsTypeConverter.fromBytes(_tmp);
            // The nested objects are built before the Playlist and attached here, so each row
            // yields a fully filled item before it is added.
            _item.original = _tmpOriginal;
            _item.photo = _tmpPhoto;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query object when the callable is garbage-collected, which happens
        // only after the LiveData holding it is no longer referenced. Until then, every reload
        // reuses it.
        _statement.release();
      }
    });
  }
}
