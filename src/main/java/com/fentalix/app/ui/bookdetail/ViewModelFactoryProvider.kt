/*
 * Supplies dependencies for the comment edit dialog, with the action code choosing which one: the
 * comment-post or score view model from the owner's ViewModelStore, or a value read from the
 * arguments.
 */
package com.fentalix.app.ui.bookdetail

import androidx.lifecycle.ViewModelProvider

import app.dispatch3.ViewModelFactory


internal class ViewModelFactoryProvider(val owner: CommentEditDialogFragment, val action: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        val component = owner
        return when (action) {
            0 -> ViewModelProvider(
                component.viewModelStore,
                ViewModelFactory(5),
                component.defaultViewModelCreationExtras
            )[CommentPostViewModel::class.java]
            1 -> ViewModelProvider(
                component.viewModelStore,
                ViewModelFactory(7),
                component.defaultViewModelCreationExtras
            )[BookScoreViewModel::class.java]
            // Missing arguments yield book id 0 and an empty source page.
            2 -> component.arguments?.getInt("book_id", 0) ?: 0
            else -> component.arguments?.getString("source_page") ?: ("")
        }
    }

}
