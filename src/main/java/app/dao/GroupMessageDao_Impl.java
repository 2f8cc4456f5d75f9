/*
 * Room data access for group_message. The two reads share one private helper that binds a single
 * id and maps each row to a GroupMessage. updateType sets one row's type to 6 inside a
 * transaction. The update reuses one shared prepared statement, so each call must pair acquire
 * with release.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.message.GroupMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupMessageDao_Impl implements GroupMessageDao {
    public final RoomDatabase __db;
    /**
     * Built once in the constructor; SharedSQLiteStatement hands back the same compiled statement
     * whenever it is not in use.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateType;

    public GroupMessageDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__preparedStmtOfUpdateType = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The new type value 6 is fixed in the SQL; only the row's _id is bound.
                return "UPDATE group_message SET type=6 WHERE _id=?";
            }
        };
    }

    @Override
    public List<GroupMessage> getUpToId(int id) {
        // The bound is inclusive: an id of 10 returns every stored row with _id up to and
        // including 10.
        return query("SELECT * FROM group_message WHERE _id<=?", id);
    }

    @Override
    public List<GroupMessage> getById(int id) {
        // Gives a list holding the row whose _id equals id, or an empty list if there is none.
        return query("SELECT * FROM group_message WHERE _id=?", id);
    }

    @Override
    public void updateType(int id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateType.acquire();
        _stmt.bindLong(1, (long) id);
        // The update runs in its own transaction. setTransactionSuccessful commits it at
        // endTransaction. If executeUpdateDelete throws, that call is skipped and endTransaction
        // rolls back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction returns the shared statement for the next call on
            // every path, including failures.
            __preparedStmtOfUpdateType.release(_stmt);
        }
    }

    private List<GroupMessage> query(String sql, int id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, (long) id);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All seven columns are resolved by name once. npc_face, desc_text and desc_url fill
            // the fifth to seventh constructor arguments.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "npc_face");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_text");
            int _cursorIndexOfMessageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_url");
            ArrayList<GroupMessage> arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each column is checked for SQL NULL first, so an empty cell reaches GroupMessage
                // as null rather than as a cursor default such as 0.
                arrayList.add(new GroupMessage(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfNext) ? null : _cursor.getInt(_cursorIndexOfNext),
                        _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType),
                        _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                        _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar),
                        _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage),
                        _cursor.isNull(_cursorIndexOfMessageUrl) ? null : _cursor.getString(_cursorIndexOfMessageUrl)));
            }
            // If no row matches, the result is an empty list, not null.
            return arrayList;
        } finally {
            // The cursor is closed and the query statement returned to its pool even if mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
