/*
 * Stores and reads queued job records in installation_set_snf_table, with each JobEntry's own
 * fields and its embedded JobObject flattened into one row of 23 columns. The constructor builds
 * two reusable statements: an insertion adapter that writes a JobEntry, and an UPDATE that flags
 * one row by id. Every public method hands its work to CoroutinesRoom.execute and returns that
 * call's result, so the Continuation receives the value. Writes run inside a transaction, while
 * the two reads share one cursor-to-JobEntry mapping written out twice. The id that insert returns
 * is the value to pass to setSnfSent later.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.model.JobEntry;

import com.brisazo.data.model.JobObject;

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

/**
 * Data access for installation_set_snf_table. Nothing here removes rows: setSnfSent only sets
 * sent = 1, and both reads return only rows with sent = 0, so a marked row drops out of every read
 * but stays in the table.
 */
public final class InstallationSetSnfDao implements JobDao {
    /**
     * The single database that every statement is compiled against and every transaction, query
     * and main-thread check goes through.
     */
    public final RoomDatabase database;
    /**
     * One compiled UPDATE reused across setSnfSent calls through acquire and release, with the row
     * id rebound on each call.
     */
    public final SharedSQLiteStatement markSentStatement;
    /**
     * Writes a JobEntry through the INSERT OR REPLACE below; used only by insert.
     */
    public final EntityInsertionAdapter<JobEntry> insertionAdapter;

    /**
     * Builds both statements against the given database; the queries are stored here but the reads
     * create theirs per call.
     */
    public InstallationSetSnfDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<JobEntry>(database) {
            @Override
            public String createQuery() {
                // The 23 placeholders map in order to bind indexes 1 to 23. nullif(?, 0) turns an
                // id of 0 into NULL, so an entry whose id is still 0 is written without an
                // explicit id. Because of OR REPLACE, a nonzero id that already exists overwrites
                // that row, including its sent flag. Example: id 0 is stored as NULL; id 7
                // replaces row 7.
                return "INSERT OR REPLACE INTO `installation_set_snf_table` (`id`,`sent`,`storedDateTimestamp`,`isConfiguration`,`deviceId`,`vehicleName`,`vin`,`year`,`make`,`model`,`facility`,`odometer`,`vehicleColorId`,`engineHours`,`installationId`,`facilityId`,`deviceMake`,`deviceModel`,`fuelType`,`plate`,`regDate`,`logDate`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JobEntry jobEntry) {
                // The raw id is bound here and the SQL's nullif decides whether it counts as set.
                supportSQLiteStatement.bindLong(1, jobEntry.id);
                // sent comes from the entry as given, so an entry inserted with sent 1 is stored
                // already marked and neither read returns it.
                supportSQLiteStatement.bindLong(2, jobEntry.sent);
                supportSQLiteStatement.bindLong(3, jobEntry.storedDateTimestamp);
                // Stored as 1 or 0, which is the form getUnsentConfigurations tests with
                // isConfiguration = 1.
                supportSQLiteStatement.bindLong(4, jobEntry.isConfiguration ? 1 : 0);
                // Columns 5 to 23 hold the embedded object; the branch below decides whether they
                // are filled from it or all left NULL.
                JobObject jobObject = jobEntry.jobObject;
                if (jobObject != null) {
                    // Each reference-typed getter is checked first, so a missing value is stored
                    // as SQL NULL rather than failing the bind.
                    if (jobObject.getDeviceId() == null) {
                        supportSQLiteStatement.bindNull(5);
                    } else {
                        supportSQLiteStatement.bindString(5, jobObject.getDeviceId());
                    }
                    if (jobObject.getVehicleName() == null) {
                        supportSQLiteStatement.bindNull(6);
                    } else {
                        supportSQLiteStatement.bindString(6, jobObject.getVehicleName());
                    }
                    if (jobObject.getVin() == null) {
                        supportSQLiteStatement.bindNull(7);
                    } else {
                        supportSQLiteStatement.bindString(7, jobObject.getVin());
                    }
                    if (jobObject.getYear() == null) {
                        supportSQLiteStatement.bindNull(8);
                    } else {
                        supportSQLiteStatement.bindString(8, jobObject.getYear());
                    }
                    if (jobObject.getMake() == null) {
                        supportSQLiteStatement.bindNull(9);
                    } else {
                        supportSQLiteStatement.bindString(9, jobObject.getMake());
                    }
                    if (jobObject.getModel() == null) {
                        supportSQLiteStatement.bindNull(10);
                    } else {
                        supportSQLiteStatement.bindString(10, jobObject.getModel());
                    }
                    if (jobObject.getFacility() == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, jobObject.getFacility());
                    }
                    // Odometer, vehicle colour id and engine hours are numeric and go in with
                    // bindLong; the reads bring them back as Integer.
                    if (jobObject.getOdometer() == null) {
                        supportSQLiteStatement.bindNull(12);
                    } else {
                        supportSQLiteStatement.bindLong(12, jobObject.getOdometer());
                    }
                    if (jobObject.getVehicleColorId() == null) {
                        supportSQLiteStatement.bindNull(13);
                    } else {
                        supportSQLiteStatement.bindLong(13, jobObject.getVehicleColorId());
                    }
                    if (jobObject.getEngineHours() == null) {
                        supportSQLiteStatement.bindNull(14);
                    } else {
                        supportSQLiteStatement.bindLong(14, jobObject.getEngineHours());
                    }
                    if (jobObject.getInstallationId() == null) {
                        supportSQLiteStatement.bindNull(15);
                    } else {
                        supportSQLiteStatement.bindString(15, jobObject.getInstallationId());
                    }
                    if (jobObject.getFacilityId() == null) {
                        supportSQLiteStatement.bindNull(16);
                    } else {
                        supportSQLiteStatement.bindString(16, jobObject.getFacilityId());
                    }
                    if (jobObject.getDeviceMake() == null) {
                        supportSQLiteStatement.bindNull(17);
                    } else {
                        supportSQLiteStatement.bindString(17, jobObject.getDeviceMake());
                    }
                    if (jobObject.getDeviceModel() == null) {
                        supportSQLiteStatement.bindNull(18);
                    } else {
                        supportSQLiteStatement.bindString(18, jobObject.getDeviceModel());
                    }
                    if (jobObject.getFuelType() == null) {
                        supportSQLiteStatement.bindNull(19);
                    } else {
                        supportSQLiteStatement.bindString(19, jobObject.getFuelType());
                    }
                    if (jobObject.getPlate() == null) {
                        supportSQLiteStatement.bindNull(20);
                    } else {
                        supportSQLiteStatement.bindString(20, jobObject.getPlate());
                    }
                    if (jobObject.getRegDate() == null) {
                        supportSQLiteStatement.bindNull(21);
                    } else {
                        supportSQLiteStatement.bindString(21, jobObject.getRegDate());
                    }
                    if (jobObject.getLogDate() == null) {
                        supportSQLiteStatement.bindNull(22);
                    } else {
                        supportSQLiteStatement.bindString(22, jobObject.getLogDate());
                    }
                    // Status is bound without a null check, so any row written from a non-null
                    // JobObject has a non-NULL status column and is always read back as a non-null
                    // JobObject, even if every other field was null.
                    supportSQLiteStatement.bindLong(23, jobObject.getStatus());
                } else {
                    // A null JobObject leaves all 19 embedded columns NULL, status included. This
                    // is exactly the case the reads map back to a null JobObject, so null survives
                    // the round trip.
                    supportSQLiteStatement.bindNull(5);
                    supportSQLiteStatement.bindNull(6);
                    supportSQLiteStatement.bindNull(7);
                    supportSQLiteStatement.bindNull(8);
                    supportSQLiteStatement.bindNull(9);
                    supportSQLiteStatement.bindNull(10);
                    supportSQLiteStatement.bindNull(11);
                    supportSQLiteStatement.bindNull(12);
                    supportSQLiteStatement.bindNull(13);
                    supportSQLiteStatement.bindNull(14);
                    supportSQLiteStatement.bindNull(15);
                    supportSQLiteStatement.bindNull(16);
                    supportSQLiteStatement.bindNull(17);
                    supportSQLiteStatement.bindNull(18);
                    supportSQLiteStatement.bindNull(19);
                    supportSQLiteStatement.bindNull(20);
                    supportSQLiteStatement.bindNull(21);
                    supportSQLiteStatement.bindNull(22);
                    supportSQLiteStatement.bindNull(23);
                }
            }
        };
        // Flags a single row by id. An id that matches no row updates nothing and raises no error.
        this.markSentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE installation_set_snf_table SET sent = 1 WHERE id = ?";
            }
        };
    }

    @Override
    public Object setSnfSent(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken from markSentStatement and must be handed back in
                // the finally block, so later calls can reuse it.
                SupportSQLiteStatement supportSQLiteStatement = InstallationSetSnfDao.this.markSentStatement.acquire();
                supportSQLiteStatement.bindLong(1, id);
                // Room throws here if the callable somehow runs on the main thread;
                // CoroutinesRoom.execute normally moves it off.
                InstallationSetSnfDao.this.database.assertNotMainThread();
                InstallationSetSnfDao.this.database.beginTransaction();
                try {
                    // The count of updated rows is ignored, so the caller cannot tell whether the
                    // id existed.
                    supportSQLiteStatement.executeUpdateDelete();
                    // Marking the transaction successful before endTransaction is what commits the
                    // update; without it endTransaction rolls back and the row stays unsent.
                    InstallationSetSnfDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ending the transaction in finally means an exception from the update still
                    // closes it, rolled back.
                    InstallationSetSnfDao.this.database.endTransaction();
                    // Hand the shared statement back if it is the cached one
                    InstallationSetSnfDao.this.markSentStatement.release(supportSQLiteStatement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getUnsent(long timestamp, Continuation<? super List<JobEntry>> continuation) {
        // The 1 is the number of bind arguments the pooled query needs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM installation_set_snf_table WHERE sent = 0 AND storedDateTimestamp > ?", 1);
        query.bindLong(1, timestamp);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<JobEntry>>() {
            @Override
            public List<JobEntry> call() throws Exception {
                // The query runs on the calling worker thread; the cursor must be closed in the
                // finally block below.
                Cursor cursor = DBUtil.query(InstallationSetSnfDao.this.database, query, false, null);
                try {
                    // Columns are looked up by name once before the loop, so the order of SELECT *
                    // does not matter, and a missing column throws instead of reading the wrong
                    // data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
                    int storedDateTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storedDateTimestamp");
                    int isConfigurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isConfiguration");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    int vehicleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleName");
                    int vinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vin");
                    int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int makeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "make");
                    int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                    int facilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "facility");
                    int odometerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "odometer");
                    int vehicleColorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleColorId");
                    int engineHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engineHours");
                    int installationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "installationId");
                    int facilityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "facilityId");
                    int deviceMakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceMake");
                    int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
                    int fuelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fuelType");
                    int plateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate");
                    int regDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regDate");
                    int logDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logDate");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    // Sized to the row count; a query with no matches returns an empty list, never
                    // null.
                    ArrayList<JobEntry> arrayList = new ArrayList<JobEntry>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        JobObject jobObject;
                        long storedDateTimestamp = cursor.getLong(storedDateTimestampIndex);
                        // Any nonzero value counts as true, which matches the 1 or 0 that bind
                        // writes.
                        boolean isConfiguration = cursor.getInt(isConfigurationIndex) != 0;
                        // The embedded JobObject is null only when all of its columns are null
                        if (!cursor.isNull(deviceIdIndex) || !cursor.isNull(vehicleNameIndex) || !cursor.isNull(vinIndex) || !cursor.isNull(yearIndex) || !cursor.isNull(makeIndex) || !cursor.isNull(modelIndex) || !cursor.isNull(facilityIndex) || !cursor.isNull(odometerIndex) || !cursor.isNull(vehicleColorIdIndex) || !cursor.isNull(engineHoursIndex) || !cursor.isNull(installationIdIndex) || !cursor.isNull(facilityIdIndex) || !cursor.isNull(deviceMakeIndex) || !cursor.isNull(deviceModelIndex) || !cursor.isNull(fuelTypeIndex) || !cursor.isNull(plateIndex) || !cursor.isNull(regDateIndex) || !cursor.isNull(logDateIndex) || !cursor.isNull(statusIndex)) {
                            String deviceId = cursor.isNull(deviceIdIndex) ? null : cursor.getString(deviceIdIndex);
                            String vehicleName = cursor.isNull(vehicleNameIndex) ? null : cursor.getString(vehicleNameIndex);
                            String vin = cursor.isNull(vinIndex) ? null : cursor.getString(vinIndex);
                            String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                            String make = cursor.isNull(makeIndex) ? null : cursor.getString(makeIndex);
                            String model = cursor.isNull(modelIndex) ? null : cursor.getString(modelIndex);
                            String facility = cursor.isNull(facilityIndex) ? null : cursor.getString(facilityIndex);
                            // Numeric fields stay null when their column is NULL instead of
                            // turning into 0.
                            Integer odometer = cursor.isNull(odometerIndex) ? null : cursor.getInt(odometerIndex);
                            Integer vehicleColorId = cursor.isNull(vehicleColorIdIndex) ? null : cursor.getInt(vehicleColorIdIndex);
                            Integer engineHours = cursor.isNull(engineHoursIndex) ? null : cursor.getInt(engineHoursIndex);
                            String installationId = cursor.isNull(installationIdIndex) ? null : cursor.getString(installationIdIndex);
                            String facilityId = cursor.isNull(facilityIdIndex) ? null : cursor.getString(facilityIdIndex);
                            String deviceMake = cursor.isNull(deviceMakeIndex) ? null : cursor.getString(deviceMakeIndex);
                            String deviceModel = cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex);
                            String fuelType = cursor.isNull(fuelTypeIndex) ? null : cursor.getString(fuelTypeIndex);
                            String plate = cursor.isNull(plateIndex) ? null : cursor.getString(plateIndex);
                            String regDate = cursor.isNull(regDateIndex) ? null : cursor.getString(regDateIndex);
                            String logDate = cursor.isNull(logDateIndex) ? null : cursor.getString(logDateIndex);
                            // Status is read without a null check. Rows written by bind always
                            // carry a status whenever any other embedded column is set.
                            int status = cursor.getInt(statusIndex);
                            jobObject = new JobObject(deviceId, vehicleName, vin, year, make, model, facility, odometer, vehicleColorId, engineHours, installationId, facilityId, deviceMake, deviceModel, fuelType, plate, regDate, logDate, status);
                        } else {
                            jobObject = null;
                        }
                        // The constructor takes only the object, timestamp and configuration flag,
                        // so id and sent are set right after from their own columns.
                        JobEntry jobEntry = new JobEntry(jobObject, storedDateTimestamp, isConfiguration);
                        jobEntry.id = cursor.getLong(idIndex);
                        jobEntry.sent = cursor.getInt(sentIndex);
                        arrayList.add(jobEntry);
                    }
                    // Rows come back in cursor order; the SQL has no ORDER BY, so callers should
                    // not rely on any ordering.
                    return arrayList;
                } finally {
                    // The cursor is closed before the pooled query is released, so the query is
                    // not reused while rows are still being read.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUnsentConfigurations(long timestamp, Continuation<? super List<JobEntry>> continuation) {
        // The extra isConfiguration = 1 test matches the 1 that the insertion adapter writes for
        // true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM installation_set_snf_table WHERE sent = 0 AND storedDateTimestamp > ? AND isConfiguration = 1", 1);
        query.bindLong(1, timestamp);
        // Uses the same non-transactional, cancellable execution as getUnsent.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<JobEntry>>() {
            @Override
            public List<JobEntry> call() throws Exception {
                // The query runs on the worker thread; the finally block below closes the cursor
                // and returns the query to the pool.
                Cursor cursor = DBUtil.query(InstallationSetSnfDao.this.database, query, false, null);
                try {
                    // As in getUnsent, columns are found by name, and a missing one throws before
                    // any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
                    int storedDateTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storedDateTimestamp");
                    int isConfigurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isConfiguration");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    int vehicleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleName");
                    int vinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vin");
                    int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int makeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "make");
                    int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                    int facilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "facility");
                    int odometerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "odometer");
                    int vehicleColorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleColorId");
                    int engineHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engineHours");
                    int installationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "installationId");
                    int facilityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "facilityId");
                    int deviceMakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceMake");
                    int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
                    int fuelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fuelType");
                    int plateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate");
                    int regDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regDate");
                    int logDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logDate");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    // Returns an empty list rather than null when nothing matches.
                    ArrayList<JobEntry> arrayList = new ArrayList<JobEntry>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        JobObject jobObject;
                        long storedDateTimestamp = cursor.getLong(storedDateTimestampIndex);
                        // Even though the WHERE clause already requires 1, the flag is still read
                        // from the row.
                        boolean isConfiguration = cursor.getInt(isConfigurationIndex) != 0;
                        // The embedded JobObject is null only when all of its columns are null
                        if (!cursor.isNull(deviceIdIndex) || !cursor.isNull(vehicleNameIndex) || !cursor.isNull(vinIndex) || !cursor.isNull(yearIndex) || !cursor.isNull(makeIndex) || !cursor.isNull(modelIndex) || !cursor.isNull(facilityIndex) || !cursor.isNull(odometerIndex) || !cursor.isNull(vehicleColorIdIndex) || !cursor.isNull(engineHoursIndex) || !cursor.isNull(installationIdIndex) || !cursor.isNull(facilityIdIndex) || !cursor.isNull(deviceMakeIndex) || !cursor.isNull(deviceModelIndex) || !cursor.isNull(fuelTypeIndex) || !cursor.isNull(plateIndex) || !cursor.isNull(regDateIndex) || !cursor.isNull(logDateIndex) || !cursor.isNull(statusIndex)) {
                            String deviceId = cursor.isNull(deviceIdIndex) ? null : cursor.getString(deviceIdIndex);
                            String vehicleName = cursor.isNull(vehicleNameIndex) ? null : cursor.getString(vehicleNameIndex);
                            String vin = cursor.isNull(vinIndex) ? null : cursor.getString(vinIndex);
                            String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                            String make = cursor.isNull(makeIndex) ? null : cursor.getString(makeIndex);
                            String model = cursor.isNull(modelIndex) ? null : cursor.getString(modelIndex);
                            String facility = cursor.isNull(facilityIndex) ? null : cursor.getString(facilityIndex);
                            Integer odometer = cursor.isNull(odometerIndex) ? null : cursor.getInt(odometerIndex);
                            Integer vehicleColorId = cursor.isNull(vehicleColorIdIndex) ? null : cursor.getInt(vehicleColorIdIndex);
                            Integer engineHours = cursor.isNull(engineHoursIndex) ? null : cursor.getInt(engineHoursIndex);
                            String installationId = cursor.isNull(installationIdIndex) ? null : cursor.getString(installationIdIndex);
                            String facilityId = cursor.isNull(facilityIdIndex) ? null : cursor.getString(facilityIdIndex);
                            String deviceMake = cursor.isNull(deviceMakeIndex) ? null : cursor.getString(deviceMakeIndex);
                            String deviceModel = cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex);
                            String fuelType = cursor.isNull(fuelTypeIndex) ? null : cursor.getString(fuelTypeIndex);
                            String plate = cursor.isNull(plateIndex) ? null : cursor.getString(plateIndex);
                            String regDate = cursor.isNull(regDateIndex) ? null : cursor.getString(regDateIndex);
                            String logDate = cursor.isNull(logDateIndex) ? null : cursor.getString(logDateIndex);
                            // Read as a primitive, so the value is never null on this path.
                            int status = cursor.getInt(statusIndex);
                            jobObject = new JobObject(deviceId, vehicleName, vin, year, make, model, facility, odometer, vehicleColorId, engineHours, installationId, facilityId, deviceMake, deviceModel, fuelType, plate, regDate, logDate, status);
                        } else {
                            jobObject = null;
                        }
                        // Each entry is rebuilt as in getUnsent, with id and sent set after
                        // construction.
                        JobEntry jobEntry = new JobEntry(jobObject, storedDateTimestamp, isConfiguration);
                        jobEntry.id = cursor.getLong(idIndex);
                        jobEntry.sent = cursor.getInt(sentIndex);
                        arrayList.add(jobEntry);
                    }
                    return arrayList;
                } finally {
                    // Close first, then release, in the same order as getUnsent.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(JobEntry entry, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                InstallationSetSnfDao.this.database.assertNotMainThread();
                InstallationSetSnfDao.this.database.beginTransaction();
                try {
                    // insertAndReturnId binds the entry with the adapter's bind method and returns
                    // the new rowid; with OR REPLACE a clashing id overwrites the old row instead
                    // of failing.
                    long rowId = InstallationSetSnfDao.this.insertionAdapter.insertAndReturnId(entry);
                    // Without this the transaction is rolled back in endTransaction, and the rowid
                    // that was returned would point to no row.
                    InstallationSetSnfDao.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    InstallationSetSnfDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

}
