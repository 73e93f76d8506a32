// Stand-in for Room's connection manager (its internals are not public in the served room-runtime): opens a connection
// to a database file, or to ":memory:", through the SQLite driver it was built with.
package m3

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver

class ConnectionOpener(private val driver: SQLiteDriver) {
    fun j(fileName: String): SQLiteConnection = driver.open(fileName)
}
