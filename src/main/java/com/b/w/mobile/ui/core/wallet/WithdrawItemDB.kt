/*
 * Room database for WithdrawItem rows, stored in withdraw_item.db under the application context.
 * It is built on the first access to instance and shared afterwards, and dao() always goes through
 * that shared database. The schema is at version 1 with exportSchema off, so no schema file is
 * written.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.permission.AppContext
import app.wallet.WithdrawItem
import app.wallet.WithdrawItemDao

@Database(entities = [WithdrawItem::class], version = 1, exportSchema = false)
abstract class WithdrawItemDB : RoomDatabase() {
    abstract fun withdrawItemDao(): WithdrawItemDao

    companion object {
        /**
         * by lazy synchronizes initialization by default, so concurrent first callers build only
         * one database.
         */
        val instance: WithdrawItemDB by lazy {
            Room.databaseBuilder(AppContext.context, WithdrawItemDB::class.java, "withdraw_item.db").build()
        }

        fun dao(): WithdrawItemDao = instance.withdrawItemDao()
    }
}
