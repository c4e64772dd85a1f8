/*
 * Maps Community objects to rows of the `groups` table and back through Room. The constructor
 * builds three adapters once: insert-or-replace, delete by id and update by id. Each write method
 * runs one adapter inside its own transaction on the shared RoomDatabase. The single read, byId,
 * binds the id into a pooled query, copies the first matching row column by column into a new
 * Community, and returns null when nothing matches. Booleans travel as 1 or 0, and text fields
 * that are null are bound as SQL NULL.
 */
package ru.torsalia.moozza.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.torsalia.moozza.api.model.Community;

@SuppressWarnings("unchecked")
public final class GroupsDao_Impl implements GroupsDao {
  /**
   * Database shared by all three adapters and by byId; every method opens its transaction or
   * cursor on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Community> __insertionAdapterOfCommunity;

  private final EntityDeletionOrUpdateAdapter<Community> __deletionAdapterOfCommunity;

  private final EntityDeletionOrUpdateAdapter<Community> __updateAdapterOfCommunity;

  public GroupsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a Community whose id already exists overwrites that row instead of
    // failing, so insert also acts as an upsert.
    this.__insertionAdapterOfCommunity = new EntityInsertionAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `groups` (`id`,`name`,`screen_name`,`is_closed`,`deactivated`,`is_admin`,`admin_level`,`type`,`photo_50`,`photo_100`,`photo_200`,`members_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        // Placeholders are 1-based and follow the column order of the INSERT list; reordering one
        // side without the other would write values into the wrong columns.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screen_name);
        }
        stmt.bindLong(4, value.is_closed);
        if (value.deactivated == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deactivated);
        }
        // SQLite has no boolean type, so is_admin is stored as 1 for true and 0 for false; byId
        // turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.is_admin ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.admin_level);
        stmt.bindLong(8, value.type);
        if (value.photo_50 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_200);
        }
        stmt.bindLong(12, value.members_count);
      }
    };
    // Deletes match on id only, so every other field of the passed Community is ignored.
    this.__deletionAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `groups` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The update writes all twelve columns and matches the row by id; with OR REPLACE, a conflict
    // on a unique column removes the conflicting row rather than aborting the statement.
    this.__updateAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `groups` SET `id` = ?,`name` = ?,`screen_name` = ?,`is_closed` = ?,`deactivated` = ?,`is_admin` = ?,`admin_level` = ?,`type` = ?,`photo_50` = ?,`photo_100` = ?,`photo_200` = ?,`members_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screen_name);
        }
        stmt.bindLong(4, value.is_closed);
        if (value.deactivated == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deactivated);
        }
        final int _tmp;
        _tmp = value.is_admin ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.admin_level);
        stmt.bindLong(8, value.type);
        if (value.photo_50 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_200);
        }
        stmt.bindLong(12, value.members_count);
        // The thirteenth placeholder is the WHERE id, bound from the same value as placeholder 1,
        // so the row keeps its id: a Community with id 7 runs SET id = 7 ... WHERE id = 7.
        stmt.bindLong(13, value.id);
      }
    };
  }

  @Override
  public void insert(final Community community) {
    // Room throws here when the caller is inside a suspending transaction; these blocking calls
    // must be made outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunity.insert(community);
      // Commit happens only if this line is reached; if the insert throws, it is skipped and
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Community> audios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every Community is stored or, on
      // an exception, none is; an empty list commits with no change.
      __insertionAdapterOfCommunity.insert(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Community community) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here; deleting an id that is
      // not in the table is not an error.
      __deletionAdapterOfCommunity.handle(community);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Community> audios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Community in the list runs its own DELETE by id, all inside the single transaction
      // opened above.
      __deletionAdapterOfCommunity.handleMultiple(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Community> audios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entries whose id is not in the table match zero rows and are skipped silently; update
      // never inserts.
      __updateAdapterOfCommunity.handleMultiple(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Community byId(final int id) {
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    // acquire takes a pooled query object sized for one argument; it must go back to the pool
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor without copying it, and null means the query has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // instead of silently reading another one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "deactivated");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfAdminLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_level");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhoto50 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_50");
      final int _cursorIndexOfPhoto100 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_100");
      final int _cursorIndexOfPhoto200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_200");
      final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "members_count");
      final Community _result;
      // Only the first row is read, and an empty result returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new Community();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.screen_name = _cursor.getString(_cursorIndexOfScreenName);
        _result.is_closed = _cursor.getInt(_cursorIndexOfIsClosed);
        _result.deactivated = _cursor.getString(_cursorIndexOfDeactivated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
        _result.is_admin = _tmp != 0;
        _result.admin_level = _cursor.getInt(_cursorIndexOfAdminLevel);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.photo_50 = _cursor.getString(_cursorIndexOfPhoto50);
        _result.photo_100 = _cursor.getString(_cursorIndexOfPhoto100);
        _result.photo_200 = _cursor.getString(_cursorIndexOfPhoto200);
        _result.members_count = _cursor.getInt(_cursorIndexOfMembersCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when a column lookup
      // or read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
