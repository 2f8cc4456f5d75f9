/*
 * Room database class for a single table, novice_award_day_task, at schema version 1. getTaskDao
 * builds one RoomItemDao per database instance on first use. createOpenHelper supplies the
 * delegate that creates, drops, validates and opens the table, together with the identity hash
 * Room checks to detect a schema change. clearAllTables deletes the rows inside a transaction,
 * then checkpoints the write-ahead log and vacuums. The invalidation tracker watches the same
 * table, so observers hear of writes to it.
 */
package com.b.w.mob.ui.brivelin.db;

import app.data.BriveLinDao;
import app.data.RoomItemDao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  Room implementation of {@link BriveLinDayTaskDatabase}.
 */
@SuppressWarnings("unchecked")
public final class BriveLinDayTaskDatabase_Impl extends BriveLinDayTaskDatabase {
    /**
     * volatile lets the double-checked locking in getTaskDao hand a fully built DAO to other
     * threads.
     */
    private volatile BriveLinDao _briveLinDao;

    @Override
    public BriveLinDao getTaskDao() {
        // Once the DAO exists, this fast path returns it without taking the lock.
        if (_briveLinDao != null) {
            return _briveLinDao;
        } else {
            synchronized (this) {
                // The second check under the lock means two threads that both passed the first
                // check still create only one RoomItemDao.
                if (_briveLinDao == null) {
                    _briveLinDao = new RoomItemDao(this);
                }
                return _briveLinDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this runs on the main thread, unless main-thread queries were
        // allowed, because the delete and the VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // This deletes rows only. The AUTOINCREMENT counter is kept, so after rows 1 to 5 are
            // cleared the next insert still gets id 6.
            writableDatabase.execSQL("DELETE FROM `novice_award_day_task`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failed delete is rolled back and the
            // transaction is always closed.
            super.endTransaction();
            // The checkpoint runs after the transaction ends and moves the write-ahead log into
            // the main file before the VACUUM.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM can't run inside a transaction. If an outer transaction is still open, the
            // file is not compacted.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no view mappings and no shadow tables, so only this one table is tracked.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "novice_award_day_task");
    }

    /** {@inheritDoc} */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares this schema version, 1, with the version stored in the file to decide
        // whether a migration is needed.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL, and id is AUTOINCREMENT, so an id is never handed out
                // twice.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `novice_award_day_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `day` INTEGER NOT NULL, `day_mode` INTEGER NOT NULL, `lock_status` INTEGER NOT NULL, `task_type` INTEGER NOT NULL, `task_name` TEXT NOT NULL, `task_progress_total` INTEGER NOT NULL, `task_progress_current` INTEGER NOT NULL, `task_receive` INTEGER NOT NULL, `task_reward` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room's master table keeps the identity hash under the fixed id 42. On open it is
                // compared with the hash passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ec5597bee2f4bb04af43a6ecc6277ad')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // On a destructive migration the table is dropped, then every registered callback
                // hears onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `novice_award_day_task`");
                // mCallbacks stays null when no callbacks were registered, and then the loop is
                // skipped.
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker set up before any callback's
                // onOpen runs, so a callback that writes is already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // This schema has no FTS table, so there are no sync triggers to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(10);
                // The arguments are the name, the type, not-null, the primary-key position (1 for
                // id and 0 for every other column), the default value and the column's source.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("day_mode", new TableInfo.Column("day_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("lock_status", new TableInfo.Column("lock_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("task_type", new TableInfo.Column("task_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("task_name", new TableInfo.Column("task_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("task_progress_total", new TableInfo.Column("task_progress_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("task_progress_current", new TableInfo.Column("task_progress_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("task_receive", new TableInfo.Column("task_receive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("task_reward", new TableInfo.Column("task_reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("novice_award_day_task", hashMap, hashSet, hashSet2);
                // Reads the table's actual shape from the file and compares it with the expected
                // columns, foreign keys and indices.
                TableInfo read = TableInfo.read(_db, "novice_award_day_task");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch the result carries both descriptions, and Room reports that text
                // as its error.
                return new RoomOpenHelper.ValidationResult(false, "novice_award_day_task(app.data.BriveLinDayTask).\n Expected:\n"
                        + tableInfo
                        + "\n Found:\n"
                        + read);
            }
        }, "8ec5597bee2f4bb04af43a6ecc6277ad", "8ec5597bee2f4bb04af43a6ecc6277ad");
        // Builds the SQLite helper from the builder's factory, under the configured database name,
        // with the delegate above as its callback.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /** {@inheritDoc} */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no auto-migrations.
        return Arrays.asList();
    }

    /** {@inheritDoc} */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /** {@inheritDoc} */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // The DAO needs no type converters, so its entry maps to an empty list.
        hashMap.put(BriveLinDao.class, Collections.emptyList());
        return hashMap;
    }
}
