/*
 * Provides day-task data access on top of Room. Reads come back as Flows that re-run their query
 * whenever the observed table changes. Writes run as suspending calls inside a database
 * transaction. All SQL text and column names are obtained from StringDecoder.decode at runtime.
 * The constructor builds two reusable statements, an entity update adapter and a progress
 * statement, which the write methods borrow on each call. Each read acquires its own pooled query,
 * which lives as long as its flow's callable.
 */
package app.data;

import app.text2.StringDecoder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RoomItemDao implements BriveLinDao {
    /**
     * Database that every query, flow and transaction in this class runs against.
     */
    public final RoomDatabase __db;
    /**
     * Reusable update statement for a whole task; handle() binds an entity through bind() and
     * executes the statement.
     */
    public final EntityDeletionOrUpdateAdapter<BriveLinDayTask> __updateAdapterOfBriveLinDayTask;
    /**
     * Pooled statement for setProgressCurrent; it must be acquired before binding and released
     * afterwards so the next call can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetProgressCurrent;

    public RoomItemDao(RoomDatabase database) {
        this.__db = database;
        this.__updateAdapterOfBriveLinDayTask = new EntityDeletionOrUpdateAdapter<BriveLinDayTask>(database) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BriveLinDayTask task) {
                // Parameters 1 to 10 follow the entity's fields in constructor order, and
                // parameter 11 repeats the id, so the statement's last placeholder gets the same
                // value as its first.
                statement.bindLong(1, task.getId());
                statement.bindLong(2, task.getDay());
                statement.bindLong(3, task.getDayMode());
                // Booleans are stored as 1 or 0; getDayTasks reads any nonzero value back as true.
                statement.bindLong(4, task.getLockStatus() ? 1 : 0);
                statement.bindLong(5, task.getTaskType());
                // A null name is bound as SQL NULL, and getDayTasks maps it back to null.
                if (task.getTaskName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, task.getTaskName());
                }
                statement.bindLong(7, task.getTaskProgressTotal());
                statement.bindLong(8, task.getTaskProgressCurrent());
                statement.bindLong(9, task.getTaskReceive() ? 1 : 0);
                statement.bindLong(10, task.getTaskReward());
                statement.bindLong(11, task.getId());
            }
        };
        this.__preparedStmtOfSetProgressCurrent = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    /**
     * Returns the database this DAO was constructed with.
     */
    public static RoomDatabase getDatabase(RoomItemDao dao) {
        return dao.__db;
    }

    /**
     * Returns the shared progress statement so outside code can reach the same pooled instance.
     */
    public static SharedSQLiteStatement getSetProgressCurrentStatement(RoomItemDao dao) {
        return dao.__preparedStmtOfSetProgressCurrent;
    }

    /**
     * Returns the shared entity update adapter built in the constructor.
     */
    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(RoomItemDao dao) {
        return dao.__updateAdapterOfBriveLinDayTask;
    }

    /**
     * Empty because every column bound or read here is an integer or a string, so no type
     * converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flow<List<BriveLinDayTask>> getDayTasks(int mode) {
        StringDecoder.decode("", "");
        String sql = StringDecoder.decode("", "");
        // Acquires a pooled query with one argument slot; mode is bound once here and reused on
        // every re-run of the flow.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, (long) mode);
        // The flow re-executes call() whenever the table named in the array is invalidated; false
        // means each run is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{StringDecoder.decode("", "")}, new Callable<List<BriveLinDayTask>>() {
            @Override
            public void finalize() {
                // The pooled query is returned only when the callable is garbage collected,
                // because the flow may re-run it many times before then.
                _statement.release();
            }

            @Override
            public List<BriveLinDayTask> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomItemDao.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on every run; a missing column throws
                    // IllegalArgumentException instead of reading the wrong data.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTaskProgressTotal = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTaskProgressCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTaskReceive = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTaskReward = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    // Presized to the row count; an empty result yields an empty list, never null.
                    ArrayList<BriveLinDayTask> arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int i = _cursor.getInt(_cursorIndexOfId);
                        int i2 = _cursor.getInt(_cursorIndexOfDay);
                        int i3 = _cursor.getInt(_cursorIndexOfDayMode);
                        // Any nonzero value means true, so a stored 2 also reads as true.
                        boolean z = _cursor.getInt(_cursorIndexOfLockStatus) != 0;
                        int i4 = _cursor.getInt(_cursorIndexOfTaskType);
                        // isNull is checked first so that a NULL name stays null instead of being
                        // read as text.
                        String string = _cursor.isNull(_cursorIndexOfTaskName) ? null : _cursor.getString(_cursorIndexOfTaskName);
                        int i5 = _cursor.getInt(_cursorIndexOfTaskProgressTotal);
                        int i6 = _cursor.getInt(_cursorIndexOfTaskProgressCurrent);
                        arrayList.add(new BriveLinDayTask(i, i2, i3, z, i4, string, i5, i6, _cursor.getInt(_cursorIndexOfTaskReceive) != 0, _cursor.getInt(_cursorIndexOfTaskReward)));
                    }
                    return arrayList;
                } finally {
                    // Closed in finally so that an exception while mapping rows does not leak the
                    // cursor.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<Integer> getCompletedTaskReward(int mode) {
        StringDecoder.decode("", "");
        String sql = StringDecoder.decode("", "");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, (long) mode);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{StringDecoder.decode("", "")}, new Callable<Integer>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                // Stays null when there is no row or the first column is NULL, so callers receive
                // null rather than 0.
                Integer num = null;
                Cursor _cursor = DBUtil.query(RoomItemDao.this.__db, _statement, false, null);
                try {
                    // Only the first column of the first row is read; any further rows are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            num = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object setProgressCurrent(int taskId, int index, Continuation<? super Unit> continuation) {
        // Passing true requests a transaction; the continuation suspends the caller until the
        // update finishes and then resumes it with Unit.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = RoomItemDao.this.__preparedStmtOfSetProgressCurrent.acquire();
                _stmt.bindLong(1, (long) taskId);
                _stmt.bindLong(2, (long) index);
                // The transaction is marked successful only after executeUpdateDelete returns; if
                // it throws, endTransaction rolls the transaction back.
                RoomItemDao.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    RoomItemDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomItemDao.this.__db.endTransaction();
                    // Released after the transaction ends, so the statement goes back to the pool
                    // even when the update fails.
                    RoomItemDao.this.__preparedStmtOfSetProgressCurrent.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateTask(BriveLinDayTask briveLinDayTask, Continuation<? super Unit> continuation) {
        final BriveLinDayTask briveLinDayTask2 = briveLinDayTask;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomItemDao.this.__db.beginTransaction();
                try {
                    // handle binds the task through the adapter's bind() and runs the update
                    // inside the surrounding transaction.
                    RoomItemDao.this.__updateAdapterOfBriveLinDayTask.handle(briveLinDayTask2);
                    RoomItemDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomItemDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
