/*
 * Builds a Room database over three SQLite tables. createOpenHelper() wraps a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema, and hands that helper to the
 * configured SupportSQLiteOpenHelper factory. When an existing file is opened, onValidateSchema()
 * compares the expected column layout of each table against what TableInfo.read() finds. onOpen()
 * then stores the open database and starts invalidation tracking for the same three tables that
 * createInvalidationTracker() names. clearAllTables() empties all three inside one transaction,
 * and each DAO accessor builds its implementation on the first call and returns that same instance
 * afterwards.
 */
package com.brisazo.data.room;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.FileDao;
import app.data.dao.InstallationSetSnfDao;
import app.data.dao.JobDao;
import app.data.dao.PasswordLogDaoImpl;
import app.data.dao.PhotoToSendDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete TitanRoomDatabase whose three volatile DAO fields start null and are filled by the
 * matching accessor methods at the end of the class.
 */
public final class TitanRoomDatabase_Impl extends TitanRoomDatabase {
    /**
     * Holds the PhotoToSendDaoImpl once photoToSendDao() has built it; volatile so a thread taking
     * the unlocked fast path sees the reference written inside the lock.
     */
    public volatile FileDao photoToSendDao;
    /**
     * Set once by cameraPasswordLogDao() to a PasswordLogDaoImpl, read without locking afterwards.
     */
    public volatile AccountDao cameraPasswordLogDao;
    /**
     * Set once by installationSetDao() to an InstallationSetSnfDao, read without locking
     * afterwards.
     */
    public volatile JobDao installationSetDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is built with version 4. The first string passed after it equals the
        // identity hash that createAllTables() writes into room_master_table, which is the value
        // RoomOpenHelper checks an opened file against.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags here have to match the expected maps
                // built in onValidateSchema(), or validation of an existing file reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `photo_to_send_snf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `pathToFile` TEXT NOT NULL, `installationId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `jobType` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `camera_password_log_snf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `cameraId` TEXT NOT NULL, `updatedPassword` TEXT NOT NULL, `passwordUpdateTimestamp` INTEGER NOT NULL)");
                // Of the 23 columns here, only id, sent, storedDateTimestamp, isConfiguration,
                // deviceId and status are NOT NULL; every other column accepts NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `installation_set_snf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `storedDateTimestamp` INTEGER NOT NULL, `isConfiguration` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `vehicleName` TEXT, `vin` TEXT, `year` TEXT, `make` TEXT, `model` TEXT, `facility` TEXT, `odometer` INTEGER, `vehicleColorId` INTEGER, `engineHours` INTEGER, `installationId` TEXT, `facilityId` TEXT, `deviceMake` TEXT, `deviceModel` TEXT, `fuelType` TEXT, `plate` TEXT, `regDate` TEXT, `logDate` TEXT, `status` INTEGER NOT NULL)");
                // room_master_table keeps one row, id 42, holding the identity hash; INSERT OR
                // REPLACE overwrites that row on a repeated call instead of adding a second one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd21ac41ca4503f92587721385b329623')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Every drop uses IF EXISTS, so a file where some of the tables are already
                // missing does not make this step fail.
                db.execSQL("DROP TABLE IF EXISTS `photo_to_send_snf_table`");
                db.execSQL("DROP TABLE IF EXISTS `camera_password_log_snf_table`");
                db.execSQL("DROP TABLE IF EXISTS `installation_set_snf_table`");
                // Each entry of mCallbacks is only checked for null here. A null entry throws
                // NullPointerException after the tables are already dropped.
                if (TitanRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = TitanRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        Objects.requireNonNull(TitanRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Only walks mCallbacks and throws on a null entry. It touches nothing in db.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (TitanRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = TitanRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        Objects.requireNonNull(TitanRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned first so it is already set when
                // internalInitInvalidationTracker(db) and every entry of mCallbacks run with this db.
                TitanRoomDatabase_Impl.this.mDatabase = db;
                TitanRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (TitanRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = TitanRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        TitanRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration step; DBUtil.dropFtsSyncTriggers() removes Room's
                // full-text-search sync triggers from db before migrations touch the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each TableInfo.Column takes name, type, notNull, primary key position, default
                // value and creation source. For example, id is INTEGER, NOT NULL and at key
                // position 1, while sent is INTEGER, NOT NULL and at position 0, which means it is
                // not part of the key; neither has a default.
                HashMap<String, TableInfo.Column> _columnsPhotoToSendSNF = new HashMap<>(6);
                _columnsPhotoToSendSNF.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoToSendSNF.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null,  1));
                _columnsPhotoToSendSNF.put("pathToFile", new TableInfo.Column("pathToFile", "TEXT", true, 0, null, 1));
                _columnsPhotoToSendSNF.put("installationId", new TableInfo.Column("installationId", "TEXT", true, 0, null, 1));
                _columnsPhotoToSendSNF.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsPhotoToSendSNF.put("jobType", new TableInfo.Column("jobType", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPhotoToSendSNF = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPhotoToSendSNF = new HashSet<>(0);
                TableInfo _infoPhotoToSendSNF = new TableInfo("photo_to_send_snf_table", _columnsPhotoToSendSNF, _foreignKeysPhotoToSendSNF, _indicesPhotoToSendSNF);
                // TableInfo.read() loads the live layout of the table from db, and equals()
                // compares it with the expected TableInfo. The first table that differs ends
                // validation with a failure whose message shows both the expected and the found
                // layout.
                TableInfo _existingPhotoToSendSNF = TableInfo.read(db, "photo_to_send_snf_table");
                if (!_infoPhotoToSendSNF.equals(_existingPhotoToSendSNF)) {
                    return new RoomOpenHelper.ValidationResult(false, "photo_to_send_snf_table(com.brisazo.data.room.entity.PhotoToSendSNF).\n Expected:\n" + _infoPhotoToSendSNF + "\n Found:\n" + _existingPhotoToSendSNF);
                }
                HashMap<String, TableInfo.Column> _columnsCameraPasswordLogSNF = new HashMap<>(5);
                _columnsCameraPasswordLogSNF.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCameraPasswordLogSNF.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, 1));
                _columnsCameraPasswordLogSNF.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 0, null, 1));
                _columnsCameraPasswordLogSNF.put("updatedPassword", new TableInfo.Column("updatedPassword", "TEXT", true, 0, null, 1));
                _columnsCameraPasswordLogSNF.put("passwordUpdateTimestamp", new TableInfo.Column("passwordUpdateTimestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCameraPasswordLogSNF = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCameraPasswordLogSNF = new HashSet<>(0);
                TableInfo _infoCameraPasswordLogSNF = new TableInfo("camera_password_log_snf_table", _columnsCameraPasswordLogSNF, _foreignKeysCameraPasswordLogSNF, _indicesCameraPasswordLogSNF);
                TableInfo _existingCameraPasswordLogSNF = TableInfo.read(db, "camera_password_log_snf_table");
                if (!_infoCameraPasswordLogSNF.equals(_existingCameraPasswordLogSNF)) {
                    return new RoomOpenHelper.ValidationResult(false, "camera_password_log_snf_table(com.brisazo.data.room.entity.CameraPasswordLogSNF).\n Expected:\n" + _infoCameraPasswordLogSNF + "\n Found:\n" + _existingCameraPasswordLogSNF);
                }
                // In the expected layout for installation_set_snf_table, the notNull flag of each
                // entry mirrors whether createAllTables() wrote NOT NULL for that column, so a
                // nullable column such as vin carries false and status carries true.
                HashMap<String, TableInfo.Column> _columnsInstallationSetSNF = new HashMap<>(23);
                _columnsInstallationSetSNF.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsInstallationSetSNF.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, 1));
                _columnsInstallationSetSNF.put("storedDateTimestamp", new TableInfo.Column("storedDateTimestamp", "INTEGER", true, 0, null, 1));
                _columnsInstallationSetSNF.put("isConfiguration", new TableInfo.Column("isConfiguration", "INTEGER", true, 0, null, 1));
                _columnsInstallationSetSNF.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
                _columnsInstallationSetSNF.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("facility", new TableInfo.Column("facility", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("odometer", new TableInfo.Column("odometer", "INTEGER", false, 0, null, 1));
                _columnsInstallationSetSNF.put("vehicleColorId", new TableInfo.Column("vehicleColorId", "INTEGER", false, 0, null, 1));
                _columnsInstallationSetSNF.put("engineHours", new TableInfo.Column("engineHours", "INTEGER", false, 0, null, 1));
                _columnsInstallationSetSNF.put("installationId", new TableInfo.Column("installationId", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("facilityId", new TableInfo.Column("facilityId", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("deviceMake", new TableInfo.Column("deviceMake", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("plate", new TableInfo.Column("plate", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("regDate", new TableInfo.Column("regDate", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("logDate", new TableInfo.Column("logDate", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysInstallationSetSNF = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesInstallationSetSNF = new HashSet<>(0);
                TableInfo _infoInstallationSetSNF = new TableInfo("installation_set_snf_table", _columnsInstallationSetSNF, _foreignKeysInstallationSetSNF, _indicesInstallationSetSNF);
                TableInfo _existingInstallationSetSNF = TableInfo.read(db, "installation_set_snf_table");
                if (!_infoInstallationSetSNF.equals(_existingInstallationSetSNF)) {
                    return new RoomOpenHelper.ValidationResult(false, "installation_set_snf_table(com.brisazo.data.room.entity.InstallationSetSNF).\n Expected:\n" + _infoInstallationSetSNF + "\n Found:\n" + _existingInstallationSetSNF);
                }
                // Reached only when all three tables matched; the null message means there is no
                // mismatch to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "d21ac41ca4503f92587721385b329623", "2d121162358e35843212f39361cc4cd3");
        Context context = config.context;
        String name = config.name;
        // Context is checked before the helper configuration is built, because
        // SupportSQLiteOpenHelper.Configuration.builder() takes it; name is passed through
        // unchanged.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The configured factory picks the concrete helper, and openHelper is installed as its
        // callback so create, upgrade and open events reach the delegate above.
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Names the same three tables created in createAllTables(). There are no shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "photo_to_send_snf_table", "camera_password_log_snf_table", "installation_set_snf_table");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes it requires; every list is empty,
        // so none of the three DAOs asks for a converter.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(FileDao.class, Collections.emptyList());
        _typeConvertersMap.put(AccountDao.class, Collections.emptyList());
        _typeConvertersMap.put(JobDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Throws before the database is touched if called from the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs share one transaction. If any of them throws,
            // setTransactionSuccessful() is skipped and endTransaction() in the finally block
            // rolls back, so no table is left emptied on its own.
            super.beginTransaction();
            // DELETE keeps the table definitions. With AUTOINCREMENT the sqlite_sequence counters
            // are not reset, so new rows continue numbering after the highest id used before.
            db.execSQL("DELETE FROM `photo_to_send_snf_table`");
            db.execSQL("DELETE FROM `camera_password_log_snf_table`");
            db.execSQL("DELETE FROM `installation_set_snf_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public FileDao photoToSendDao() {
        // Lazy creation with double-checking: the unlocked read returns at once after the first
        // build. The second null test inside synchronized(this) stops two threads that both saw
        // null from building two instances.
        if (this.photoToSendDao != null) {
            return this.photoToSendDao;
        } else {
            synchronized (this) {
                if (this.photoToSendDao == null) {
                    this.photoToSendDao = new PhotoToSendDaoImpl(this);
                }

                return this.photoToSendDao;
            }
        }
    }

    @Override
    public AccountDao cameraPasswordLogDao() {
        // The same once-only pattern, here for cameraPasswordLogDao.
        if (this.cameraPasswordLogDao != null) {
            return this.cameraPasswordLogDao;
        } else {
            synchronized (this) {
                if (this.cameraPasswordLogDao == null) {
                    this.cameraPasswordLogDao = new PasswordLogDaoImpl(this);
                }

                return this.cameraPasswordLogDao;
            }
        }
    }

    /**
     * The same once-only pattern; the JobDao handed out here is an InstallationSetSnfDao built
     * with this database.
     */
    @Override
    public JobDao installationSetDao() {
        if (this.installationSetDao != null) {
            return this.installationSetDao;
        } else {
            synchronized (this) {
                if (this.installationSetDao == null) {
                    this.installationSetDao = new InstallationSetSnfDao(this);
                }

                return this.installationSetDao;
            }
        }
    }
}
