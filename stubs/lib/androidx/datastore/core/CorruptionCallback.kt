// Stand-in: DataStore's corruption handler under its shrunk name (CorruptionHandler is internal in the served datastore-core
// 1.0.0): told of a corrupt file, it answers the value to use instead or throws.
package androidx.datastore.core

interface CorruptionCallback {
    fun a(e: CorruptionException): Any?
}
