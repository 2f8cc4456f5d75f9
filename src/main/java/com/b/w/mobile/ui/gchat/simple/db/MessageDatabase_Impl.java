/*
 * Room database class for one table, group_message, whose rows hold an auto-increment _id, a next
 * id, an integer type and four text fields, all of them nullable. messageDao lazily creates one
 * GroupMessageDao_Impl and shares it with every caller. createOpenHelper plugs a version-1
 * RoomOpenHelper delegate into the configured SQLite helper factory to create, drop, validate and
 * open the schema. The invalidation tracker watches group_message, and clearAllTables empties that
 * table, then checkpoints and compacts the file. No auto-migrations or type converters are
 * declared, so a schema change relies on migrations passed in through the configuration or on a
 * destructive rebuild.
 */
package com.b.w.mobile.ui.gchat.simple.db;

import app.dao.GroupMessageDao;
import app.dao.GroupMessageDao_Impl;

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
 *  Room implementation of {@link MessageDatabase}.
 */
@SuppressWarnings("unchecked")
public final class MessageDatabase_Impl extends MessageDatabase {
    /**
     * Volatile so that a DAO assigned under the lock is seen fully constructed by threads that
     * take the unlocked path.
     */
    private volatile GroupMessageDao _groupMessageDao;

    @Override
    public GroupMessageDao messageDao() {
        // Double-checked locking: after the first call no lock is taken, and the repeated check
        // inside the lock keeps racing first callers from creating two instances.
        if (_groupMessageDao != null) {
            return _groupMessageDao;
        } else {
            synchronized (this) {
                if (_groupMessageDao == null) {
                    _groupMessageDao = new GroupMessageDao_Impl(this);
                }
                return _groupMessageDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete and the VACUUM below block on
        // disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is wrapped in a Room transaction, so the table is cleared entirely or not
            // at all.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `group_message`");
            super.setTransactionSuccessful();
        } finally {
            // Ending in finally releases the transaction even when the delete throws; without the
            // success mark it rolls back.
            super.endTransaction();
            // The full checkpoint moves WAL contents into the main file, so the following VACUUM
            // can reclaim their space.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds
            // an outer one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so only group_message itself is tracked.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "group_message");
    }

    /** {@inheritDoc} */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 of the schema; a stored file with a different version goes through migration
        // handling.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // No column is NOT NULL, so any field, next included, may be null; a null _id on
                // insert still receives a fresh key from the INTEGER PRIMARY KEY. The identity
                // hash stored in room_master_table matches the one given to RoomOpenHelper, so an
                // open can compare the two.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `group_message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `next` INTEGER, `type` INTEGER, `name` TEXT, `npc_face` TEXT, `desc_text` TEXT, `desc_url` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5dca71f88fb0cec07e30c5d4caf37fc3')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration: the table is dropped and each registered
                // callback is notified before the schema is recreated.
                _db.execSQL("DROP TABLE IF EXISTS `group_message`");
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
                // The database handle and the tracker are set before the callbacks run, so a
                // callback that queries or observes finds both ready.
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
                // Clears any FTS content-sync triggers Room created before a migration changes the
                // tables; this schema has no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected layout: _id is a nullable INTEGER at primary-key position 1, and the
                // other six columns are nullable with position 0. A stored table that declared
                // name NOT NULL, for example, would differ here and fail validation.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("npc_face", new TableInfo.Column("npc_face", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("desc_text", new TableInfo.Column("desc_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("desc_url", new TableInfo.Column("desc_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("group_message", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(_db, "group_message");
                // The live layout read from SQLite must equal the expected one exactly; otherwise
                // the failure message prints both for comparison.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "group_message(app.message.GroupMessage).\n Expected:\n"
                        + tableInfo
                        + "\n Found:\n"
                        + read);
            }
        }, "5dca71f88fb0cec07e30c5d4caf37fc3", "5dca71f88fb0cec07e30c5d4caf37fc3");
        // A null configuration name yields an in-memory database; the RoomOpenHelper serves as the
        // callback that creates, migrates and validates it.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /** {@inheritDoc} */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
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
        // GroupMessageDao needs no type converters, so its entry is an empty list.
        hashMap.put(GroupMessageDao.class, Collections.emptyList());
        return hashMap;
    }
}
