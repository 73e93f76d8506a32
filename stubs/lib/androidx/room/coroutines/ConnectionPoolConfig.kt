// Stand-in for Room's connection pool (its internals are not public in the served room-runtime): the connection
// manager that opens its connections and the database file they are opened on.
package androidx.room.coroutines

import m3.ConnectionOpener

class ConnectionPoolConfig(@JvmField val a: ConnectionOpener, @JvmField val b: String)
