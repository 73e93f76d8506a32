/*
 * Adapts Kotlin function objects to RxJava's Function, Consumer and Predicate and to
 * ValueProvider, in two forms. The primary constructor stores a callback and a kind that picks how
 * it is cast. The secondary one stores an owner and an id; apply and accept check owner first, and
 * the id then decides the cast. value() reads only owner and id, calling either the transport
 * event store or a WorkInitializer. A kind or id that does not match the real type of callback or
 * owner fails with ClassCastException at call time.
 */
package com.elritix.data

import androidx.work.impl.model.v_2
import app.framework.common.ui.reader_group.payment.SkuMapFunction
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.reader.ChapterLoadAction
import app.endrate.ScoreViewBinder
import app.mapping.ResultMapper
import app.provider.ValueProvider
import com.fentalix.app.ui.reader.dialog.end.ScoreView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

class CallbackAdapter(
    val kind: Int,
    val callback: Function1<*, *>
) : Consumer<Any?>, Function<Any, Any?>, Predicate<Any>, ValueProvider {

    /** The (owner, id) form: [id] selects which kind of callback [owner] is. */
    var owner: Any? = null
    /**
     * Stays -1 unless the secondary constructor sets it; value() with -1 falls to the
     * WorkInitializer branch.
     */
    var id: Int = -1

    /**
     * The callback is an identity function and kind is -1, so only owner and id steer apply,
     * accept and value.
     */
    constructor(owner: Any, id: Int) : this(-1, { it: Any? -> it }) {
        this.owner = owner
        this.id = id
    }

    /**
     * Every listed kind and the default cast callback to a plain one-argument function, except 15
     * and 16, which expect v_2 and BookDetailAction.
     */
    override fun apply(value: Any): Any? = if (owner != null) applyOwner(value) else when (kind) {
        1 -> (callback as (Any?) -> Any?).invoke(value)
        2 -> (callback as (Any?) -> Any?).invoke(value)
        5 -> (callback as (Any?) -> Any?).invoke(value)
        6 -> (callback as (Any?) -> Any?).invoke(value)
        7 -> (callback as (Any?) -> Any?).invoke(value)
        9 -> (callback as (Any?) -> Any?).invoke(value)
        11 -> (callback as (Any?) -> Any?).invoke(value)
        12 -> (callback as (Any?) -> Any?).invoke(value)
        13 -> (callback as (Any?) -> Any?).invoke(value)
        15 -> (callback as v_2).invoke(value)
        16 -> (callback as BookDetailAction).invoke(value)
        17 -> (callback as (Any?) -> Any?).invoke(value)
        18 -> (callback as (Any?) -> Any?).invoke(value)
        19 -> (callback as (Any?) -> Any?).invoke(value)
        20 -> (callback as (Any?) -> Any?).invoke(value)
        21 -> (callback as (Any?) -> Any?).invoke(value)
        22 -> (callback as (Any?) -> Any?).invoke(value)
        23 -> (callback as (Any?) -> Any?).invoke(value)
        24 -> (callback as (Any?) -> Any?).invoke(value)
        25 -> (callback as (Any?) -> Any?).invoke(value)
        27 -> (callback as (Any?) -> Any?).invoke(value)
        else -> (callback as (Any?) -> Any?).invoke(value)
    }

    override fun accept(value: Any?) {
        // A non-null owner always wins, whatever kind holds.
        if (owner != null) return acceptOwner(value)
        when (kind) {
            0 -> (callback as (Any?) -> Any?).invoke(value)
            // Kind 3 asserts a non-null value, so null throws NullPointerException before the
            // handler runs.
            3 -> (callback as IndexActionHandler).invoke(value!!)
            4 -> (callback as SkuMapFunction).invoke(value)
            // Kinds 8 and 10 use ChapterDetailHandler, which casts the value to
            // ChapterDetailNewModel; kinds not listed go to ChapterLoadAction.
            8 -> (callback as ChapterDetailHandler).invoke(value)
            10 -> (callback as ChapterDetailHandler).invoke(value)
            14 -> (callback as (Any?) -> Any?).invoke(value)
            else -> (callback as ChapterLoadAction).invoke(value)
        }
    }

    /**
     * Ignores owner and kind and needs the callback to return a Boolean; in the (owner, id) form
     * the callback returns its input, so the value itself must be a Boolean.
     */
    override fun test(value: Any) = (callback as (Any?) -> Any?).invoke(value) as Boolean

    private fun acceptOwner(v: Any?) {
        // Ids 19 to 21 pass the value to a ScoreViewBinder, any id not listed goes to
        // BookDetailAction, and the listed rest call owner as a plain function.
        when (id) {
            0 -> (owner as (Any?) -> Any?).invoke(v)
            5 -> (owner as (Any?) -> Any?).invoke(v)
            7 -> (owner as (Any?) -> Any?).invoke(v)
            8 -> (owner as (Any?) -> Any?).invoke(v)
            9 -> (owner as (Any?) -> Any?).invoke(v)
            10 -> (owner as (Any?) -> Any?).invoke(v)
            11 -> (owner as (Any?) -> Any?).invoke(v)
            12 -> (owner as (Any?) -> Any?).invoke(v)
            13 -> (owner as (Any?) -> Any?).invoke(v)
            14 -> (owner as (Any?) -> Any?).invoke(v)
            15 -> (owner as (Any?) -> Any?).invoke(v)
            16 -> (owner as (Any?) -> Any?).invoke(v)
            17 -> (owner as (Any?) -> Any?).invoke(v)
            18 -> (owner as (Any?) -> Any?).invoke(v)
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
     * Id 24 and any id not listed cast owner to ResultMapper; for example, CallbackAdapter(mapper,
     * 30).apply(x) calls that ResultMapper with x.
     */
    private fun applyOwner(t: Any): Any? = when (id) {
        1 -> (owner as (Any?) -> Any?).invoke(t)
        2 -> (owner as (Any?) -> Any?).invoke(t)
        3 -> (owner as (Any?) -> Any?).invoke(t)
        4 -> (owner as (Any?) -> Any?).invoke(t)
        24 -> (owner as ResultMapper).invoke(t)
        22 -> (owner as (Any?) -> Any?).invoke(t)
        6 -> (owner as (Any?) -> Any?).invoke(t)
        else -> (owner as ResultMapper).invoke(t)
    }

    /**
     * Only ids 26, 27 and 28 touch the transport event store (through its public API). Any other
     * id needs owner to be the WorkInitializer, whose stored contexts are scheduled again.
     */
    override fun value(): Any? = when (id) {
        // Loads the recorded dropped-event counts.
        26 -> (owner as SQLiteEventStore).loadClientMetrics()
        // Deletes events older than the clean-up age, counting them as dropped per transport,
        // and returns the number of deleted rows.
        27 -> (owner as SQLiteEventStore).cleanUp()
        // Clears the dropped-event counts and stores the upload time.
        28 -> {
            (owner as SQLiteEventStore).resetClientMetrics()
            null
        }
        else -> {
            (owner as WorkInitializer).ensureContextsScheduled()
            null
        }
    }
}
