/*
 * Room database holding a single WordBank table, reached through wordDao, at schema version 1 with
 * no schema export.
 */
package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.clue.WordBank
import app.clue.WordDao

@Database(entities = [WordBank::class], exportSchema = false, version = 1)
abstract class WordDatabase : RoomDatabase() {
    abstract fun wordDao(): WordDao
}
