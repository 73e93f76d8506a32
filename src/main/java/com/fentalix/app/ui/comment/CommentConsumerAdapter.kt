/*
 * Bridges RxJava callbacks to Kotlin function objects. One adapter type acts as both a Consumer
 * and a Function, and the index fixed at construction decides which handler type the stored target
 * is cast to before it is invoked. accept forwards a value and discards the result, while apply
 * returns the handler's result as a ComponentResource.
 */
package com.fentalix.app.ui.comment

import app.framework.common.ui.reader_group.ReaderResultMapper
import com.fentalix.app.ui.comment.dialog.CommentDialogEventHandler
import com.fentalix.app.ui.comment.dialog.CommentUpdateHandler
import app.resource.ComponentResource
import app.comment.request.BookQueryCallable
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

class CommentConsumerAdapter(
    @JvmField val index: Int,
    @JvmField val target: Function1<Any?, Any?>,
) : Consumer<Any?>, Function<Any, Any?> {
    /**
     * Indexes outside every listed group, such as 7, 9, 10 or 12, reach the final branch and are
     * treated like 24 to 28. A target of any other class throws ClassCastException.
     */
    override fun accept(obj: Any?) {
        when (index) {
            0, 1, 2, 3, 4 -> {
                (target as CommentEventHandler).invoke(obj)
            }
            5, 6 -> {
                (target as CommentResultFunction).invoke(obj)
            }
            8, 11, 13, 14, 15, 16 -> {
                (target as CommentActionFunction).invoke(obj)
            }
            17, 18, 19, 20, 21, 22, 23 -> {
                (target as CommentUpdateHandler).invoke(obj)
            }
            24, 25, 26, 27, 28 -> {
                (target as CommentDialogEventHandler).invoke(obj)
            }
            else -> (target as CommentDialogEventHandler).invoke(obj)
        }
    }

    /**
     * Any index other than 9 or 10 casts the target as for 7, and the result must be a
     * ComponentResource or the cast throws.
     */
    override fun apply(p0: Any): Any? {
        return when (index) {
            7 -> {
                (target as BookQueryCallable).invoke(p0) as ComponentResource<*>
            }
            9 -> {
                (target as ReaderResultMapper).invoke(p0) as ComponentResource<*>
            }
            10 -> {
                (target as CommentActionFunction).invoke(p0) as ComponentResource<*>
            }
            else -> (target as BookQueryCallable).invoke(p0) as ComponentResource<*>
        }
    }

}
