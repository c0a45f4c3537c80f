package com.brisazo.data.room;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.FileDao;
import app.data.dao.InstallationSetSnfDao;
import app.data.dao.JobDao;
import app.data.dao.PasswordLogDaoImpl;
import app.data.dao.PhotoToSendDaoImpl;

import d0.u.g;
import d0.u.m;
import d0.u.o;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each DAO is built lazily, at most once per database object, on first call to its getter.
 */
public final class TitanRoomDatabase_Impl extends TitanRoomDatabase {
    public volatile FileDao photoToSendDao;
    public volatile AccountDao cameraPasswordLogDao;
    public volatile JobDao installationSetDao;

    @Override
    public d0.w.a.c d(g config) {
        o openHelper = new o(config, new o.a(4) {
            @Override
            public void a(d0.w.a.b db) {
                // Column names, types and NOT NULL flags here have to match the expected maps
                // built in g(), or validation of an existing file reports a mismatch.
                db.q("CREATE TABLE IF NOT EXISTS `photo_to_send_snf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `pathToFile` TEXT NOT NULL, `installationId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `jobType` INTEGER NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS `camera_password_log_snf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `cameraId` TEXT NOT NULL, `updatedPassword` TEXT NOT NULL, `passwordUpdateTimestamp` INTEGER NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS `installation_set_snf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `storedDateTimestamp` INTEGER NOT NULL, `isConfiguration` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `vehicleName` TEXT, `vin` TEXT, `year` TEXT, `make` TEXT, `model` TEXT, `facility` TEXT, `odometer` INTEGER, `vehicleColorId` INTEGER, `engineHours` INTEGER, `installationId` TEXT, `facilityId` TEXT, `deviceMake` TEXT, `deviceModel` TEXT, `fuelType` TEXT, `plate` TEXT, `regDate` TEXT, `logDate` TEXT, `status` INTEGER NOT NULL)");
                // IF NOT EXISTS lets this run against a file where the tables already exist
                // without failing.
                db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. The stored hash
                // equals the first string passed with this callback, so the two must change
                // together.
                db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd21ac41ca4503f92587721385b329623')");
            }

            @Override
            public void b(d0.w.a.b db) {
                db.q("DROP TABLE IF EXISTS `photo_to_send_snf_table`");
                db.q("DROP TABLE IF EXISTS `camera_password_log_snf_table`");
                db.q("DROP TABLE IF EXISTS `installation_set_snf_table`");
                // Each entry of h is only checked for null here. A null entry throws
                // NullPointerException after the tables are already dropped.
                if (TitanRoomDatabase_Impl.this.h != null) {
                    int size = TitanRoomDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; ++i) {
                        Objects.requireNonNull(TitanRoomDatabase_Impl.this.h.get(i));
                    }
                }
            }

            // Only walks h and throws on a null entry. It touches nothing in db.
            @Override
            public void c(d0.w.a.b db) {
                if (TitanRoomDatabase_Impl.this.h != null) {
                    int size = TitanRoomDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; ++i) {
                        Objects.requireNonNull(TitanRoomDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void d(d0.w.a.b db) {
                // a_4 is assigned first so it is already set when i(db) and every entry of h run
                // with this db.
                TitanRoomDatabase_Impl.this.a_4 = db;
                TitanRoomDatabase_Impl.this.i(db);
                if (TitanRoomDatabase_Impl.this.h != null) {
                    int size = TitanRoomDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; ++i) {
                        TitanRoomDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void f(d0.w.a.b db) {
                d0.u.w.b.a(db);
            }

            @Override
            public o.b g(d0.w.a.b db) {
                // Map capacities equal the column counts: 6, 5 and 23. For each column, true marks
                // NOT NULL, and the 1 on id lines up with it being the only PRIMARY KEY column.
                HashMap<String, d0.u.w.c.a> _columnsPhotoToSendSNF = new HashMap<>(6);
                _columnsPhotoToSendSNF.put("id", new d0.u.w.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoToSendSNF.put("sent", new d0.u.w.c.a("sent", "INTEGER", true, 0, null,  1));
                _columnsPhotoToSendSNF.put("pathToFile", new d0.u.w.c.a("pathToFile", "TEXT", true, 0, null, 1));
                _columnsPhotoToSendSNF.put("installationId", new d0.u.w.c.a("installationId", "TEXT", true, 0, null, 1));
                _columnsPhotoToSendSNF.put("timeStamp", new d0.u.w.c.a("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsPhotoToSendSNF.put("jobType", new d0.u.w.c.a("jobType", "INTEGER", true, 0, null, 1));
                HashSet<d0.u.w.c.b> _foreignKeysPhotoToSendSNF = new HashSet<>(0);
                HashSet<d0.u.w.c.d> _indicesPhotoToSendSNF = new HashSet<>(0);
                d0.u.w.c _infoPhotoToSendSNF = new d0.u.w.c("photo_to_send_snf_table", _columnsPhotoToSendSNF, _foreignKeysPhotoToSendSNF, _indicesPhotoToSendSNF);
                d0.u.w.c _existingPhotoToSendSNF = d0.u.w.c.a(db, "photo_to_send_snf_table");
                // Tables are checked in order and the first mismatch returns at once, so later
                // tables go unchecked. The message shows both the expected and the found schema.
                if (!_infoPhotoToSendSNF.equals(_existingPhotoToSendSNF)) {
                    return new o.b(false, "photo_to_send_snf_table(com.brisazo.data.room.entity.PhotoToSendSNF).\n Expected:\n" + _infoPhotoToSendSNF + "\n Found:\n" + _existingPhotoToSendSNF);
                }
                HashMap<String, d0.u.w.c.a> _columnsCameraPasswordLogSNF = new HashMap<>(5);
                _columnsCameraPasswordLogSNF.put("id", new d0.u.w.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsCameraPasswordLogSNF.put("sent", new d0.u.w.c.a("sent", "INTEGER", true, 0, null, 1));
                _columnsCameraPasswordLogSNF.put("cameraId", new d0.u.w.c.a("cameraId", "TEXT", true, 0, null, 1));
                _columnsCameraPasswordLogSNF.put("updatedPassword", new d0.u.w.c.a("updatedPassword", "TEXT", true, 0, null, 1));
                _columnsCameraPasswordLogSNF.put("passwordUpdateTimestamp", new d0.u.w.c.a("passwordUpdateTimestamp", "INTEGER", true, 0, null, 1));
                HashSet<d0.u.w.c.b> _foreignKeysCameraPasswordLogSNF = new HashSet<>(0);
                HashSet<d0.u.w.c.d> _indicesCameraPasswordLogSNF = new HashSet<>(0);
                d0.u.w.c _infoCameraPasswordLogSNF = new d0.u.w.c("camera_password_log_snf_table", _columnsCameraPasswordLogSNF, _foreignKeysCameraPasswordLogSNF, _indicesCameraPasswordLogSNF);
                d0.u.w.c _existingCameraPasswordLogSNF = d0.u.w.c.a(db, "camera_password_log_snf_table");
                if (!_infoCameraPasswordLogSNF.equals(_existingCameraPasswordLogSNF)) {
                    return new o.b(false, "camera_password_log_snf_table(com.brisazo.data.room.entity.CameraPasswordLogSNF).\n Expected:\n" + _infoCameraPasswordLogSNF + "\n Found:\n" + _existingCameraPasswordLogSNF);
                }
                HashMap<String, d0.u.w.c.a> _columnsInstallationSetSNF = new HashMap<>(23);
                _columnsInstallationSetSNF.put("id", new d0.u.w.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsInstallationSetSNF.put("sent", new d0.u.w.c.a("sent", "INTEGER", true, 0, null, 1));
                _columnsInstallationSetSNF.put("storedDateTimestamp", new d0.u.w.c.a("storedDateTimestamp", "INTEGER", true, 0, null, 1));
                _columnsInstallationSetSNF.put("isConfiguration", new d0.u.w.c.a("isConfiguration", "INTEGER", true, 0, null, 1));
                _columnsInstallationSetSNF.put("deviceId", new d0.u.w.c.a("deviceId", "TEXT", true, 0, null, 1));
                // These columns carry false because their CREATE statement has no NOT NULL. Making
                // one non-null means changing both places.
                _columnsInstallationSetSNF.put("vehicleName", new d0.u.w.c.a("vehicleName", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("vin", new d0.u.w.c.a("vin", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("year", new d0.u.w.c.a("year", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("make", new d0.u.w.c.a("make", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("model", new d0.u.w.c.a("model", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("facility", new d0.u.w.c.a("facility", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("odometer", new d0.u.w.c.a("odometer", "INTEGER", false, 0, null, 1));
                _columnsInstallationSetSNF.put("vehicleColorId", new d0.u.w.c.a("vehicleColorId", "INTEGER", false, 0, null, 1));
                _columnsInstallationSetSNF.put("engineHours", new d0.u.w.c.a("engineHours", "INTEGER", false, 0, null, 1));
                _columnsInstallationSetSNF.put("installationId", new d0.u.w.c.a("installationId", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("facilityId", new d0.u.w.c.a("facilityId", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("deviceMake", new d0.u.w.c.a("deviceMake", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("deviceModel", new d0.u.w.c.a("deviceModel", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("fuelType", new d0.u.w.c.a("fuelType", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("plate", new d0.u.w.c.a("plate", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("regDate", new d0.u.w.c.a("regDate", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("logDate", new d0.u.w.c.a("logDate", "TEXT", false, 0, null, 1));
                _columnsInstallationSetSNF.put("status", new d0.u.w.c.a("status", "INTEGER", true, 0, null, 1));
                HashSet<d0.u.w.c.b> _foreignKeysInstallationSetSNF = new HashSet<>(0);
                HashSet<d0.u.w.c.d> _indicesInstallationSetSNF = new HashSet<>(0);
                d0.u.w.c _infoInstallationSetSNF = new d0.u.w.c("installation_set_snf_table", _columnsInstallationSetSNF, _foreignKeysInstallationSetSNF, _indicesInstallationSetSNF);
                d0.u.w.c _existingInstallationSetSNF = d0.u.w.c.a(db, "installation_set_snf_table");
                if (!_infoInstallationSetSNF.equals(_existingInstallationSetSNF)) {
                    return new o.b(false, "installation_set_snf_table(com.brisazo.data.room.entity.InstallationSetSNF).\n Expected:\n" + _infoInstallationSetSNF + "\n Found:\n" + _existingInstallationSetSNF);
                }
                // Success is reported only when all three tables compare equal.
                return new o.b(true, null);
            }

            // Intentionally does nothing for this database.
            @Override
            public void e(d0.w.a.b db) {
            }
        }, "d21ac41ca4503f92587721385b329623", "2d121162358e35843212f39361cc4cd3");
        Context context = config.b;
        String name = config.c;
        // The callback above is already built, but a null context fails here before any helper
        // exists.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        d0.w.a.c.b helperConfig = new d0.w.a.c.b(context, name, openHelper, false);
        return config.a.a(helperConfig);
    }

    @Override
    public m c() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Names the same three tables created in a(). There are no shadow tables or views.
        return new m(this, _shadowTablesMap, _viewTables, "photo_to_send_snf_table", "camera_password_log_snf_table", "installation_set_snf_table");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> e() {
        // Every DAO type maps to an empty list. The returned map is a new, mutable HashMap on each
        // call.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(FileDao.class, Collections.emptyList());
        _typeConvertersMap.put(AccountDao.class, Collections.emptyList());
        _typeConvertersMap.put(JobDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public FileDao photoToSendDao() {
        // Double-checked locking. volatile makes the unlocked read see a fully constructed
        // instance, and the second null check inside the lock stops two threads from each creating
        // one.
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
    public AccountDao photoDao() {
        // The same once-only pattern, here for the field named cameraPasswordLogDao.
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

    @Override
    public JobDao installationSetDao() {
        // The same once-only pattern, here for installationSetDao.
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
