/*
 * Room database implementation that creates the question-answer DAO lazily, builds the SQLite open
 * helper for schema version 1, and checks at open time that the stored table matches the expected
 * four-column layout. createOpenHelper wires a RoomOpenHelper delegate whose hooks create, drop
 * and validate tables and forward lifecycle events to the registered RoomDatabase callbacks. The
 * configured factory then produces the helper from a configuration that carries that delegate.
 * clearAllTables runs its statements through the writable database inside a Room transaction and
 * must not be called on the main thread.
 */
package com.b.w.mobile.ui.qa.db;

import app.qa.db.QuestionAnswerDao;
import app.qa.db.QuestionAnswerDao_Impl;

import app.text2.StringDecoder;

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
 *  Room implementation of {@link QADatabase}.
 */
@SuppressWarnings("unchecked")
public final class QADatabase_Impl extends QADatabase {
    /**
     * Marked volatile so the double-checked locking in getQaDao publishes a fully constructed DAO
     * to other threads.
     */
    public volatile QuestionAnswerDao questionAnswerDao;

    @Override
    public QuestionAnswerDao getQaDao() {
        // The fast path reads without locking. The second null check inside the synchronized block
        // stops two racing threads from each creating a DAO, so this database object keeps a
        // single instance.
        if (questionAnswerDao != null) {
            return questionAnswerDao;
        } else {
            synchronized (this) {
                if (questionAnswerDao == null) {
                    questionAnswerDao = new QuestionAnswerDao_Impl(this);
                }
                return questionAnswerDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, because the work below blocks on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Running the statement inside a transaction means it commits or rolls back as a
            // whole.
            super.beginTransaction();
            writableDatabase.execSQL(StringDecoder.decode("", ""));
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction even when execSQL throws. It then runs a
            // query and closes its cursor at once. The last statement runs only when no enclosing
            // transaction is still open.
            super.endTransaction();
            writableDatabase.query(StringDecoder.decode("", "")).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.decode("", ""));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker registers no shadow tables or views and observes
        // only the table names passed as the last argument.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, StringDecoder.decode("", ""));
    }

    /** {@inheritDoc} */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1, which RoomOpenHelper compares with the stored
        // version to decide between creating, migrating or simply opening. The two strings after
        // the delegate are the identity hashes it checks against the stored database.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the database file is first created; the three statements build
                // the schema.
                _db.execSQL(StringDecoder.decode("", ""));
                _db.execSQL(StringDecoder.decode("", ""));
                _db.execSQL(StringDecoder.decode("", ""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // After dropping, every registered callback is told about the destructive
                // migration; mCallbacks is null when none were added, so the loop is guarded.
                _db.execSQL(StringDecoder.decode("", ""));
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
                // The database is stored before the invalidation tracker is initialized, so the
                // tracker and later DAO calls use this open connection; callbacks are notified
                // last.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                List list = mCallbacks;
                int size;
                if (list != null) {
                    size = list.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // FTS sync triggers are removed before migrations run so they do not interfere
                // with schema changes.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns, each not null and declared from the entity; only the first has
                // primary-key position 1, the other three have 0.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
                // No foreign keys or indices are expected, so a stored table that has any fails
                // the equality check below.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo(StringDecoder.decode("", ""), hashMap, hashSet, hashSet2);
                // Reads the actual schema from the database. On a mismatch the result is invalid,
                // and its message joins the expected and the found table descriptions.
                TableInfo read = TableInfo.read(_db, StringDecoder.decode("", ""));
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "")
                        + tableInfo
                        + StringDecoder.decode("", "")
                        + read);
            }
        }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // The configuration carries the database name and uses the RoomOpenHelper as its callback,
        // so the delegate hooks above run when the factory's helper opens the file.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /** {@inheritDoc} */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations are defined.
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
        // The DAO needs no type converters, so it maps to an empty list.
        hashMap.put(QuestionAnswerDao.class, Collections.emptyList());
        return hashMap;
    }
}
