/*
 * Adapts one stored Kotlin function to RxJava's Consumer, one-argument Function and Function3
 * interfaces, and kind chooses which concrete delegate type the function is cast to.
 */
package app.network.rx

import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction
import app.bookdetail2.DownloadFragmentConsumer
import app.bookdetail2.DownloadChapterCallback
import app.data.SyncUpdateAction
import app.mapping2.ModelMapper
import app.data.Counter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.Pair

class LambdaAdapter(private val delegate: kotlin.Function<*>, private val kind: Int) : Consumer<Any?>, Function<Any, Any?>, io.reactivex.functions.Function3<Any, Any, Any, Any> {
    override fun apply(p0: Any, p1: Any, p2: Any): Any {
        // Ignores kind: the delegate must be a CommentDialogFunction whose result is a Pair, or
        // the casts throw ClassCastException.
        return (delegate as CommentDialogFunction).invoke(p0, p1, p2) as Pair<*, *>
    }

    override fun accept(p0: Any?) {
        // Kind picks the cast, so 7 uses SyncUpdateAction, while unlisted kinds such as 12 or 17
        // fall through to BookDetailAction.
        when (kind) {
            0, 20, 22 -> (delegate as kotlin.sequences.ResultCallback).invoke(p0)
            1, 2, 3, 4, 5, 6 -> (delegate as DownloadFragmentConsumer).invoke(p0)
            7 -> (delegate as SyncUpdateAction).invoke(p0)
            8, 9, 10, 11, 14, 15, 16, 18 -> (delegate as DownloadChapterCallback).invoke(p0)
            else -> (delegate as BookDetailAction).invoke(p0)
        }
    }

    override fun apply(p0: Any): Any? {
        // Only kinds 12, 13 and 19 differ here; every other kind, listed or not, casts the
        // delegate to ModelMapper.
        return when (kind) {
            12, 13 -> (delegate as DownloadChapterCallback).invoke(p0)
            19 -> (delegate as Counter).invoke(p0)
            21, 23 -> (delegate as ModelMapper).invoke(p0)
            24 -> (delegate as ModelMapper).invoke(p0)
            26, 27 -> (delegate as ModelMapper).invoke(p0)
            28 -> (delegate as ModelMapper).invoke(p0)
            else -> (delegate as ModelMapper).invoke(p0)
        }
    }
}
