// Stand-in for the transport runtime's SQLite event store (datatransport keeps the members that the event loaders read private):
// events of a transport context kept in the "events" table of the database it is given, with their byte payloads, and the
// counts of dropped events per log source.
package eventstore

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

class SqlEventStore(private val database: SQLiteDatabase, @JvmField val config: Config) {

    class Config(@JvmField val loadBatchSize: Int)

    fun getDb(): SQLiteDatabase = database

    /** Up to [limit] events of [context]'s backend and priority, oldest first. */
    fun loadEvents(db: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<PersistedEvent> {
        val events = ArrayList<PersistedEvent>()
        db.rawQuery(
            "SELECT e._id, e.transport_name, e.timestamp_ms, e.uptime_ms, e.payload_encoding, e.payload, e.code FROM events e " +
                "JOIN transport_contexts c ON e.context_id = c._id WHERE c.backend_name = ? AND c.priority = ? ORDER BY e._id LIMIT ?",
            arrayOf(context.backendName, context.priority.ordinal.toString(), limit.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val encoding = cursor.getString(4)?.let { Encoding.of(it) } ?: Encoding.of("proto")
                val builder = EventInternal.builder()
                    .setTransportName(cursor.getString(1))
                    .setEventMillis(cursor.getLong(2))
                    .setUptimeMillis(cursor.getLong(3))
                    .setEncodedPayload(EncodedPayload(encoding, cursor.getBlob(5) ?: ByteArray(0)))
                if (!cursor.isNull(6)) builder.setCode(cursor.getInt(6))
                events.add(PersistedEvent.create(cursor.getLong(0), context, builder.build()))
            }
        }
        return events
    }

    /** Adds [count] to the dropped-event count of [logSource] for [reason]. */
    fun recordDrop(count: Long, reason: LogEventDropped.Reason, logSource: String) {
        database.execSQL(
            "INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)",
            arrayOf<Any>(logSource, reason.number)
        )
        database.execSQL(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
            arrayOf<Any>(count, logSource, reason.number)
        )
    }

    companion object {
        /** "(1,2,3)" for event ids 1, 2 and 3. */
        @JvmStatic
        fun toInClause(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
