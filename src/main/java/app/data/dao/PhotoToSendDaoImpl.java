package app.data.dao;

import static d0.q.q0.a.h;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import app.data.model.FileEntry;

import d0.u.i;
import d0.u.l;
import d0.u.m;
import d0.u.n;
import d0.u.p;
import d0.u.q;
import d0.u.s;
import d0.u.w.b;
import d0.w.a.f;

import f0.m.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Reads and writes rows of photo_to_send_snf_table as FileEntry objects. Writes run between
 * __db.g() and __db.h(). Every query looks up column positions by column name.
 */
public final class PhotoToSendDaoImpl implements FileDao {
  private final n __db;

  private final i<FileEntry> __insertionAdapterOfFileEntry;

  private final s __preparedStmtOfSetSnfSent;

  public PhotoToSendDaoImpl(final n __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntry = new i<FileEntry>(__db) {
      @Override
      public String c() {
        // nullif binds an id of 0 as NULL, so a fresh entry carries no id of its own. Under OR
        // REPLACE, a row that conflicts on a unique column is overwritten instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `photo_to_send_snf_table` (`id`,`sent`,`pathToFile`,`installationId`,`timeStamp`,`jobType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void e(final f statement, final FileEntry entity) {
        // Indexes 1 to 6 must follow the column list in c(). Reordering either side silently
        // stores values in the wrong columns.
        statement.W(1, entity.id);
        statement.W(2, entity.sent);
        // A null path takes the B branch, so only non-null strings ever reach r. The same holds
        // for installationId below.
        if (entity.pathToFile == null) {
          statement.B(3);
        } else {
          statement.r(3, entity.pathToFile);
        }
        if (entity.installationId == null) {
          statement.B(4);
        } else {
          statement.r(4, entity.installationId);
        }
        statement.W(5, entity.timeStamp);
        statement.W(6, entity.jobType);
      }
    };
    // One statement object serves every setSnfSent call, so each call binds its own id before
    // running it.
    this.__preparedStmtOfSetSnfSent = new s(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE photo_to_send_snf_table SET sent = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FileEntry entry, final d<? super Long> continuation) {
    return d0.u.f.b(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs after __db.g(). __db.l() is reached only when the adapter's g(entry)
        // returns without throwing, and __db.h() runs on every path through finally.
        __db.a();
        __db.g();
        try {
          long _result = __insertionAdapterOfFileEntry.g(entry);
          __db.l();
          return _result;
        } finally {
          __db.h();
        }
      }
    }, continuation);
  }

  @Override
  public Object setSnfSent(final long id, final d<? super f0.i> continuation) {
    return d0.u.f.b(__db, true, new Callable<f0.i>() {
      @Override
      public f0.i call() throws Exception {
        // This is acquired before the try, so a failure here or in the binding skips the finally
        // block entirely.
        final f _stmt = __preparedStmtOfSetSnfSent.a();
        // This binds the only placeholder. An id with no matching row updates nothing, and the
        // call still returns f0.i.a as if a row changed.
        _stmt.W(1, id);
        __db.a();
        __db.g();
        try {
          _stmt.v();
          __db.l();
          return f0.i.a;
        } finally {
          __db.h();
          // Release the shared statement so it can be reused.
          if (_stmt == __preparedStmtOfSetSnfSent.c) {
            __preparedStmtOfSetSnfSent.a_4.set(false);
          }
        }
      }
    }, continuation);
  }

  /**
   * Holds the entries for one installationId. When no row matches, it holds an empty list, not
   * null.
   */
  @Override
  public LiveData<List<FileEntry>> getByInstallationId(final String installationId) {
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE installationId = ?";
    final p _statement = p.f(_sql, 1);
    int _argIndex = 1;
    _statement.r(_argIndex, installationId);
    final m _tracker = __db.e;
    final String[] _tableNames = {"photo_to_send_snf_table"};
    // call() never releases _statement, which stays bound for repeated runs. It is freed only in
    // finalize().
    final Callable<List<FileEntry>> _computeFunction = new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        final Cursor _cursor = b.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = h(_cursor, "id");
          final int _cursorIndexOfSent = h(_cursor, "sent");
          final int _cursorIndexOfPathToFile = h(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = h(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = h(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = h(_cursor, "jobType");
          // The list is presized to the row count. An empty cursor yields an empty list.
          final List<FileEntry> _result = new ArrayList<FileEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntry _item;
            final String _tmpPathToFile;
            // NULL text columns become null fields. timeStamp and jobType are read without a null
            // check.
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
            // The constructor takes only four columns, so id and sent must be copied from the row
            // afterwards. Without these two lines they would not reflect the stored row.
            _item = new FileEntry(_tmpPathToFile,_tmpInstallationId,_tmpTimeStamp,_tmpJobType);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // sent stays 0 until setSnfSent stores 1. The unsent queries below filter on exactly
            // that value.
            _item.sent = _cursor.getInt(_cursorIndexOfSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    final l _container = _tracker.i;
    final String[] _resolvedTableNames = _tracker.d(_tableNames);
    // Every observed table must be known to the invalidation tracker.
    for (String _tableName : _resolvedTableNames) {
      if (!_tracker.a_4.containsKey(_tableName.toLowerCase(Locale.US))) {
        throw new IllegalArgumentException("There is no table with name " + _tableName);
      }
    }
    return new q<>(_container.b, _container, false, _computeFunction, _resolvedTableNames);
  }

  @Override
  public Object getUnsentOfJobType3(final long timeStamp, final d<? super List<FileEntry>> continuation) {
    // Returns unsent rows of job type 3 stamped strictly after timeStamp. With timeStamp 1000, a
    // row stamped 1000 is left out and one stamped 1001 is returned.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > ? AND jobType = 3";
    final p _statement = p.f(_sql, 1);
    int _argIndex = 1;
    _statement.W(_argIndex, timeStamp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return d0.u.f.a(__db, false, _cancellationSignal, new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        final Cursor _cursor = b.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = h(_cursor, "id");
          final int _cursorIndexOfSent = h(_cursor, "sent");
          final int _cursorIndexOfPathToFile = h(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = h(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = h(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = h(_cursor, "jobType");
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
          // The statement is released right after one read, so each call of this method prepares
          // its own.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUnsentOfJobType2(final long timeStamp, final d<? super List<FileEntry>> continuation) {
    // This uses the same filter as getUnsentOfJobType3, with jobType 2. The timeStamp bound is
    // exclusive.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > ? AND jobType = 2";
    final p _statement = p.f(_sql, 1);
    int _argIndex = 1;
    _statement.W(_argIndex, timeStamp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return d0.u.f.a(__db, false, _cancellationSignal, new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        final Cursor _cursor = b.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = h(_cursor, "id");
          final int _cursorIndexOfSent = h(_cursor, "sent");
          final int _cursorIndexOfPathToFile = h(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = h(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = h(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = h(_cursor, "jobType");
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
  public Object getUnsentOfJobType1(final long timeStamp, final d<? super List<FileEntry>> continuation) {
    // This uses the same filter as getUnsentOfJobType3, with jobType 1. The timeStamp bound is
    // exclusive.
    final String _sql = "SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > ? AND jobType = 1";
    final p _statement = p.f(_sql, 1);
    int _argIndex = 1;
    _statement.W(_argIndex, timeStamp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return d0.u.f.a(__db, false, _cancellationSignal, new Callable<List<FileEntry>>() {
      @Override
      public List<FileEntry> call() throws Exception {
        final Cursor _cursor = b.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = h(_cursor, "id");
          final int _cursorIndexOfSent = h(_cursor, "sent");
          final int _cursorIndexOfPathToFile = h(_cursor, "pathToFile");
          final int _cursorIndexOfInstallationId = h(_cursor, "installationId");
          final int _cursorIndexOfTimeStamp = h(_cursor, "timeStamp");
          final int _cursorIndexOfJobType = h(_cursor, "jobType");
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
