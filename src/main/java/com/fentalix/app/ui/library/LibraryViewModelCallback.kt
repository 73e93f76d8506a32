package com.fentalix.app.ui.library


/**
 * kind picks how o is read: 0 as a Throwable, 1 and others as a List. A different type throws
 * ClassCastException.
 */
class LibraryViewModelCallback(val viewModel: BookListViewModel, val kind: Int) : Function1<Any?, Any?> {


    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val e = o as Throwable
                // Only an error resolving to -3 reaches errorSubject. Any other error is ignored.
                if (androidx.room.util.e_2.g(e, e) == -3) {
                    viewModel.errorSubject.onNext(true)
                }
                return Unit
            }

            1 -> {
                val list = o as List<*>
                // The returned lookup replaces the list.
                return viewModel.bookRepository.getBooks(kotlin.collections.l_2.Z(list), true)
            }

            else -> {
                val list = o as List<*>
                viewModel.listSubject.onNext(list)
                return Unit
            }
        }

    }


}
