/*
 * Stores and loads User objects in a SQLite `users` table through a Room database, mapping 27
 * columns to User fields in both directions. The constructor builds four reusable statement
 * helpers: an insert-or-replace adapter, a delete-by-id adapter, an update-or-replace adapter and
 * a shared delete-all statement. Each write method wraps one helper call in a transaction on the
 * shared database. Reads take two routes: all() returns LiveData that reruns its query whenever
 * the users table is invalidated, while byId() runs one blocking query. Booleans are written as
 * 0/1 integers and null strings as SQL NULL, and both read paths turn them back with != 0 and
 * getString.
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

import ru.torsalia.moozza.api.model.User;

/**
 * Implements UsersDao by holding one database handle and a prepared helper per write shape; the
 * read methods build their queries per call instead of holding them as fields.
 */
@SuppressWarnings("unchecked")
public final class UsersDao_Impl implements UsersDao {
  /**
   * The single database that every adapter, transaction and query in this class goes through; each
   * helper below is constructed against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole User rows with INSERT OR REPLACE, used by both insert overloads.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Deletes rows keyed only by User.id, used by both delete overloads.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Rewrites every column of the row whose id matches User.id, used by update(List).
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Pooled statement for clean(); a caller must pair each acquire() with a release() so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  /**
   * Only builds the helpers; no SQL is executed here, so constructing the DAO does not touch the
   * table.
   */
  public UsersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing unique key is deleted and the new
        // one inserted, so inserting an already stored User overwrites it instead of failing. The
        // column order here fixes the 1-based bind indexes used below.
        return "INSERT OR REPLACE INTO `users` (`id`,`first_name`,`last_name`,`screen_name`,`nickname`,`deactivated`,`online`,`online_mobile`,`online_app`,`photo_50`,`photo_100`,`photo_200`,`status`,`birthday`,`verified`,`sex`,`is_friend`,`has_mobile`,`is_closed`,`can_access_closed`,`mobile_phone`,`home_phone`,`skype`,`facebook`,`twitter`,`instagram`,`friend_rank`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Bind indexes are 1-based and must match the column list in createQuery exactly; adding a
        // column means shifting every later index and the placeholder count together.
        stmt.bindLong(1, value.id);
        // Each nullable string takes bindNull because the platform statement rejects a null string
        // passed to bindString.
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.screen_name);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        if (value.deactivated == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deactivated);
        }
        final int _tmp;
        // Booleans are stored as integers, so true becomes 1 and false becomes 0; the read paths
        // treat any nonzero value as true.
        _tmp = value.online ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.online_mobile ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // online_app is already an int and is bound without conversion.
        stmt.bindLong(9, value.online_app);
        if (value.photo_50 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.photo_200);
        }
        if (value.status == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.status);
        }
        if (value.birthday == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.birthday);
        }
        final int _tmp_2;
        _tmp_2 = value.verified ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        // sex is an int and is stored as is; no range check is applied.
        stmt.bindLong(16, value.sex);
        final int _tmp_3;
        _tmp_3 = value.is_friend ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.has_mobile ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.is_closed ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.can_access_closed ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        if (value.mobile_phone == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.mobile_phone);
        }
        if (value.home_phone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.home_phone);
        }
        if (value.skype == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.skype);
        }
        if (value.facebook == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.facebook);
        }
        if (value.twitter == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.twitter);
        }
        if (value.instagram == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.instagram);
        }
        // friend_rank is the last column and index 27; all() filters and sorts on it, so its value
        // decides whether and where this user appears there.
        stmt.bindLong(27, value.friend_rank);
      }
    };
    // Only the id is bound, so every other field of the User passed in is ignored when deleting.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A User whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Binds the same 27 columns as the insert adapter, plus the id again as the WHERE key.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE and takes the same value, so a row keeps its id.
        // OR REPLACE lets the update overwrite another row that it would otherwise conflict with.
        // A User whose id has no row changes nothing.
        return "UPDATE OR REPLACE `users` SET `id` = ?,`first_name` = ?,`last_name` = ?,`screen_name` = ?,`nickname` = ?,`deactivated` = ?,`online` = ?,`online_mobile` = ?,`online_app` = ?,`photo_50` = ?,`photo_100` = ?,`photo_200` = ?,`status` = ?,`birthday` = ?,`verified` = ?,`sex` = ?,`is_friend` = ?,`has_mobile` = ?,`is_closed` = ?,`can_access_closed` = ?,`mobile_phone` = ?,`home_phone` = ?,`skype` = ?,`facebook` = ?,`twitter` = ?,`instagram` = ?,`friend_rank` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Index 1 is the SET value for id, not the WHERE key; the key is bound last at index 28.
        stmt.bindLong(1, value.id);
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.screen_name);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        if (value.deactivated == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deactivated);
        }
        final int _tmp;
        _tmp = value.online ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.online_mobile ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.online_app);
        if (value.photo_50 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.photo_200);
        }
        if (value.status == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.status);
        }
        if (value.birthday == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.birthday);
        }
        final int _tmp_2;
        _tmp_2 = value.verified ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.sex);
        final int _tmp_3;
        _tmp_3 = value.is_friend ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.has_mobile ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.is_closed ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.can_access_closed ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        if (value.mobile_phone == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.mobile_phone);
        }
        if (value.home_phone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.home_phone);
        }
        if (value.skype == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.skype);
        }
        if (value.facebook == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.facebook);
        }
        if (value.twitter == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.twitter);
        }
        if (value.instagram == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.instagram);
        }
        stmt.bindLong(27, value.friend_rank);
        // Index 28 fills the WHERE placeholder with the same id as index 1, so the update targets
        // the row with this user's current id.
        stmt.bindLong(28, value.id);
      }
    };
    // Shared statement that clears the whole table; it has no parameters, so one compiled
    // statement can be reused on every call.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so rows with a negative friend_rank that all() never shows are
        // removed too.
        String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  /**
   * Writes one user inside its own transaction; an existing row with the same key is replaced.
   */
  @Override
  public void insert(User user) {
    // Room check that throws if this blocking call is made from inside a suspending transaction,
    // before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful runs only if the insert returns normally; endTransaction in finally
    // then commits, or rolls back when an exception skipped the success mark.
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All users are written in one transaction, so a failure on any row rolls back every row of the
   * list; an empty list commits an empty transaction.
   */
  @Override
  public void insert(List<User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with user.id in its own transaction.
   */
  @Override
  public void delete(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed user by id inside one transaction, so the batch is removed completely or
   * not at all.
   */
  @Override
  public void delete(List<User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The only update entry point takes a list; each user rewrites its row by id within one shared
   * transaction, and rolls back as a whole on failure.
   */
  @Override
  public void update(List<User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the users table, and through the table invalidation any LiveData from all() is
   * recomputed to an empty list.
   */
  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  /**
   * Returns observable data rather than running the query at once; the query runs when the
   * LiveData is observed and again after each change to users.
   */
  @Override
  public LiveData<List<User>> all() {
    // Users with negative friend_rank are excluded, and the rest come back in ascending rank. For
    // ranks -1, 5 and 0 the list holds the rank 0 user, then the rank 5 user. Users with equal
    // rank have no defined order between them.
    final String _sql = "SELECT * FROM users WHERE friend_rank >= 0 ORDER BY friend_rank";
    // One statement object is acquired per all() call and reused by every recomputation of that
    // LiveData, so it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the users table; each insert, delete, update or clean through this DAO
    // invalidates it and reruns call(). The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // Runs the query without copying the cursor and with no cancellation signal; the cursor
        // must be closed by this code.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, and a missing column throws, so a schema that
          // lacks a mapped column fails loudly instead of reading the wrong data.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
          final int _cursorIndexOfNickname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDeactivated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deactivated");
          final int _cursorIndexOfOnline = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfOnlineMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "online_mobile");
          final int _cursorIndexOfOnlineApp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "online_app");
          final int _cursorIndexOfPhoto50 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_50");
          final int _cursorIndexOfPhoto100 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_100");
          final int _cursorIndexOfPhoto200 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_200");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfSex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfIsFriend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
          final int _cursorIndexOfHasMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_mobile");
          final int _cursorIndexOfIsClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
          final int _cursorIndexOfCanAccessClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "can_access_closed");
          final int _cursorIndexOfMobilePhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_phone");
          final int _cursorIndexOfHomePhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "home_phone");
          final int _cursorIndexOfSkype = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "skype");
          final int _cursorIndexOfFacebook = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
          final int _cursorIndexOfTwitter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
          final int _cursorIndexOfInstagram = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
          final int _cursorIndexOfFriendRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_rank");
          // Sized from the row count so the list does not grow while filling; zero rows yields an
          // empty list, not null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in query order
          // and stops after the last.
          while (_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            // id is read with getInt even though it was bound as a long, so values outside the int
            // range would not round-trip.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // getString returns null for a NULL column, which restores the nulls written by
            // bindNull.
            _item.first_name = _cursor.getString(_cursorIndexOfFirstName);
            _item.last_name = _cursor.getString(_cursorIndexOfLastName);
            _item.screen_name = _cursor.getString(_cursorIndexOfScreenName);
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            _item.deactivated = _cursor.getString(_cursorIndexOfDeactivated);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOnline);
            // Any nonzero stored value is read as true, for example 1 gives true and 0 gives
            // false.
            _item.online = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMobile);
            _item.online_mobile = _tmp_1 != 0;
            _item.online_app = _cursor.getInt(_cursorIndexOfOnlineApp);
            _item.photo_50 = _cursor.getString(_cursorIndexOfPhoto50);
            _item.photo_100 = _cursor.getString(_cursorIndexOfPhoto100);
            _item.photo_200 = _cursor.getString(_cursorIndexOfPhoto200);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVerified);
            _item.verified = _tmp_2 != 0;
            _item.sex = _cursor.getInt(_cursorIndexOfSex);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
            _item.is_friend = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasMobile);
            _item.has_mobile = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsClosed);
            _item.is_closed = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanAccessClosed);
            _item.can_access_closed = _tmp_6 != 0;
            _item.mobile_phone = _cursor.getString(_cursorIndexOfMobilePhone);
            _item.home_phone = _cursor.getString(_cursorIndexOfHomePhone);
            _item.skype = _cursor.getString(_cursorIndexOfSkype);
            _item.facebook = _cursor.getString(_cursorIndexOfFacebook);
            _item.twitter = _cursor.getString(_cursorIndexOfTwitter);
            _item.instagram = _cursor.getString(_cursorIndexOfInstagram);
            _item.friend_rank = _cursor.getInt(_cursorIndexOfFriendRank);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each run, even on a mapping exception; the statement stays
          // open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared statement only when this callable is garbage collected, since it
        // lives as long as the returned LiveData.
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one user by id; it runs on the calling thread each time.
   */
  @Override
  public User byId(int id) {
    final String _sql = "SELECT * FROM users WHERE id = ?";
    // Acquires a pooled statement sized for one argument; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only placeholder is at index 1 and receives the id widened to long.
    _statement.bindLong(_argIndex, id);
    // Same suspending-transaction check as the write methods, made before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfNickname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDeactivated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deactivated");
      final int _cursorIndexOfOnline = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfOnlineMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "online_mobile");
      final int _cursorIndexOfOnlineApp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "online_app");
      final int _cursorIndexOfPhoto50 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_50");
      final int _cursorIndexOfPhoto100 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_100");
      final int _cursorIndexOfPhoto200 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_200");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfSex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfIsFriend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfHasMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_mobile");
      final int _cursorIndexOfIsClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfCanAccessClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "can_access_closed");
      final int _cursorIndexOfMobilePhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_phone");
      final int _cursorIndexOfHomePhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "home_phone");
      final int _cursorIndexOfSkype = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "skype");
      final int _cursorIndexOfFacebook = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfTwitter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
      final int _cursorIndexOfInstagram = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfFriendRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_rank");
      final User _result;
      // Only the first row is mapped; moveToFirst returns false when no row has this id, which
      // leads to null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.first_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.last_name = _cursor.getString(_cursorIndexOfLastName);
        _result.screen_name = _cursor.getString(_cursorIndexOfScreenName);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.deactivated = _cursor.getString(_cursorIndexOfDeactivated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _result.online = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMobile);
        _result.online_mobile = _tmp_1 != 0;
        _result.online_app = _cursor.getInt(_cursorIndexOfOnlineApp);
        _result.photo_50 = _cursor.getString(_cursorIndexOfPhoto50);
        _result.photo_100 = _cursor.getString(_cursorIndexOfPhoto100);
        _result.photo_200 = _cursor.getString(_cursorIndexOfPhoto200);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVerified);
        _result.verified = _tmp_2 != 0;
        _result.sex = _cursor.getInt(_cursorIndexOfSex);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _result.is_friend = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasMobile);
        _result.has_mobile = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsClosed);
        _result.is_closed = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCanAccessClosed);
        _result.can_access_closed = _tmp_6 != 0;
        _result.mobile_phone = _cursor.getString(_cursorIndexOfMobilePhone);
        _result.home_phone = _cursor.getString(_cursorIndexOfHomePhone);
        _result.skype = _cursor.getString(_cursorIndexOfSkype);
        _result.facebook = _cursor.getString(_cursorIndexOfFacebook);
        _result.twitter = _cursor.getString(_cursorIndexOfTwitter);
        _result.instagram = _cursor.getString(_cursorIndexOfInstagram);
        _result.friend_rank = _cursor.getInt(_cursorIndexOfFriendRank);
      } else {
        // Callers receive null for an unknown id and must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run in finally, so a
      // failing column lookup still frees them; unlike all(), this statement lives for one call
      // only.
      _cursor.close();
      _statement.release();
    }
  }
}
