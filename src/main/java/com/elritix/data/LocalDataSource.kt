package com.elritix.data

import android.content.Context
import androidx.room.Room
import app.db.migrations.DatabaseMigration
import com.elritix.data.database.AppDatabase

/**
 * The local side of the shared store: the app's Room database (<package>.db), opened on first use.
 * Schema versions 30 to 36 upgrade step by step; any other start drops and recreates the tables.
 */
class LocalDataSource(context: Context) {
    private val appContext: Context = context.applicationContext

    val database: AppDatabase by lazy {
        Room.databaseBuilder(appContext, AppDatabase::class.java, appContext.packageName + ".db")
            .addMigrations(
                DatabaseMigration(30, 31, 1), DatabaseMigration(31, 32, 2), DatabaseMigration(32, 33, 3),
                DatabaseMigration(33, 34, 4), DatabaseMigration(34, 35, 5), DatabaseMigration(35, 36, 6)
            )
            .fallbackToDestructiveMigration()
            .build()
    }
}
