package migration

import androidx.sqlite.driver.a_2
import sqlconnection.DbConnection
import sqldatabase.SqlDatabase

abstract class SqlMigration constructor(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {

    /** Override this method when the migration runs through a provided SQLiteDriver. */
    open fun migrate(connection: DbConnection) {
        // A connection of type a_2 is forwarded to the SqlDatabase overload through its a member.
        // Any other connection type throws unless a subclass overrides this overload.
        if (connection is a_2) {
            migrate(connection.a)
        } else {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " + "migrate(SQLiteConnection) function."
            )
        }
    }

    /** Override this method when the migration runs without a provided SQLiteDriver. */
    open fun migrate(db: SqlDatabase) {
        // Subclasses must override at least one overload, or migrating throws here.
        throw NotImplementedError(
            "Migration functionality with a" + " SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding" + " the migrate(SupportSQLiteDatabase) function."
        )
    }

}
