/*
 * Maps FileEntry objects to and from rows of photo_to_send_snf_table through a Room database. An
 * insertion adapter and a shared update statement are built once in the constructor and reused by
 * insert and setSnfSent, which each run as transactional blocks on a coroutine. Three suspend
 * queries return unsent rows of one jobType newer than a given timeStamp. A LiveData query
 * re-reads every row of an installationId whenever the table changes. A row drops out of the
 * unsent queries once setSnfSent stores sent = 1 for its id, because those queries keep only sent
 * = 0.
 */
package app.data.dao;

import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import app.data.model.FileEntry;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes rows of photo_to_send_snf_table as FileEntry objects. Writes run between
 * __db.beginTransaction() and __db.endTransaction(). Every query looks up column positions by
 * column name.
 */
public final class PhotoToSendDaoImpl implements FileDao {
  /**
   * The database every method runs against; it supplies the transaction calls, the cursors from
   * DBUtil.query and the invalidation tracker behind getByInstallationId.
   */
  private final RoomDatabase __db;

  /**
   * Built once and owned by this DAO; insert uses it to bind a FileEntry into the INSERT OR
   * REPLACE statement and to get back the row id.
   */
  private final EntityInsertionAdapter<FileEntry> __insertionAdapterOfFileEntry;

  /**
   * One compiled UPDATE shared by every setSnfSent call; each call acquires it and releases it
   * again in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSnfSent;

  public PhotoToSendDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntry = new EntityInsertionAdapter<FileEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entry with id 0 is never written with a
        // literal 0 id. When the new values clash with an existing row's unique key, OR REPLACE
        // deletes that row and the insert goes ahead instead of failing.
        return "INSERT OR REPLACE INTO `photo_to_send_snf_table` (`id`,`sent`,`pathToFile`,`installationId`,`timeStamp`,`jobType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FileEntry entity) {
        // Indexes 1 to 6 must follow the column list in createQuery(). Reordering either side
        // silently stores values in the wrong columns.
        statement.bindLong(1, entity.id);
        // The value stored here is what the unsent queries compare with 0, so any nonzero value
        // keeps the row out of them.
        statement.bindLong(2, entity.sent);
        // A null path takes the bindNull branch, so only non-null strings ever reach bindString.
        // The same holds for installationId below.
        if (entity.pathToFile == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.pathToFile);
        }
        if (entity.installationId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.installationId);
        }
        // timeStamp and jobType are the two columns the unsent queries filter on, so these values
        // decide which of those queries can return the row.
        statement.bindLong(5, entity.timeStamp);
        statement.bindLong(6, entity.jobType);
      }
    };
    this.__preparedStmtOfSetSnfSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the sent flag changes. timeStamp, jobType and the other columns keep the values
        // that insert wrote.
        final String _query = "UPDATE photo_to_send_snf_table SET sent = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FileEntry entry, final Continuation<? super Long> continuation) {
    // CoroutinesRoom.execute returns either the result or a suspension marker, which is why this
    // suspend method returns Object in Java. true marks the block as transactional for Room's
    // dispatching.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs after __db.beginTransaction(). __db.setTransactionSuccessful() is reached
        // only when the adapter's insertAndReturnId(entry) returns without throwing, and
        // __db.endTransaction() runs on every path through finally.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The returned long is the row id that SQLite reports for this insert.
          long _result = __insertionAdapterOfFileEntry.insertAndReturnId(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object setSnfSent(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released after endTransaction in finally, so
        // the statement is handed back even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSnfSent.acquire();
        // This binds the only placeholder. An id with no matching row updates nothing, and the
        // call still returns Unit.INSTANCE as if a row changed.
        _stmt.bindLong(1, id);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release the shared statement so it can be reused.
          __preparedStmtOfSetSnfSent.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<FileEntry>> getByInstallationId(final String installationId) {
    // An exact match on installationId, with no ORDER BY, so rows come back in whatever order
    // SQLite yields.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE installationId = ?";
    // One argument slot for the single placeholder. This statement lives as long as the compute
    // function, not just one run of it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, installationId);
    // While the LiveData is observed, the tracker reruns _computeFunction after writes to the
    // listed table, such as those from insert or setSnfSent, so observers receive a fresh list.
    final InvalidationTracker _tracker = __db.getInvalidationTracker();
    final String[] _tableNames = {"photo_to_send_snf_table"};
    final Callable<List<FileEntry>> _computeFunction = new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are resolved by name on each run, so SELECT * works whatever the column
          // order; getColumnIndexOrThrow throws if the result lacks a column.
          final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSent = getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfPathToFile = getColumnIndexOrThrow(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = getColumnIndexOrThrow(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = getColumnIndexOrThrow(_cursor, "jobType");
          // Sized to the row count up front. With no matching rows the loop never runs and an
          // empty list, not null, is emitted.
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntry _item;
            final String _tmpPathToFile;
            // A NULL column maps to a null field, mirroring the null branches in bind.
            if (_cursor.isNull(_cursorIndexOfPathToFile)) {
              _tmpPathToFile = null;
            } else {
              _tmpPathToFile = _cursor.getString(_cursorIndexOfPathToFile);
            }
            final String _tmpInstallationId;
            if (_cursor.isNull(_cursorIndexOfInstallationId)) {
              _tmpInstallationId = null;
            } else {
              _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpJobType;
            _tmpJobType = _cursor.getInt(_cursorIndexOfJobType);
            // The constructor takes only these four values, so id and sent are set on the fields
            // afterwards, keeping the stored id that setSnfSent matches on.
            _item = new FileEntry(_tmpPathToFile,_tmpInstallationId,_tmpTimeStamp,_tmpJobType);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.sent = _cursor.getInt(_cursorIndexOfSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired because the next table
          // change reruns this function with the same bound argument.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when the compute function itself is finalized, once no
        // rerun can need it.
        _statement.release();
      }
    };
    // Every observed table must be known to the invalidation tracker.
    return _tracker.createLiveData(_tableNames, false, _computeFunction);
  }

  @Override
  public Object getUnsentReplacementPhotos(final long timeStamp, final Continuation<? super List<FileEntry>> continuation) {
    // Example: with timeStamp 1000, a row stamped 1000 is left out and one stamped 1001 is
    // returned, provided its sent is 0 and its jobType is 3.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > ? AND jobType = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read without a transaction. The CancellationSignal is handed to
    // CoroutinesRoom.execute along with the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSent = getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfPathToFile = getColumnIndexOrThrow(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = getColumnIndexOrThrow(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = getColumnIndexOrThrow(_cursor, "jobType");
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntry _item;
            final String _tmpPathToFile;
            if (_cursor.isNull(_cursorIndexOfPathToFile)) {
              _tmpPathToFile = null;
            } else {
              _tmpPathToFile = _cursor.getString(_cursorIndexOfPathToFile);
            }
            final String _tmpInstallationId;
            if (_cursor.isNull(_cursorIndexOfInstallationId)) {
              _tmpInstallationId = null;
            } else {
              _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpJobType;
            _tmpJobType = _cursor.getInt(_cursorIndexOfJobType);
            _item = new FileEntry(_tmpPathToFile,_tmpInstallationId,_tmpTimeStamp,_tmpJobType);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.sent = _cursor.getInt(_cursorIndexOfSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the cursor closes because, unlike the LiveData query, this
          // statement serves exactly one run.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUnsentCalibrationPhotos(final long timeStamp, final Continuation<? super List<FileEntry>> continuation) {
    // This uses the same filter as getUnsentReplacementPhotos, with jobType 2. The timeStamp bound is
    // exclusive.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > ? AND jobType = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        // From here on the code matches getUnsentReplacementPhotos line for line, so a change to
        // the row mapping must be repeated in each query method, getByInstallationId included.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSent = getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfPathToFile = getColumnIndexOrThrow(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = getColumnIndexOrThrow(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = getColumnIndexOrThrow(_cursor, "jobType");
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntry _item;
            final String _tmpPathToFile;
            if (_cursor.isNull(_cursorIndexOfPathToFile)) {
              _tmpPathToFile = null;
            } else {
              _tmpPathToFile = _cursor.getString(_cursorIndexOfPathToFile);
            }
            final String _tmpInstallationId;
            if (_cursor.isNull(_cursorIndexOfInstallationId)) {
              _tmpInstallationId = null;
            } else {
              _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpJobType;
            _tmpJobType = _cursor.getInt(_cursorIndexOfJobType);
            _item = new FileEntry(_tmpPathToFile,_tmpInstallationId,_tmpTimeStamp,_tmpJobType);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.sent = _cursor.getInt(_cursorIndexOfSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUnsentInstallationPhotos(final long timeStamp, final Continuation<? super List<FileEntry>> continuation) {
    // This uses the same filter as getUnsentReplacementPhotos, with jobType 1. The timeStamp bound is
    // exclusive.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > ? AND jobType = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        // Example: timeStamp 0 returns every unsent jobType 1 row whose timeStamp is positive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSent = getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfPathToFile = getColumnIndexOrThrow(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = getColumnIndexOrThrow(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = getColumnIndexOrThrow(_cursor, "jobType");
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntry _item;
            final String _tmpPathToFile;
            if (_cursor.isNull(_cursorIndexOfPathToFile)) {
              _tmpPathToFile = null;
            } else {
              _tmpPathToFile = _cursor.getString(_cursorIndexOfPathToFile);
            }
            final String _tmpInstallationId;
            if (_cursor.isNull(_cursorIndexOfInstallationId)) {
              _tmpInstallationId = null;
            } else {
              _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpJobType;
            _tmpJobType = _cursor.getInt(_cursorIndexOfJobType);
            _item = new FileEntry(_tmpPathToFile,_tmpInstallationId,_tmpTimeStamp,_tmpJobType);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.sent = _cursor.getInt(_cursorIndexOfSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
