/*
 * Stores ExtraInfo objects as rows of the `itunes_albums` table through Room, keyed by `audio_id`.
 * The constructor builds insert-or-replace, delete and update adapters, plus one reusable
 * statement that deletes every row. Each write wraps its statement in a transaction on the shared
 * database and commits only when the statement completes. get binds an audio id into a pooled
 * query and rebuilds an ExtraInfo from the first matching row, or returns null. The fields code,
 * title, subtitle and link map to the columns audio_id, img, img_medium and img_max in that order.
 */
package ru.torsalia.moozza.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.torsalia.moozza.network.model.ExtraInfo;

@SuppressWarnings("unchecked")
public final class ItunesAlbumDao_Impl implements ItunesAlbumDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExtraInfo> __insertionAdapterOfItunesAlbum;

  private final EntityDeletionOrUpdateAdapter<ExtraInfo> __deletionAdapterOfItunesAlbum;

  private final EntityDeletionOrUpdateAdapter<ExtraInfo> __updateAdapterOfItunesAlbum;

  /**
   * Lets clean reuse one compiled DELETE across calls while no other call holds it; every acquire
   * must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  public ItunesAlbumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItunesAlbum = new EntityInsertionAdapter<ExtraInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `itunes_albums` (`audio_id`,`img`,`img_medium`,`img_max`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraInfo value) {
        // code is bound to audio_id, title to img, subtitle to img_medium and link to img_max; get
        // reads them back through the same pairing, so both sides must change together.
        stmt.bindLong(1, value.code);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subtitle);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
      }
    };
    // Matches on audio_id alone, so only the code field of the passed ExtraInfo is used.
    this.__deletionAdapterOfItunesAlbum = new EntityDeletionOrUpdateAdapter<ExtraInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `itunes_albums` WHERE `audio_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraInfo value) {
        stmt.bindLong(1, value.code);
      }
    };
    this.__updateAdapterOfItunesAlbum = new EntityDeletionOrUpdateAdapter<ExtraInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `itunes_albums` SET `audio_id` = ?,`img` = ?,`img_medium` = ?,`img_max` = ? WHERE `audio_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraInfo value) {
        stmt.bindLong(1, value.code);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subtitle);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        // The fifth placeholder is the WHERE audio_id, bound from the same code as placeholder 1,
        // so the key stays the same: code 42 runs SET audio_id = 42 ... WHERE audio_id = 42.
        stmt.bindLong(5, value.code);
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM itunes_albums";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ExtraInfo albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItunesAlbum.insert(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ExtraInfo> albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItunesAlbum.insert(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReplace(final ExtraInfo extraInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same INSERT OR REPLACE adapter as insert, so an existing row with this audio_id
      // is overwritten rather than rejected.
      __insertionAdapterOfItunesAlbum.insert(extraInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ExtraInfo albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfItunesAlbum.handle(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ExtraInfo> albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so an exception partway through rolls back the ones
      // already done.
      __deletionAdapterOfItunesAlbum.handleMultiple(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<ExtraInfo> albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entries with no matching audio_id change nothing; update never creates rows.
      __updateAdapterOfItunesAlbum.handleMultiple(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the finally block
    // after it ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the deleted-row count that executeUpdateDelete returns is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public ExtraInfo get(final int audioId) {
    final String _sql = "SELECT * FROM itunes_albums WHERE audio_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, audioId);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor without copying it, and null gives the query no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_medium");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "img_max");
      final ExtraInfo _result;
      // Only the first row is used; when no row has this audioId, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ExtraInfo();
        _result.code = _cursor.getInt(_cursorIndexOfCode);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _result.link = _cursor.getString(_cursorIndexOfLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run on every exit path, so the cursor is closed and the pooled query returned
      // even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
