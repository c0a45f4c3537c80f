package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.model.Account;

import d0.u.i;
import d0.u.n;
import d0.u.p;
import d0.u.s;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PasswordLogDaoImpl implements AccountDao {
    public final n __db;
    public final i<Account> __insertionAdapterOfAccount;
    public final s __preparedStmtOfMarkSent;

    public PasswordLogDaoImpl(n db) {
        this.__db = db;
        this.__insertionAdapterOfAccount = new i(db) {
            @Override  // d0.u.i
            public String c() {
                // nullif(?, 0) sends NULL instead of an id of 0, so an Account that has not been
                // stored yet is not written with a literal id 0.
                return "INSERT OR REPLACE INTO `camera_password_log_snf_table` (`id`,`sent`,`cameraId`,`updatedPassword`,`passwordUpdateTimestamp`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override  // d0.u.i
            public void e(d0.w.a.f statement, Object entity) {
                statement.W(1, ((Account)entity).id);
                statement.W(2, ((Account)entity).sent);
                if(((Account)entity).cameraId == null) {
                    statement.B(3);
                }
                else {
                    statement.r(3, ((Account)entity).cameraId);
                }
                if(((Account)entity).updatedPassword == null) {
                    statement.B(4);
                }
                else {
                    statement.r(4, ((Account)entity).updatedPassword);
                }
                statement.W(5, ((Account)entity).passwordUpdateTimestamp);
            }
        };
        this.__preparedStmtOfMarkSent = new s(db) {
            @Override  // d0.u.s
            public String c() {
                // Only sets sent to 1; the row itself stays in the table.
                return "UPDATE camera_password_log_snf_table SET sent = 1 WHERE id = ?";
            }
        };
    }

    @Override
    public Object delete(long id, f0.m.d<? super f0.i> continuation) {
        return d0.u.f.b(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                d0.w.a.f statement = PasswordLogDaoImpl.this.__preparedStmtOfMarkSent.a();
                statement.W(1, id);
                n db = PasswordLogDaoImpl.this.__db;
                db.a();
                db.g();
                try {
                    statement.v();
                    PasswordLogDaoImpl.this.__db.l();
                    return f0.i.a;
                }
                finally {
                    PasswordLogDaoImpl.this.__db.h();
                    s markSent = PasswordLogDaoImpl.this.__preparedStmtOfMarkSent;
                    // hand the shared statement back only if it is the cached one
                    if(statement == markSent.c) {
                        markSent.a_4.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(long timestamp, f0.m.d<? super List<Account>> continuation) {
        final p query = p.f("SELECT * FROM camera_password_log_snf_table WHERE sent = 0 AND passwordUpdateTimestamp > ?", 1);
        query.W(1, timestamp);
        return d0.u.f.a(this.__db, false, new CancellationSignal(), new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor cursor = d0.u.w.b.b(PasswordLogDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = d0.q.q0.a.h(cursor, "id");
                    int sentIndex = d0.q.q0.a.h(cursor, "sent");
                    int cameraIdIndex = d0.q.q0.a.h(cursor, "cameraId");
                    int passwordIndex = d0.q.q0.a.h(cursor, "updatedPassword");
                    int timestampIndex = d0.q.q0.a.h(cursor, "passwordUpdateTimestamp");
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
    public Object insert(Account account, f0.m.d<? super Long> continuation) {
        return d0.u.f.b(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                n db = PasswordLogDaoImpl.this.__db;
                db.a();
                db.g();
                try {
                    long rowId = PasswordLogDaoImpl.this.__insertionAdapterOfAccount.g(account);
                    PasswordLogDaoImpl.this.__db.l();
                    return rowId;
                }
                finally {
                    PasswordLogDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }
}
