/*
 * Room data access for word_bank. findWordById selects only the word column for rows with the
 * given id and returns one string per row.
 */
package app.clue;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WordDao_Impl implements WordDao {
    public final RoomDatabase __db;

    public WordDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public List<String> findWordById(int id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT word FROM word_bank WHERE id=?", 1);
        _statement.bindLong(1, (long) id);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The query selects a single column, so its index is 0. A SQL NULL is kept as a
                // null element rather than turned into text.
                arrayList.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            // If no row matches, the result is an empty list.
            return arrayList;
        } finally {
            // Closing and releasing in finally frees the cursor and the pooled query on every
            // path.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
