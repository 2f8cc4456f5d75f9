/*
 * Room database holding a single IdiomBank table, reached through idiomDao, at schema version 1
 * with no schema export.
 */
package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.clue.IdiomBank
import app.clue.IdiomDao

@Database(entities = [IdiomBank::class], exportSchema = false, version = 1)
abstract class IdiomDatabase : RoomDatabase() {
    abstract fun idiomDao(): IdiomDao
}
