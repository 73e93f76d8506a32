/*
 * Handles the subscribe-book result. An Empty status reloads the current chapter and logs the
 * subscription, an Error hides loading and toasts a described error, and other statuses do
 * nothing.
 */
package com.fentalix.app.ui.reader

import a3.describeError
import a3.showShortToast
import group.deny.app.data.worker.EventLogger
import resource.Resource
import resource.ResourceStatus

internal class EnsureSubscribeSubscribeBookResult(
    private val fragment: ReaderFragment
) : Function1<Resource<Boolean>, Unit> {
    override fun invoke(resource: Resource<Boolean>) {
        val status = resource.status
        if (status == ResourceStatus.Empty) {
            val chapterId = fragment.chapterId
            fragment.setLoading(true)
            // Reloads with the chapter id saved on the fragment and true as the last flag, where
            // the shield handler passes false.
            fragment.bookReaderViewModel.getCurrentChapter(0, chapterId, true)
            // The second argument is true when no ad has been shown.
            EventLogger.onBookSubscribed(fragment.bookId, !fragment.hasShownAd)
            return
        }
        if (status is ResourceStatus.Error) {
            fragment.setLoading(false)
            val code = status.code
            fragment.requireContext()
                .showShortToast(
                    describeError(
                        fragment.requireContext(),
                        status.message,
                        code
                    )
                )
        }
    }
}
