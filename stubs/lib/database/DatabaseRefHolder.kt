// Stand-in for sqlite-framework's database holder (internal in the served jar): keeps the wrapper of the framework
// database that the open helper last handed to its callback.
package database

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

class DatabaseRefHolder(val kind: Int) {
    var db: FrameworkSQLiteDatabase? = null
}
