package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.model.Account;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PasswordLogDaoImpl implements AccountDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;
    public final SharedSQLiteStatement __preparedStmtOfMarkSent;

    public PasswordLogDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(db) {
            @Override  // EntityInsertionAdapter
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of an id of 0, so an Account that has not been
                // stored yet is not written with a literal id 0.
                return "INSERT OR REPLACE INTO `camera_password_log_snf_table` (`id`,`sent`,`cameraId`,`updatedPassword`,`passwordUpdateTimestamp`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override  // EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Account entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.sent);
                if(entity.cameraId == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, entity.cameraId);
                }
                if(entity.updatedPassword == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, entity.updatedPassword);
                }
                statement.bindLong(5, entity.passwordUpdateTimestamp);
            }
        };
        this.__preparedStmtOfMarkSent = new SharedSQLiteStatement(db) {
            @Override  // SharedSQLiteStatement
            public String createQuery() {
                // Only sets sent to 1; the row itself stays in the table.
                return "UPDATE camera_password_log_snf_table SET sent = 1 WHERE id = ?";
            }
        };
    }

    @Override
    public Object setSnfSent(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                SupportSQLiteStatement statement = PasswordLogDaoImpl.this.__preparedStmtOfMarkSent.acquire();
                statement.bindLong(1, id);
                RoomDatabase db = PasswordLogDaoImpl.this.__db;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PasswordLogDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    PasswordLogDaoImpl.this.__db.endTransaction();
                    // hand the shared statement back only if it is the cached one
                    PasswordLogDaoImpl.this.__preparedStmtOfMarkSent.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getUnsent(long timestamp, Continuation<? super List<Account>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM camera_password_log_snf_table WHERE sent = 0 AND passwordUpdateTimestamp > ?", 1);
        query.bindLong(1, timestamp);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor cursor = DBUtil.query(PasswordLogDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
                    int cameraIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraId");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedPassword");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passwordUpdateTimestamp");
                    // Sizing the list from the row count means it does not have to grow while it
                    // is filled.
                    ArrayList<Account> accounts = new ArrayList<>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        // A NULL cameraId or updatedPassword column becomes null. id and sent are
                        // assigned after construction because the constructor takes only the other
                        // three values.
                        Account account = new Account((cursor.isNull(cameraIdIndex) ? null : cursor.getString(cameraIdIndex)), (cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex)), cursor.getLong(timestampIndex));
                        account.id = cursor.getLong(idIndex);
                        account.sent = cursor.getInt(sentIndex);
                        accounts.add(account);
                    }
                    return accounts;
                }
                finally {
                    // The cursor is closed and the query released even if reading a row throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(Account account, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                RoomDatabase db = PasswordLogDaoImpl.this.__db;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    long rowId = PasswordLogDaoImpl.this.__insertionAdapterOfAccount.insertAndReturnId(account);
                    PasswordLogDaoImpl.this.__db.setTransactionSuccessful();
                    return rowId;
                }
                finally {
                    PasswordLogDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
