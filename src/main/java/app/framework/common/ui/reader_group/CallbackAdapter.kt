/*
 * Adapts one stored Kotlin function to RxJava's Consumer, Function and BiFunction interfaces, so a
 * single class can be passed to subscribe, map or zip style operators. The integer kind fixed at
 * construction decides which function type the stored value is cast to and what type its result is
 * cast to. A function whose type does not match its kind fails with ClassCastException on the
 * first call, not at construction.
 */
package app.framework.common.ui.reader_group

import mapping.ReaderMapper as ListMapper
import reader.chapter.ChapterCover
import kotlin.Pair
import app.reader.ChapterLoadAction
import app.resource.ComponentResource
import app.framework.common.ui.reader_group.ReaderActionHandler as ReaderRequestFunction
import app.framework.common.ui.reader_group.ThrowableDispatcher as ChapterTags
import app.framework.common.ui.reader_group.ReaderEventHandler as OnClickCallback
import app.framework.common.ui.reader_group.ReaderEventHandler2 as AdItem
import app.framework.common.ui.reader_group.Function2Dispatcher as BookDetailFragment

class CallbackAdapter(
    @JvmField val function: Function<*>,
    @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?>,
    io.reactivex.functions.BiFunction<Any?, Any?, Any?> {

    /**
     * Runs the function only for its side effect. Kinds not listed, such as 0 or 3, fall through
     * to the AdItem cast.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> (function as ReaderRequestFunction)(t)
            2 -> (function as ChapterLoadAction)(t)
            4 -> (function as ReaderRequestFunction)(t)
            7 -> (function as ReaderRequestFunction)(t)
            8 -> (function as ChapterTags)(t)
            9 -> (function as ChapterTags)(t)
            10 -> (function as ReaderRequestFunction)(t)
            16 -> (function as OnClickCallback)(t)
            else -> (function as AdItem)(t)
        }
    }

    /**
     * Kind 5 calls the mapper but drops its result and always returns true. Every unmatched kind
     * maps through ListMapper and expects a List back.
     */
    override fun apply(t: Any): Any? {
        when (kind) {
            0 -> {
                val callback = function as ChapterLoadCallback2
                return callback(t!!) as ChapterCover
            }

            3 -> {
                val request = function as ReaderRequestFunction
                return request(t!!) as ComponentResource<*>
            }

            5 -> {
                val mapper = function as ListMapper
                mapper(t!!) // ignore the return value
                return true
            }

            11 -> {
                val callback = function as OnClickCallback
                return callback(t!!) as List<*>
            }

            else -> {
                val mapper = function as ListMapper
                return mapper(t!!) as List<*>
            }
        }
    }

    /**
     * Ignores kind: both arguments always go to the BookDetailFragment function, and its result
     * must be a Pair.
     */
    override fun apply(first: Any, second: Any): Any {
        val b = function as BookDetailFragment
        return b(first!!, second!!) as Pair<*, *>
    }
}
