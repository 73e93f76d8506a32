package com.elritix.data

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.fentalix.app.ui.reader.dialog.end.ScoreView
import app.endrate.ScoreViewBinder
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import tortevia.TorteViaDispatcher
import tortevia.TorteViaListener
import holders.FieldHolder
import app.mapping.ResultMapper
import metrics.ClientMetrics
import persistence.SqlEventStore
import app.provider.ValueProvider
import sync.LogSyncTask
import transport.TransportTarget

/**
 * Adapts a wrapped callback to the consumer, function and provider interfaces;
 * [id] selects which kind of callback [owner] is.
 */
class CallbackAdapter(
    val owner: Any,
    val id: Int,
) : Consumer<Any?>, Function<Any, Any?>, ValueProvider {

    /**
     * id decides the owner type; an owner of the wrong type throws ClassCastException at call
     * time. Any id not listed is sent to BookDetailAction.
     */
    override fun accept(v: Any?) {
        when (id) {
            0 -> (owner as BookDetailListener).invoke(v)
            5 -> (owner as BookDetailListener).invoke(v)
            7 -> (owner as TorteViaListener).invoke(v)
            8 -> (owner as TorteViaListener).invoke(v)
            9 -> (owner as TorteViaListener).invoke(v)
            10 -> (owner as TorteViaListener).invoke(v)
            11 -> (owner as TorteViaListener).invoke(v)
            12 -> (owner as TorteViaListener).invoke(v)
            13 -> (owner as TorteViaDispatcher).invoke(v)
            14 -> (owner as TorteViaDispatcher).invoke(v)
            15 -> (owner as TorteViaDispatcher).invoke(v)
            16 -> (owner as TorteViaDispatcher).invoke(v)
            17 -> (owner as TorteViaDispatcher).invoke(v)
            18 -> (owner as TorteViaDispatcher).invoke(v)
            // Score view binders
            19 -> {
                val initial = ScoreView.DEFAULT_VALUE
                (owner as ScoreViewBinder).invoke(v)
            }
            20 -> {
                val initial = ScoreView.DEFAULT_VALUE
                (owner as ScoreViewBinder).invoke(v)
            }
            21 -> {
                val initial = ScoreView.DEFAULT_VALUE
                (owner as ScoreViewBinder).invoke(v)
            }
            else -> (owner as BookDetailAction).invoke(v)
        }
    }

    /**
     * Ids 1 to 4, 6 and 22 go to ReaderMapper. Id 24 and every other id go to ResultMapper.
     */
    override fun apply(t: Any): Any? = when (id) {
        1 -> (owner as ReaderMapper).invoke(t)
        2 -> (owner as ReaderMapper).invoke(t)
        3 -> (owner as ReaderMapper).invoke(t)
        4 -> (owner as ReaderMapper).invoke(t)
        24 -> (owner as ResultMapper).invoke(t)
        22 -> (owner as ReaderMapper).invoke(t)
        6 -> (owner as ReaderMapper).invoke(t)
        else -> (owner as ResultMapper).invoke(t)
    }

    /**
     * Only ids 26, 27 and 28 touch the database. Any other id needs owner to be a FieldHolder.
     */
    override fun provide(): Any? = when (id) {
        // Loads the recorded dropped-event counts.
        26 -> {
            val store = owner as SqlEventStore
            val defaultValue = ClientMetrics.defaultValue
            val builder = FieldHolder()
            builder.source = null
            builder.target = ArrayList<Any?>()
            builder.extra = null
            builder.name = ""
            val map = HashMap<Any?, Any?>()
            val database = store.database()
            // The query and the mapping of its rows share one transaction, so they see one
            // consistent table.
            database.beginTransaction()
            try {
                val metrics = SqlEventStore.withCursor(
                    database.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>(),
                    ),
                    androidx.credentials.playservices.c_2(store, 5, map, builder),
                ) as ClientMetrics
                // This is reached only after the cursor has been fully mapped. If the mapping
                // throws, endTransaction rolls back.
                database.setTransactionSuccessful()
                metrics
            } finally {
                database.endTransaction()
            }
        }
        // Deletes events older than the clean-up age, counting them as dropped per transport.
        27 -> {
            val store = owner as SqlEventStore
            // The cutoff is in the units of timestamp_ms. For example, time 1,000,000 with
            // cleanUpAge 600,000 gives 400,000, so only rows stamped below 400,000 are counted and
            // deleted.
            val cutoff = store.clock.time() - store.config.cleanUpAge
            val database = store.database()
            database.beginTransaction()
            try {
                // The count and the delete use the same args array inside one transaction, so each
                // recorded drop matches a deleted row.
                val args = arrayOf(cutoff.toString())
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    args,
                )
                // The cursor is closed before the delete, even when recordDropped throws.
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordDropped(count, Reason.MESSAGE_TOO_OLD, transportName)
                    }
                } finally {
                    cursor.close()
                }
                val deleted = database.delete("events", "timestamp_ms < ?", args)
                database.setTransactionSuccessful()
                // Returns the number of deleted rows, which is 0 when nothing is older than the
                // cutoff.
                deleted
            } finally {
                database.endTransaction()
            }
        }
        // Clears the dropped-event counts and stores the upload time.
        28 -> {
            val store = (owner as LogSyncTask).store as SqlEventStore
            val database = store.database()
            database.beginTransaction()
            try {
                // The clear and the timestamp update commit together or not at all.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                // There is no WHERE clause, so every row of global_log_event_state gets the same
                // time.
                database.compileStatement(
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time(),
                ).execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            null
        }
        else -> {
            val holder = owner as FieldHolder
            @Suppress("UNCHECKED_CAST")
            val targets = (holder.source as SqlEventStore).inTransaction(LibraryCallbackDispatcher(23)) as Iterable<TransportTarget>
            for (target in targets) {
                (holder.target as com.google.common.reflect.x_2).w(target, 1, false)
            }
            null
        }
    }
}
