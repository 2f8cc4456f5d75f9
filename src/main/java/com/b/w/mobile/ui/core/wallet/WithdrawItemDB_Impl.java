/*
 * Concrete Room database behind WithdrawItemDB that stores withdraw items in the withdraw_item_2
 * table. Room calls createOpenHelper to obtain the SQLite helper. The helper's delegate creates
 * the tables on first open, checks the on-disk columns against the expected layout, and drops the
 * table on a destructive migration. withdrawItemDao creates one RecordDaoImpl per database on
 * first use. clearAllTables empties the table in a transaction and then checkpoints and vacuums
 * the file. The identity hash stored at creation has to equal the one passed to RoomOpenHelper,
 * which is how Room notices that the schema has changed.
 */
package com.b.w.mobile.ui.core.wallet;

import app.wallet.RecordDaoImpl;
import app.wallet.WithdrawItemDao;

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
 *  Room implementation of {@link WithdrawItemDB}.
 */
@SuppressWarnings("unchecked")
public final class WithdrawItemDB_Impl extends WithdrawItemDB {
    /**
     * volatile makes the DAO written under the lock visible to threads that read it on the
     * unlocked fast path.
     */
    private volatile WithdrawItemDao _withdrawItemDao;

    @Override
    public WithdrawItemDao withdrawItemDao() {
        // Fast path: once the DAO exists, it is returned without taking the lock.
        if (_withdrawItemDao != null) {
            return _withdrawItemDao;
        } else {
            synchronized (this) {
                // The second check inside the lock stops two threads that both missed the fast
                // path from each creating a DAO.
                if (_withdrawItemDao == null) {
                    _withdrawItemDao = new RecordDaoImpl(this);
                }
                return _withdrawItemDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, because the delete
        // and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Using RoomDatabase's begin and end calls instead of the raw connection lets Room's
            // invalidation tracking see the delete, so observers of withdraw_item_2 are notified.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `withdraw_item_2`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally means a failed DELETE rolls back rather than
            // leaving the transaction open. Without the successful mark, the delete is discarded.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main database file. The
            // returned cursor is closed at once because its rows are not needed.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If clearAllTables was called within an
            // outer transaction, the space is therefore not reclaimed here.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow tables and no views, so the tracker
        // watches withdraw_item_2 alone.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "withdraw_item_2");
    }

    /** {@inheritDoc} */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version compared with the stored one. A file stored at another
        // version goes into Room's migration handling, and this class supplies no auto-migrations.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This DDL must match onValidateSchema column for column. Every column except flag
                // is NOT NULL, and id, the only key, increments automatically.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `withdraw_item_2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cash` INTEGER NOT NULL, `cash_visible` INTEGER NOT NULL, `flag` TEXT, `weight` INTEGER NOT NULL, `need_view_count` INTEGER NOT NULL, `novice` INTEGER NOT NULL, `huge` INTEGER NOT NULL, `mirage` INTEGER NOT NULL, `fake_novice` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same hash is passed to RoomOpenHelper below. A file created by a different
                // schema carries another hash and fails Room's identity check when opened.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ff9c9d5568d4d9a12978a24fc5f2a93')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only withdraw_item_2 is dropped, and room_master_table keeps its row for
                // createAllTables to overwrite. Each registered callback is then told about the
                // destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `withdraw_item_2`");
                // mCallbacks is null when the builder registered no callbacks, so every loop here
                // checks it first.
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
                // Stores the open handle in RoomDatabase's mDatabase before the tracker and
                // callbacks run, so they work against a live connection.
                mDatabase = _db;
                // Sets up invalidation tracking on this connection before any callback can query
                // or write through it.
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
                // Drops any FTS sync triggers left in the file before a migration changes tables
                // they depend on.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected layout of ten columns. Each Column gives the name, SQL type, whether it
                // is NOT NULL, and its position in the primary key: 1 marks id as the sole key
                // column and 0 marks every other column.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(10);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cash", new TableInfo.Column("cash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cash_visible", new TableInfo.Column("cash_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // flag is the only nullable column, matching the DDL, where it lacks NOT NULL.
                hashMap.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("need_view_count", new TableInfo.Column("need_view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("novice", new TableInfo.Column("novice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("huge", new TableInfo.Column("huge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("mirage", new TableInfo.Column("mirage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("fake_novice", new TableInfo.Column("fake_novice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("withdraw_item_2", hashMap, hashSet, hashSet2);
                // Reads the definition of the table as it actually exists in the opened database,
                // including its columns, foreign keys and indices.
                TableInfo read = TableInfo.read(_db, "withdraw_item_2");
                // A difference in any column's name, type, nullability or key position, or a
                // column that is missing or extra, fails validation. Room then stops opening the
                // database and reports the message below.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "withdraw_item_2(app.wallet.WithdrawItem).\n Expected:\n"
                        + tableInfo
                        + "\n Found:\n"
                        + read);
            }
        }, "4ff9c9d5568d4d9a12978a24fc5f2a93", "4ff9c9d5568d4d9a12978a24fc5f2a93");
        // The helper receives the configured file name and this RoomOpenHelper as its callback, so
        // create, upgrade and open events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /** {@inheritDoc} */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so Room receives an empty list.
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
        // The DAO maps to an empty list because it needs no type converters.
        hashMap.put(WithdrawItemDao.class, Collections.emptyList());
        return hashMap;
    }
}
