// Stand-in for sqlite-framework's framework open helper (FrameworkSQLiteOpenHelper.OpenHelper is internal in the served
// jar): a platform SQLiteOpenHelper that hands each step to the Support callback, with the database wrapped in the
// served FrameworkSQLiteDatabase.
package androidx.sqlite.db.framework

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import database.DatabaseRefHolder

class f_2(
    context: Context,
    name: String?,
    private val dbRef: DatabaseRefHolder,
    private val callback: SupportSQLiteOpenHelper.Callback,
    val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {

    private fun wrap(db: SQLiteDatabase): FrameworkSQLiteDatabase {
        val current = dbRef.db
        if (current != null && current.isDelegate(db)) return current
        return FrameworkSQLiteDatabase(db).also { dbRef.db = it }
    }

    override fun onConfigure(db: SQLiteDatabase) = callback.onConfigure(wrap(db))

    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(wrap(db))

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
        callback.onUpgrade(wrap(db), oldVersion, newVersion)

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
        callback.onDowngrade(wrap(db), oldVersion, newVersion)

    override fun onOpen(db: SQLiteDatabase) = callback.onOpen(wrap(db))
}
