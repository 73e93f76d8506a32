/*
 * Converts a failure into an error status with its resolved code and description, then emits it on
 * the view model's error subject.
 */
package app.framework.common.ui.reader_group

import a3.resolveError
import resource.ResourceStatus

internal class RefreshChapterError(private val model: BookReaderViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        model.errorSubject.onNext(ResourceStatus.Error(error.resolveError().code, error.resolveError().desc))
    }
}
