package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.model.JobEntry;

import com.brisazo.data.model.JobObject;

import d0.u.i;
import d0.u.n;
import d0.u.p;
import d0.u.s;

import f0.m.d;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for installation_set_snf_table. Nothing here removes rows: delete only sets sent =
 * 1, and both reads return only rows with sent = 0, so a marked row drops out of every read but
 * stays in the table.
 */
public final class InstallationSetSnfDao implements JobDao {
    public final n database;
    public final s markSentStatement;
    public final i<JobEntry> insertionAdapter;

    public InstallationSetSnfDao(n database) {
        this.database = database;
        // Binds the 23 placeholders in the order of the column list below; placeholder n fills the
        // nth listed column, so adding, removing or reordering a column means shifting every later
        // index here and in the reads.
        this.insertionAdapter = new i<JobEntry>(database) {
            @Override
            public String c() {
                // nullif turns a bound id of 0 into NULL, so an entry that still has id 0 is not
                // stored under the key 0. INSERT OR REPLACE makes a conflicting row be replaced
                // rather than failing the insert.
                return "INSERT OR REPLACE INTO `installation_set_snf_table` (`id`,`sent`,`storedDateTimestamp`,`isConfiguration`,`deviceId`,`vehicleName`,`vin`,`year`,`make`,`model`,`facility`,`odometer`,`vehicleColorId`,`engineHours`,`installationId`,`facilityId`,`deviceMake`,`deviceModel`,`fuelType`,`plate`,`regDate`,`logDate`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(d0.w.a.f supportSQLiteStatement, JobEntry jobEntry) {
                supportSQLiteStatement.W(1, jobEntry.id);
                supportSQLiteStatement.W(2, jobEntry.version);
                supportSQLiteStatement.W(3, jobEntry.timestamp);
                // A boolean is stored as 1 or 0; the reads treat any nonzero value in this column
                // as true.
                supportSQLiteStatement.W(4, (long)(jobEntry.synced ? 1 : 0));
                JobObject jobObject = jobEntry.jobObject;
                // A present JobObject writes its own fields into columns 5 to 23, each NULL when
                // the field is null. An absent one sets all of them NULL, which is the only
                // pattern the reads turn back into a null JobObject.
                if (jobObject != null) {
                    if (jobObject.getDeviceId() == null) {
                        supportSQLiteStatement.B(5);
                    } else {
                        supportSQLiteStatement.r(5, jobObject.getDeviceId());
                    }
                    if (jobObject.getVehicleName() == null) {
                        supportSQLiteStatement.B(6);
                    } else {
                        supportSQLiteStatement.r(6, jobObject.getVehicleName());
                    }
                    if (jobObject.getVin() == null) {
                        supportSQLiteStatement.B(7);
                    } else {
                        supportSQLiteStatement.r(7, jobObject.getVin());
                    }
                    if (jobObject.getYear() == null) {
                        supportSQLiteStatement.B(8);
                    } else {
                        supportSQLiteStatement.r(8, jobObject.getYear());
                    }
                    if (jobObject.getMake() == null) {
                        supportSQLiteStatement.B(9);
                    } else {
                        supportSQLiteStatement.r(9, jobObject.getMake());
                    }
                    if (jobObject.getModel() == null) {
                        supportSQLiteStatement.B(10);
                    } else {
                        supportSQLiteStatement.r(10, jobObject.getModel());
                    }
                    if (jobObject.getFacility() == null) {
                        supportSQLiteStatement.B(11);
                    } else {
                        supportSQLiteStatement.r(11, jobObject.getFacility());
                    }
                    if (jobObject.getOdometer() == null) {
                        supportSQLiteStatement.B(12);
                    } else {
                        // Numeric fields are bound as numbers and read back with getInt, so a
                        // value must fit in an int to round-trip unchanged.
                        supportSQLiteStatement.W(12, jobObject.getOdometer());
                    }
                    if (jobObject.getVehicleColorId() == null) {
                        supportSQLiteStatement.B(13);
                    } else {
                        supportSQLiteStatement.W(13, jobObject.getVehicleColorId());
                    }
                    if (jobObject.getEngineHours() == null) {
                        supportSQLiteStatement.B(14);
                    } else {
                        supportSQLiteStatement.W(14, jobObject.getEngineHours());
                    }
                    if (jobObject.getInstallationId() == null) {
                        supportSQLiteStatement.B(15);
                    } else {
                        supportSQLiteStatement.r(15, jobObject.getInstallationId());
                    }
                    if (jobObject.getFacilityId() == null) {
                        supportSQLiteStatement.B(16);
                    } else {
                        supportSQLiteStatement.r(16, jobObject.getFacilityId());
                    }
                    if (jobObject.getDeviceMake() == null) {
                        supportSQLiteStatement.B(17);
                    } else {
                        supportSQLiteStatement.r(17, jobObject.getDeviceMake());
                    }
                    if (jobObject.getDeviceModel() == null) {
                        supportSQLiteStatement.B(18);
                    } else {
                        supportSQLiteStatement.r(18, jobObject.getDeviceModel());
                    }
                    if (jobObject.getFuelType() == null) {
                        supportSQLiteStatement.B(19);
                    } else {
                        supportSQLiteStatement.r(19, jobObject.getFuelType());
                    }
                    if (jobObject.getPlate() == null) {
                        supportSQLiteStatement.B(20);
                    } else {
                        supportSQLiteStatement.r(20, jobObject.getPlate());
                    }
                    if (jobObject.getRegDate() == null) {
                        supportSQLiteStatement.B(21);
                    } else {
                        supportSQLiteStatement.r(21, jobObject.getRegDate());
                    }
                    if (jobObject.getLogDate() == null) {
                        supportSQLiteStatement.B(22);
                    } else {
                        supportSQLiteStatement.r(22, jobObject.getLogDate());
                    }
                    // status is always bound as a number when the object is present. So a
                    // JobObject whose other fields are all null still reads back as non-null,
                    // because its status column is not NULL.
                    supportSQLiteStatement.W(23, jobObject.getStatus());
                } else {
                    // Every placeholder from 5 to 23 is set to NULL here, including status, so a
                    // row saved without a JobObject reads back with a null JobObject.
                    supportSQLiteStatement.B(5);
                    supportSQLiteStatement.B(6);
                    supportSQLiteStatement.B(7);
                    supportSQLiteStatement.B(8);
                    supportSQLiteStatement.B(9);
                    supportSQLiteStatement.B(10);
                    supportSQLiteStatement.B(11);
                    supportSQLiteStatement.B(12);
                    supportSQLiteStatement.B(13);
                    supportSQLiteStatement.B(14);
                    supportSQLiteStatement.B(15);
                    supportSQLiteStatement.B(16);
                    supportSQLiteStatement.B(17);
                    supportSQLiteStatement.B(18);
                    supportSQLiteStatement.B(19);
                    supportSQLiteStatement.B(20);
                    supportSQLiteStatement.B(21);
                    supportSQLiteStatement.B(22);
                    supportSQLiteStatement.B(23);
                }
            }
        };
        // Sets the sent flag on the single row whose id is bound to the only placeholder.
        this.markSentStatement = new s(database) {
            @Override
            public String c() {
                return "UPDATE installation_set_snf_table SET sent = 1 WHERE id = ?";
            }
        };
    }

    @Override
    public Object delete(long id, d<? super f0.i> continuation) {
        return d0.u.f.b(this.database, true, new Callable<f0.i>() {
            @Override
            public f0.i call() throws Exception {
                d0.w.a.f supportSQLiteStatement = InstallationSetSnfDao.this.markSentStatement.a();
                supportSQLiteStatement.W(1, id);
                InstallationSetSnfDao.this.database.a();
                InstallationSetSnfDao.this.database.g();
                try {
                    supportSQLiteStatement.v();
                    InstallationSetSnfDao.this.database.l();
                    return f0.i.a;
                } finally {
                    InstallationSetSnfDao.this.database.h();
                    // Hand the shared statement back if it is the cached one
                    s statement = InstallationSetSnfDao.this.markSentStatement;
                    if (supportSQLiteStatement == statement.c) {
                        statement.a_4.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object getByParent(long timestamp, d<? super List<JobEntry>> continuation) {
        p query = p.f("SELECT * FROM installation_set_snf_table WHERE sent = 0 AND storedDateTimestamp > ?", 1);
        query.W(1, timestamp);
        return d0.u.f.a(this.database, false, new CancellationSignal(), new Callable<List<JobEntry>>() {
            @Override
            public List<JobEntry> call() throws Exception {
                Cursor cursor = d0.u.w.b.b(InstallationSetSnfDao.this.database, query, false, null);
                try {
                    // Column positions are resolved by name once, before the loop, so the mapping
                    // below does not depend on the column order of SELECT *.
                    int idIndex = d0.q.q0.a.h(cursor, "id");
                    int sentIndex = d0.q.q0.a.h(cursor, "sent");
                    int storedDateTimestampIndex = d0.q.q0.a.h(cursor, "storedDateTimestamp");
                    int isConfigurationIndex = d0.q.q0.a.h(cursor, "isConfiguration");
                    int deviceIdIndex = d0.q.q0.a.h(cursor, "deviceId");
                    int vehicleNameIndex = d0.q.q0.a.h(cursor, "vehicleName");
                    int vinIndex = d0.q.q0.a.h(cursor, "vin");
                    int yearIndex = d0.q.q0.a.h(cursor, "year");
                    int makeIndex = d0.q.q0.a.h(cursor, "make");
                    int modelIndex = d0.q.q0.a.h(cursor, "model");
                    int facilityIndex = d0.q.q0.a.h(cursor, "facility");
                    int odometerIndex = d0.q.q0.a.h(cursor, "odometer");
                    int vehicleColorIdIndex = d0.q.q0.a.h(cursor, "vehicleColorId");
                    int engineHoursIndex = d0.q.q0.a.h(cursor, "engineHours");
                    int installationIdIndex = d0.q.q0.a.h(cursor, "installationId");
                    int facilityIdIndex = d0.q.q0.a.h(cursor, "facilityId");
                    int deviceMakeIndex = d0.q.q0.a.h(cursor, "deviceMake");
                    int deviceModelIndex = d0.q.q0.a.h(cursor, "deviceModel");
                    int fuelTypeIndex = d0.q.q0.a.h(cursor, "fuelType");
                    int plateIndex = d0.q.q0.a.h(cursor, "plate");
                    int regDateIndex = d0.q.q0.a.h(cursor, "regDate");
                    int logDateIndex = d0.q.q0.a.h(cursor, "logDate");
                    int statusIndex = d0.q.q0.a.h(cursor, "status");
                    // Sized from the row count up front; with zero rows the result is an empty
                    // list.
                    ArrayList<JobEntry> arrayList = new ArrayList<JobEntry>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        JobObject jobObject;
                        // storedDateTimestamp and isConfiguration live outside the embedded object
                        // and are read for every row, whether or not a JobObject is built.
                        long storedDateTimestamp = cursor.getLong(storedDateTimestampIndex);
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
                            // Nullable numeric columns stay null instead of collapsing to 0.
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
                            // status has no null check; the insert always binds it whenever a
                            // JobObject exists, so the NULL case only arises for rows stored
                            // without one, and those skip this branch.
                            int status = cursor.getInt(statusIndex);
                            jobObject = new JobObject(deviceId, vehicleName, vin, year, make, model, facility, odometer, vehicleColorId, engineHours, installationId, facilityId, deviceMake, deviceModel, fuelType, plate, regDate, logDate, status);
                        } else {
                            jobObject = null;
                        }
                        JobEntry jobEntry = new JobEntry(jobObject, storedDateTimestamp, isConfiguration);
                        // id and the sent column are set after construction because the
                        // constructor does not take them.
                        jobEntry.id = cursor.getLong(idIndex);
                        // The sent column is read into version, matching the insert, which writes
                        // version into sent.
                        jobEntry.version = cursor.getInt(sentIndex);
                        arrayList.add(jobEntry);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released even when mapping a row throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPending(long timestamp, d<? super List<JobEntry>> continuation) {
        // Strictly greater than timestamp: a row stored at exactly that value is left out.
        p query = p.f("SELECT * FROM installation_set_snf_table WHERE sent = 0 AND storedDateTimestamp > ? AND isConfiguration = 1", 1);
        query.W(1, timestamp);
        return d0.u.f.a(this.database, false, new CancellationSignal(), new Callable<List<JobEntry>>() {
            @Override
            public List<JobEntry> call() throws Exception {
                Cursor cursor = d0.u.w.b.b(InstallationSetSnfDao.this.database, query, false, null);
                try {
                    int idIndex = d0.q.q0.a.h(cursor, "id");
                    int sentIndex = d0.q.q0.a.h(cursor, "sent");
                    int storedDateTimestampIndex = d0.q.q0.a.h(cursor, "storedDateTimestamp");
                    int isConfigurationIndex = d0.q.q0.a.h(cursor, "isConfiguration");
                    int deviceIdIndex = d0.q.q0.a.h(cursor, "deviceId");
                    int vehicleNameIndex = d0.q.q0.a.h(cursor, "vehicleName");
                    int vinIndex = d0.q.q0.a.h(cursor, "vin");
                    int yearIndex = d0.q.q0.a.h(cursor, "year");
                    int makeIndex = d0.q.q0.a.h(cursor, "make");
                    int modelIndex = d0.q.q0.a.h(cursor, "model");
                    int facilityIndex = d0.q.q0.a.h(cursor, "facility");
                    int odometerIndex = d0.q.q0.a.h(cursor, "odometer");
                    int vehicleColorIdIndex = d0.q.q0.a.h(cursor, "vehicleColorId");
                    int engineHoursIndex = d0.q.q0.a.h(cursor, "engineHours");
                    int installationIdIndex = d0.q.q0.a.h(cursor, "installationId");
                    int facilityIdIndex = d0.q.q0.a.h(cursor, "facilityId");
                    int deviceMakeIndex = d0.q.q0.a.h(cursor, "deviceMake");
                    int deviceModelIndex = d0.q.q0.a.h(cursor, "deviceModel");
                    int fuelTypeIndex = d0.q.q0.a.h(cursor, "fuelType");
                    int plateIndex = d0.q.q0.a.h(cursor, "plate");
                    int regDateIndex = d0.q.q0.a.h(cursor, "regDate");
                    int logDateIndex = d0.q.q0.a.h(cursor, "logDate");
                    int statusIndex = d0.q.q0.a.h(cursor, "status");
                    ArrayList<JobEntry> arrayList = new ArrayList<JobEntry>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        JobObject jobObject;
                        long storedDateTimestamp = cursor.getLong(storedDateTimestampIndex);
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
                            int status = cursor.getInt(statusIndex);
                            jobObject = new JobObject(deviceId, vehicleName, vin, year, make, model, facility, odometer, vehicleColorId, engineHours, installationId, facilityId, deviceMake, deviceModel, fuelType, plate, regDate, logDate, status);
                        } else {
                            jobObject = null;
                        }
                        JobEntry jobEntry = new JobEntry(jobObject, storedDateTimestamp, isConfiguration);
                        jobEntry.id = cursor.getLong(idIndex);
                        jobEntry.version = cursor.getInt(sentIndex);
                        arrayList.add(jobEntry);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(JobEntry entry, d<? super Long> continuation) {
        return d0.u.f.b(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                InstallationSetSnfDao.this.database.a();
                InstallationSetSnfDao.this.database.g();
                try {
                    // An entry whose id is 0 gets a fresh row; the JobEntry passed in is not
                    // updated with the returned id.
                    long rowId = InstallationSetSnfDao.this.insertionAdapter.g(entry);
                    InstallationSetSnfDao.this.database.l();
                    return rowId;
                } finally {
                    InstallationSetSnfDao.this.database.h();
                }
            }
        }, continuation);
    }

}
