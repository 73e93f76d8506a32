/*
 * Turns an error into a reader view model event. Selector 0 emits false on the bookmark subject
 * only when the error code is -3, while any other selector posts the resolved code and description
 * to the toast subject, where a null error throws.
 */
package app.framework.common.ui.reader_group

import kotlin.Pair

class ThrowableDispatcher(
    val target: ReaderViewModel,
    val selector: Int,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val error = p1 as Throwable?
        when (selector) {
            0 -> {
                if (androidx.room.util.SharedHelpers.errorCode(error, error) == -3) {
                    target.bookmarkSubject.onNext(false)
                }
            }
            else -> {
                val subject = target.toastSubject
                val e = error!!
                subject.onNext(Pair(kotlin.reflect.ErrorAndPagerHelpers.resolveError(e).code, kotlin.reflect.ErrorAndPagerHelpers.resolveError(e).desc))
            }
        }
        return Unit
    }

}
