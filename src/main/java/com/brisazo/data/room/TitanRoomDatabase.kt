/*
 * Provides one process-wide Room database, stored in the file "titan_database", for three entity
 * types, and upgrades older files on the device to schema version 4. getInstance builds it under a
 * lock on the first call and returns the cached object after that; callers reach the data through
 * the three DAO accessors. When an older file is opened, Room runs the registered migrations as a
 * chain, so a file at version 2 goes through MIGRATION_2_3 and then MIGRATION_3_4 before any
 * query.
 */
package com.brisazo.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.AccountDao
import app.data.dao.FileDao
import app.data.dao.JobDao
import app.data.model.Account
import app.data.model.FileEntry
import app.data.model.JobEntry

/**
 * The version must equal the end of the last migration; raising it needs a new Migration(4, 5)
 * registered in getInstance, or opening an existing file fails.
 */
@Database(
    entities = [FileEntry::class, Account::class, JobEntry::class],
    version = 4
)
abstract class TitanRoomDatabase : RoomDatabase() {

    /**
     * Room generates each implementation, and every DAO returned runs its queries against this
     * database.
     */
    abstract fun cameraPasswordLogDao(): AccountDao
    abstract fun installationSetDao(): JobDao
    abstract fun photoToSendDao(): FileDao

    companion object {
        @Volatile
        private var instance: TitanRoomDatabase? = null

        fun getInstance(context: Context): TitanRoomDatabase {
            // The built database is cached in the @Volatile field, so other threads see it once it
            // is assigned inside the lock; checked again there, so only one is ever built.
            return instance ?: synchronized(this) {
                // The application context is used because the cached database outlives any
                // Activity passed in. All three migrations are registered so that any starting
                // version from 1 to 3 can reach 4.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    TitanRoomDatabase::class.java,
                    "titan_database"
                )
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .build().also { instance = it }
            }
        }

        /**
         * Adds a column to the photo table and creates the two tables that are new in version 2.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT 0 gives existing rows a value, which a NOT NULL column added by ALTER
                // requires.
                database.execSQL(
                    """ALTER TABLE photo_to_send_snf_table ADD COLUMN isConfiguration INTEGER NOT NULL DEFAULT 0"""
                )
                // IF NOT EXISTS keeps the step from failing when the table is already present.
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS camera_password_log_snf_table 
                            (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            sent INTEGER NOT NULL, 
                            cameraId TEXT NOT NULL, 
                            updatedPassword TEXT NOT NULL, 
                            passwordUpdateTimestamp INTEGER NOT NULL)"""
                )
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS installation_set_snf_table 
                            (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            sent INTEGER NOT NULL, 
                            isConfiguration BOOLEAN NOT NULL,
                            storedDateTimestamp INTEGER NOT NULL, 
                            deviceId TEXT NOT NULL, 
                            vehicleName TEXT, 
                            vin TEXT, 
                            year TEXT, 
                            make TEXT, 
                            model TEXT, 
                            facility TEXT, 
                            odometer INTEGER, 
                            vehicleColorId INTEGER, 
                            engineHours INTEGER, 
                            installationId TEXT, 
                            facilityId TEXT, 
                            deviceMake TEXT, 
                            deviceModel TEXT, 
                            fuelType TEXT, 
                            plate TEXT, 
                            regDate TEXT, 
                            logDate TEXT)"""
                )
            }
        }

        /**
         * Adds photoType and status, both defaulting to 0 for existing rows.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE photo_to_send_snf_table ADD COLUMN photoType INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE installation_set_snf_table ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * SQLite's ALTER cannot drop or rename columns here, so the table is rebuilt.
         * isConfiguration is lost, and photoType is carried over as jobType.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS photo_to_send_snf_table_new
                            (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            sent INTEGER NOT NULL, 
                            pathToFile TEXT NOT NULL, 
                            installationId TEXT NOT NULL,
                            timeStamp INTEGER NOT NULL,
                            jobType INTEGER NOT NULL)"""
                )
                // photoType feeds jobType by position in the column lists, so a row with photoType
                // 2 gets jobType 2.
                database.execSQL(
                    """INSERT OR REPLACE INTO photo_to_send_snf_table_new
                        (id,sent,pathToFile,installationId,timeStamp, jobType) 
                        SELECT 
                        id,sent,pathToFile,installationId,timeStamp, photoType 
                        FROM photo_to_send_snf_table"""
                )
                // The drop must follow the copy, or the rows are lost, and it must come before the
                // rename, which needs the old name to be free.
                database.execSQL("DROP TABLE photo_to_send_snf_table")
                database.execSQL("ALTER TABLE photo_to_send_snf_table_new RENAME TO photo_to_send_snf_table")
            }
        }


    }
}
