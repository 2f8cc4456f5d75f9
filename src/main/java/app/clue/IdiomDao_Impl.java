/*
 * Room data access for the idiom_bank table. findById runs a one-parameter query on the calling
 * thread and maps each row into an IdiomBank built from its id and two word columns.
 */
package app.clue;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdiomDao_Impl implements IdiomDao {
    public final RoomDatabase __db;

    public IdiomDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public List<IdiomBank> findById(int id) {
        // The SQL has one bind slot, which is filled at position 1 with the id widened to long.
        // acquire takes a pooled statement that the finally block gives back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM idiom_bank WHERE id=?", 1);
        _statement.bindLong(1, (long) id);
        // Room throws here if the calling thread is inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws rather than letting the code read the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first_word");
            int _cursorIndexOfSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "second_word");
            ArrayList<IdiomBank> arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                arrayList.add(new IdiomBank(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFirst), _cursor.getString(_cursorIndexOfSecond)));
            }
            // If no row matches, the result is an empty list, not null.
            return arrayList;
        } finally {
            // The cursor is closed and the statement released even when building a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
