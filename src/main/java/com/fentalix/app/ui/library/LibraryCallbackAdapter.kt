/*
 * Adapts one target object to RxJava's Consumer, Predicate, SingleOnSubscribe and Function
 * interfaces, and the branch number picks which cast and call each method makes. Every method
 * casts target to the handler type it expects and forwards its argument unchanged. If target is
 * not that type, the cast throws ClassCastException.
 */
package com.fentalix.app.ui.library

import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Predicate

@Suppress("UNCHECKED_CAST")
class LibraryCallbackAdapter(
    private val target: Any,
    private val branch: Int,
) : Consumer<Any?>, Predicate<Any>, SingleOnSubscribe<Any?>, Function<Any, Any?> {
    override fun accept(x: Any?) {
        when (branch) {
            // Branches 0 to 5 need a LibraryUpdateHandler target, and every other branch value
            // needs a LibraryViewModelCallback. The 6, 7, 8 arm and the else arm do the same
            // thing.
            0, 1, 2, 3, 4, 5 -> (target as LibraryUpdateHandler).invoke(x)
            6, 7, 8 -> (target as LibraryViewModelCallback).invoke(x)
            else -> (target as LibraryViewModelCallback).invoke(x)
        }
    }
    override fun test(t: Any): Boolean {
        val t_new = target as FeedbackMapper
        // The mapper's result is cast to Boolean, so the mapper used as a predicate must return a
        // Boolean.
        return t_new.invoke(t) as Boolean
    }
    override fun apply(t: Any): Any? {
        return when (branch) {
            11 -> {
                val t1 = target as FeedbackMapper
                var it = t1.invoke(t); it
            }
            12 -> {
                val t1 = target as LibraryViewModelCallback
                var it = t1.invoke(t); it
            }
            else -> {
                // The else arm calls the same FeedbackMapper as branch 11, so only branch 12 uses
                // a different target type.
                var t1 = target as FeedbackMapper; val t_new = t1.invoke(t); t_new
            }
        }
    }
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val t_new  = target as RecommendViewModel
        // Emits the view model's recommended items as the single success value.
        emitter.onSuccess(t_new.items)
    }
}
