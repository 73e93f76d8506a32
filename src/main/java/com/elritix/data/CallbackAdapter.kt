package com.elritix.data

import androidx.work.impl.model.v_2
import app.framework.common.ui.reader_group.payment.SkuMapFunction
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import functions.ResultFilter
import app.reader.ChapterLoadAction

/**
 * One adapter serves three callback interfaces. kind selects the concrete type the stored callback
 * is cast to, so a kind paired with a callback of another type throws ClassCastException when
 * first called.
 */
class CallbackAdapter(
    val kind: Int,
    val callback: Function1<*, *>
) : Consumer<Any?>, Function<Any, Any?>, ResultFilter<Any> {

    /**
     * Kinds not listed here, such as 26 or 28, fall through to the RecommendLoadPass branch.
     */
    override fun apply(value: Any): Any? = when (kind) {
        1 -> (callback as SearchFunction).invoke(value)
        2 -> (callback as SearchFunction).invoke(value)
        5 -> (callback as SearchFunction).invoke(value)
        6 -> (callback as SearchFunction).invoke(value)
        7 -> (callback as SearchFunction).invoke(value)
        9 -> (callback as SearchFunction).invoke(value)
        11 -> (callback as SearchFunction).invoke(value)
        12 -> (callback as SearchFunction).invoke(value)
        13 -> (callback as SearchFunction).invoke(value)
        15 -> (callback as v_2).invoke(value)
        16 -> (callback as BookDetailAction).invoke(value)
        17 -> (callback as SearchFunction).invoke(value)
        18 -> (callback as SearchFunction).invoke(value)
        19 -> (callback as SearchFunction).invoke(value)
        20 -> (callback as SearchFunction).invoke(value)
        21 -> (callback as RecommendLoadPass).invoke(value)
        22 -> (callback as RecommendLoadPass).invoke(value)
        23 -> (callback as RecommendLoadPass).invoke(value)
        24 -> (callback as RecommendLoadPass).invoke(value)
        25 -> (callback as RecommendLoadPass).invoke(value)
        27 -> (callback as RecommendLoadPass).invoke(value)
        else -> (callback as RecommendLoadPass).invoke(value)
    }

    /**
     * Kinds 8 and 10 both go to ChapterDetailHandler, and 0 and 14 both go to CoreAction. Any
     * unlisted kind goes to ChapterLoadAction.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (callback as CoreAction).invoke(value)
            3 -> (callback as IndexActionHandler).invoke(value)
            4 -> (callback as SkuMapFunction).invoke(value)
            8 -> (callback as ChapterDetailHandler).invoke(value)
            10 -> (callback as ChapterDetailHandler).invoke(value)
            14 -> (callback as CoreAction).invoke(value)
            else -> (callback as ChapterLoadAction).invoke(value)
        }
    }

    /**
     * test ignores kind. The callback must be a RecommendLoadPass that returns a Boolean, or the
     * casts throw.
     */
    override fun test(value: Any) = (callback as RecommendLoadPass).invoke(value) as Boolean
}
