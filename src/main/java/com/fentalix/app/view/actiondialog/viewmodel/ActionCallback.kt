/*
 * A function object whose kind, fixed at construction, picks which of three casts and actions it
 * applies to the incoming value. Each branch casts the value to the type it expects and throws a
 * ClassCastException on any other input.
 */
package com.fentalix.app.view.actiondialog.viewmodel

import androidx.room.util.SharedHelpers
import app.model.ExtendBookShelf

class ActionCallback(
    private val viewModel: ActionTypeSixViewModel,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind 0 handles an error, kind 1 a list of book ids, and every other kind a list of shelves.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val throwable = value as Throwable
            // Only the error code -3 pushes true into the view model's loading subject. Any other
            // error is ignored.
            if (SharedHelpers.errorCode(throwable, throwable) == -3) viewModel.loadingSubject.onNext(true)
            Unit
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val ids = value as List<Int>
            // The result of the batch request is returned as the value of the function.
            viewModel.repository.getBooksBatch(ids.toIntArray(), true)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val shelves = value as List<ExtendBookShelf>
            // Emits only the ids, in shelf order, to the view model's id subject.
            viewModel.bookIdsSubject.onNext(shelves.map { it.bookShelf }.map { it.bookId })
            Unit
        }
    }
}
