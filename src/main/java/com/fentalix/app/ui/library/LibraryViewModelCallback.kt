/*
 * A callback for RecommendViewModel, chosen by kind. Kind 0 handles an error, kind 1 maps a list
 * of book ids to the repository's batch book request, and any other kind pushes the received list
 * to booksSubject.
 */
package com.fentalix.app.ui.library


class LibraryViewModelCallback(val viewModel: RecommendViewModel, val kind: Int) : Function1<Any?, Any?> {


    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val e = o as Throwable
                // Errors with any code other than -3 are dropped.
                if (androidx.room.util.SharedHelpers.errorCode(e, e) == -3) {
                    viewModel.updateSubject.onNext(true)
                }
                return Unit
            }

            1 -> {
                val list = o as List<*>
                return viewModel.repository.getBooksBatch((list as List<Int>).toIntArray(), true)
            }

            else -> {
                val list = o as List<*>
                viewModel.booksSubject.onNext(list)
                return Unit
            }
        }

    }


}
