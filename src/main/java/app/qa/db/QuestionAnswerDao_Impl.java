/*
 * Reads question_answer rows by id from a Room database. Each cursor row is mapped to a
 * QuestionAnswer, and the query runs synchronously on the calling thread.
 */
package app.qa.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuestionAnswerDao_Impl implements QuestionAnswerDao {
    public final RoomDatabase __db;

    public QuestionAnswerDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public List<QuestionAnswer> getById(int id) {
        // Acquires a pooled statement with one bind slot. The finally block gives it back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM question_answer WHERE id=?", 1);
        _statement.bindLong(1, (long) id);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
            // The answer_0 and answer_1 columns become the third and fourth constructor arguments,
            // in that order. A missing column throws before any row is read.
            int _cursorIndexOfAnswerCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_0");
            int _cursorIndexOfAnswerIncorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_1");
            // The list is presized to the row count. An id that matches no rows returns an empty
            // list, not null.
            ArrayList<QuestionAnswer> arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                arrayList.add(new QuestionAnswer(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfQuestion),
                        _cursor.getString(_cursorIndexOfAnswerCorrect), _cursor.getString(_cursorIndexOfAnswerIncorrect)));
            }
            return arrayList;
        } finally {
            // Runs even when a read throws: the cursor is closed first, then the statement is
            // released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This DAO uses no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
