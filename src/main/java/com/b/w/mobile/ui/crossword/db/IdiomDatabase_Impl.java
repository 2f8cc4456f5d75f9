/*
 * Concrete Room database behind IdiomDatabase that stores idiom pairs in the idiom_bank table.
 * createOpenHelper supplies Room with a helper whose delegate creates the table and master row,
 * verifies the columns on open, and drops the table on a destructive migration. idiomDao lazily
 * creates a single IdiomDao_Impl per database, and clearAllTables deletes every row in a
 * transaction before checkpointing and vacuuming. The identity hash stored at creation has to
 * equal the one handed to RoomOpenHelper, so a changed schema is rejected when the file is opened.
 */
package com.b.w.mobile.ui.crossword.db;

import app.clue.IdiomDao;
import app.clue.IdiomDao_Impl;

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
 *  Room implementation of {@link IdiomDatabase}.
 */
@SuppressWarnings("unchecked")
public final class IdiomDatabase_Impl extends IdiomDatabase {
    /**
     * volatile lets readers on the unlocked path see a DAO that another thread assigned inside the
     * lock.
     */
    private volatile IdiomDao _idiomDao;

    @Override
    public IdiomDao idiomDao() {
        // Returns the existing DAO without locking once one has been created.
        if (_idiomDao != null) {
            return _idiomDao;
        } else {
            synchronized (this) {
                // The check is repeated under the lock so that two threads racing past the first
                // check still produce only one DAO.
                if (_idiomDao == null) {
                    _idiomDao = new IdiomDao_Impl(this);
                }
                return _idiomDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread unless the builder allowed it, since this method
        // performs a blocking delete and VACUUM.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Routing the transaction through RoomDatabase lets the invalidation tracker record
            // the delete and notify observers of idiom_bank.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `idiom_bank`");
            super.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction always ends. If DELETE threw before the
            // successful mark, the rows stay as they were.
            super.endTransaction();
            // Merges the write-ahead log into the database file, and the cursor is closed right
            // away because nothing is read from it.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so space is reclaimed only when no enclosing
            // transaction remains open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Neither shadow tables nor views exist, so only idiom_bank is registered with the
        // tracker.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "idiom_bank");
    }

    /** {@inheritDoc} */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. Opening a file with another stored version goes through Room's
        // migration handling, and no auto-migrations are declared below.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Both word columns are TEXT NOT NULL, and validation expects exactly this shape
                // for all three columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `idiom_bank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_word` TEXT NOT NULL, `second_word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here equals the one given to RoomOpenHelper, so a file created
                // by a different schema is detected by its stored hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41ceadd3ab50059e5a6e92baad548eb9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only idiom_bank and then notifies each registered callback of the
                // destructive migration. The master row is rewritten when the tables are created
                // again.
                _db.execSQL("DROP TABLE IF EXISTS `idiom_bank`");
                // mCallbacks can be null when no callbacks were added, so the loop runs only when
                // the list exists.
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
                // mDatabase is set before tracker setup and callbacks, so both operate on the
                // opened connection.
                mDatabase = _db;
                // Starts invalidation tracking on this connection before callbacks get a chance to
                // touch the data.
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
                // Removes FTS sync triggers before a migration alters the tables they reference.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Three expected columns. The notNull flag is true for all of them, and the key
                // position is 1 only for id.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("first_word", new TableInfo.Column("first_word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("second_word", new TableInfo.Column("second_word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("idiom_bank", hashMap, hashSet, hashSet2);
                // Fetches the table's real columns, foreign keys and indices from the open
                // database for comparison.
                TableInfo read = TableInfo.read(_db, "idiom_bank");
                // Any mismatch, such as a nullable word column or a missing or extra column,
                // returns a failed result carrying both layouts, and Room then refuses to open the
                // database.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "idiom_bank(app.clue.IdiomBank).\n Expected:\n"
                        + tableInfo
                        + "\n Found:\n"
                        + read);
            }
        }, "41ceadd3ab50059e5a6e92baad548eb9", "41ceadd3ab50059e5a6e92baad548eb9");
        // The configured name and this RoomOpenHelper are passed to the configuration's factory,
        // so lifecycle events of the opened file reach the delegate.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /** {@inheritDoc} */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // With no auto-migrations declared, the list is empty.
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
        // IdiomDao needs no type converters, so it maps to an empty list.
        hashMap.put(IdiomDao.class, Collections.emptyList());
        return hashMap;
    }
}
