/*
 * Stores Audio records in the audios table of a Room database, reads them back, and offers lists
 * that refresh themselves when the table changes. The constructor builds one insert adapter, one
 * delete adapter, one update adapter and two shared delete statements, all tied to the same
 * database. Each write method runs one of these inside a transaction that commits only if the step
 * returns without throwing. Writes turn each Audio field into a positional SQL argument, with
 * main_artists passed through ArtistParcelConverter as a blob and booleans stored as 1 or 0; reads
 * undo both conversions. The queries all, byFriend and byOwner return LiveData that reruns
 * whenever the audios table is invalidated, while count and byId query once on the calling thread.
 */
package ru.torsalia.moozza.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.db.parcel.ArtistParcelConverter;

/**
 * After construction no field is reassigned; the adapters and shared statements are reused by
 * every call, so one instance serves all callers of this database.
 */
@SuppressWarnings("unchecked")
public final class AudiosDao_Impl implements AudiosDao {
  /**
   * Database that every adapter, shared statement and query here runs against; the transactions
   * begun by the write methods are on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many Audio rows with INSERT OR REPLACE; its bind order must match the column
   * list in its createQuery.
   */
  private final EntityInsertionAdapter<Audio> __insertionAdapterOfAudio;

  /**
   * Deletes by the _id column only, so an Audio is matched by row_id and all its other fields are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Audio> __deletionAdapterOfAudio;

  /**
   * Rewrites every column of the row whose _id equals the Audio's row_id.
   */
  private final EntityDeletionOrUpdateAdapter<Audio> __updateAdapterOfAudio;

  /**
   * Used by both writes (toBytes) and reads (fromBytes), so the two directions must agree on one
   * byte format for main_artists.
   */
  private final ArtistParcelConverter __artistsTypeConverter = new ArtistParcelConverter();

  /**
   * Compiled once and handed out by acquire/release, so clear does not prepare its SQL again on
   * each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Shared statement for clean, reused the same way as the one for clear.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  public AudiosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudio = new EntityInsertionAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row_id of 0 into NULL before it reaches _id, so an Audio that has
        // never been stored is not written with _id 0. OR REPLACE means that if the new row
        // clashes with a uniqueness rule of the table, the old row is removed instead of the
        // insert failing.
        return "INSERT OR REPLACE INTO `audios` (`_id`,`audio_id`,`owner_id`,`artist`,`title`,`subtitle`,`duration`,`url`,`lyrics_id`,`album_id`,`genre`,`access_key`,`main_artists`,`is_explicit`,`is_licensed`,`friend_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // Positions 1 to 16 follow the column order of the query above; moving one without the
        // other writes fields into the wrong columns.
        stmt.bindLong(1, value.row_id);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.owner_id);
        // Null strings are bound as SQL NULL through bindNull, so the column holds NULL rather
        // than text; the same pattern repeats for title, subtitle, url and access_key.
        if (value.artist == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.artist);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.subtitle);
        }
        stmt.bindLong(7, value.duration);
        if (value.url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.url);
        }
        stmt.bindLong(9, value.lyrics_id);
        stmt.bindLong(10, value.album_id);
        stmt.bindLong(11, value.genre);
        if (value.access_key == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.access_key);
        }
        // The converter's result decides the branch: a null byte array stores NULL in
        // main_artists, anything else is stored as a blob.
        final byte[] _tmp_1 = __artistsTypeConverter.toBytes(value.main_artists);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp_1);
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers below map them
        // back with != 0.
        stmt.bindLong(14, value.is_explicit ? 1 : 0);
        stmt.bindLong(15, value.is_licensed ? 1 : 0);
        stmt.bindLong(16, value.friend_id);
      }
    };
    this.__deletionAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id alone; a row_id with no matching row deletes nothing.
        return "DELETE FROM `audios` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // Only row_id is bound, which is why the other fields of the Audio play no part in
        // deletion.
        stmt.bindLong(1, value.row_id);
      }
    };
    this.__updateAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a uniqueness clash with some other row removes that other row instead
        // of failing the update. Parameters 1 to 16 set the columns, and parameter 17 selects the
        // row.
        return "UPDATE OR REPLACE `audios` SET `_id` = ?,`audio_id` = ?,`owner_id` = ?,`artist` = ?,`title` = ?,`subtitle` = ?,`duration` = ?,`url` = ?,`lyrics_id` = ?,`album_id` = ?,`genre` = ?,`access_key` = ?,`main_artists` = ?,`is_explicit` = ?,`is_licensed` = ?,`friend_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // Same field order as the insert adapter's bind, so columns 1 to 16 line up with the SET
        // list.
        stmt.bindLong(1, value.row_id);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.owner_id);
        if (value.artist == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.artist);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.subtitle);
        }
        stmt.bindLong(7, value.duration);
        if (value.url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.url);
        }
        stmt.bindLong(9, value.lyrics_id);
        stmt.bindLong(10, value.album_id);
        stmt.bindLong(11, value.genre);
        if (value.access_key == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.access_key);
        }
        final byte[] _tmp_1 = __artistsTypeConverter.toBytes(value.main_artists);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp_1);
        }
        stmt.bindLong(14, value.is_explicit ? 1 : 0);
        stmt.bindLong(15, value.is_licensed ? 1 : 0);
        stmt.bindLong(16, value.friend_id);
        // Parameter 17 feeds the WHERE clause and carries the same row_id as parameter 1, so _id
        // itself is rewritten to the value it already has.
        stmt.bindLong(17, value.row_id);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one friend_id; the value is bound per call in clear.
        final String _query = "DELETE FROM audios WHERE friend_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in audios is removed.
        final String _query = "DELETE FROM audios";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Audio audio) {
    // Room throws here if a suspending transaction is open on this thread; each method below makes
    // the same check first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudio.insert(audio);
      // Reached only when insert returns normally; if it throws, endTransaction in finally rolls
      // the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Audio> audios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go through one transaction, so a failure part way through leaves none of them
      // written; an empty list commits an empty transaction.
      __insertionAdapterOfAudio.insert(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Audio audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An Audio whose row_id matches no row removes nothing; the count of deleted rows is not
      // returned to the caller.
      __deletionAdapterOfAudio.handle(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Audio> audios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is deleted inside the one transaction, so either all matching rows go or none
      // do.
      __deletionAdapterOfAudio.handleMultiple(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Audio> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are updated in a single transaction; items whose row_id matches no row change
      // nothing.
      __updateAdapterOfAudio.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final int friend_id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and must be given back through
    // release, which the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // friend_id is bound as a long into the single placeholder; the statement is rebound on each
    // call, so earlier values do not carry over.
    _stmt.bindLong(_argIndex, friend_id);
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded; clearing a friend_id with no rows succeeds and
      // removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, also on failure, so the shared statement is free for the
      // next call to clear.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional delete; on an empty table it removes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Audio>> all() {
    // Rows come back by audio_id from high to low: stored audio_ids 5, 9 and 7 arrive as 9, 7, 5.
    final String _sql = "SELECT * FROM audios ORDER BY audio_id DESC";
    // No arguments to bind; the acquired statement lives as long as the LiveData's callable, not
    // just this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time Room's invalidation tracker reports a change to the audios
    // table, and every run builds a fresh list. The false argument means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"audios"}, false, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal, so the
        // cursor must be closed in finally.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if a
          // column is missing from the result.
          final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
          final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLyricsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
          final int _cursorIndexOfAlbumId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfAccessKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfIsExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfIsLicensed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
          final int _cursorIndexOfFriendId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          // The list is sized to the row count up front, so adding the rows does not grow it.
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            _item = new Audio();
            // Each row becomes a new Audio, reading columns in the same roles the insert adapter
            // wrote them.
            _item.row_id = _cursor.getInt(_cursorIndexOfRowId);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.artist = _cursor.getString(_cursorIndexOfArtist);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
            _item.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
            _item.genre = _cursor.getInt(_cursorIndexOfGenre);
            _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            final byte[] _tmp;
            _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            // main_artists goes back through the same converter that produced the blob on write.
            _item.main_artists = __artistsTypeConverter.fromBytes(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
            // Any non-zero integer reads as true: a stored 1 gives true, a stored 0 gives false.
            _item.is_explicit = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
            _item.is_licensed = _tmp_2 != 0;
            _item.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, also when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, because every rerun
        // reuses the same statement and its bound arguments.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Audio>> byFriend(final int id) {
    // Same row mapping as all, limited to one friend_id and ordered by audio_id from high to low.
    final String _sql = "SELECT * FROM audios WHERE friend_id = ? ORDER BY audio_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here; later reruns of the LiveData keep filtering on this same
    // id.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"audios"}, false, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // Reruns use the statement bound above; a friend_id with no rows yields an empty list
        // rather than null.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
          final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLyricsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
          final int _cursorIndexOfAlbumId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfAccessKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfIsExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfIsLicensed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
          final int _cursorIndexOfFriendId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            _item = new Audio();
            _item.row_id = _cursor.getInt(_cursorIndexOfRowId);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.artist = _cursor.getString(_cursorIndexOfArtist);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
            _item.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
            _item.genre = _cursor.getInt(_cursorIndexOfGenre);
            _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            final byte[] _tmp;
            _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            _item.main_artists = __artistsTypeConverter.fromBytes(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _item.is_explicit = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
            _item.is_licensed = _tmp_2 != 0;
            _item.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement together with the callable, as in all.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Audio>> byOwner(final int user_id) {
    // Filters on owner_id instead of friend_id; otherwise it behaves like byFriend.
    final String _sql = "SELECT * FROM audios WHERE owner_id = ? ORDER BY audio_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // user_id is bound once and stays fixed for the life of the returned LiveData.
    _statement.bindLong(_argIndex, user_id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"audios"}, false, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // Each run after an audios change reads the same owner's rows again, so the list follows
        // inserts and deletes for that owner.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
          final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLyricsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
          final int _cursorIndexOfAlbumId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfAccessKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfIsExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfIsLicensed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
          final int _cursorIndexOfFriendId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            _item = new Audio();
            _item.row_id = _cursor.getInt(_cursorIndexOfRowId);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.artist = _cursor.getString(_cursorIndexOfArtist);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
            _item.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
            _item.genre = _cursor.getInt(_cursorIndexOfGenre);
            _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            final byte[] _tmp;
            _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            _item.main_artists = __artistsTypeConverter.fromBytes(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _item.is_explicit = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
            _item.is_licensed = _tmp_2 != 0;
            _item.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released with the callable, since each rerun needs the bound user_id.
        _statement.release();
      }
    });
  }

  @Override
  public int count() {
    // COUNT(audio_id) skips rows whose audio_id is NULL: with three rows, one of them NULL there,
    // the result is 2.
    final String _sql = "SELECT COUNT(audio_id) FROM audios";
    // Unlike the LiveData queries, this statement is released in finally as soon as the one read
    // is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Falls back to 0 if the cursor has no first row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, so the statement can be reused by the next acquire.
      _statement.release();
    }
  }

  @Override
  public Audio byId(final int id) {
    // LIMIT 1 returns one row even if several share an audio_id; with no ORDER BY, which one is
    // not fixed.
    final String _sql = "SELECT * FROM audios WHERE audio_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is matched against audio_id, not against the row_id stored in _id.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the row is read.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
      final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLyricsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
      final int _cursorIndexOfAlbumId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfAccessKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
      final int _cursorIndexOfMainArtists = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
      final int _cursorIndexOfIsExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
      final int _cursorIndexOfIsLicensed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
      final int _cursorIndexOfFriendId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
      final Audio _result;
      // A row is mapped only when one exists, using the same field mapping as the list queries.
      if(_cursor.moveToFirst()) {
        _result = new Audio();
        _result.row_id = _cursor.getInt(_cursorIndexOfRowId);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
        _result.artist = _cursor.getString(_cursorIndexOfArtist);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
        _result.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
        _result.genre = _cursor.getInt(_cursorIndexOfGenre);
        _result.access_key = _cursor.getString(_cursorIndexOfAccessKey);
        final byte[] _tmp;
        _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
        _result.main_artists = __artistsTypeConverter.fromBytes(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
        _result.is_explicit = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
        _result.is_licensed = _tmp_2 != 0;
        _result.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
      } else {
        // No row with this audio_id gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the statement are both freed in finally, so neither is left open if mapping
      // throws.
      _statement.release();
    }
  }
}
