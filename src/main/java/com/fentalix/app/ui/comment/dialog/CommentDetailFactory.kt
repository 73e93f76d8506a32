/*
 * Supplies the lazily built values of a CommentListDialog, chosen by the index passed in. Index 0
 * builds a RequestCommentModel from the dialog's fields, and 1 fetches the CommentViewModel from
 * the dialog's ViewModelStore. Indexes 2 to 10 read arguments with defaults, and any other index
 * makes a HighlightManager.
 */
package com.fentalix.app.ui.comment.dialog

import app.comment.request.CommentViewModel
import app.comment.request.CommentsViewModelFactory
import app.comment.request.RequestCommentModel
import androidx.lifecycle.ViewModelProvider
import group.deny.highlight.HighlightManager

class CommentDetailFactory(
    @JvmField val dialog: CommentListDialog,
    @JvmField val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> RequestCommentModel(dialog.bookId, dialog.contentType, 2, dialog.chapterId, dialog.paragraphIndex, 0)

            1 -> {
                val factory = CommentsViewModelFactory(dialog.requestModel.value as RequestCommentModel, false)
                val provider = ViewModelProvider(
                    dialog.viewModelStore,
                    factory,
                    dialog.defaultViewModelCreationExtras
                )
                val modelClass = CommentViewModel::class
                val canonicalName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key matches the one ViewModelProvider.get(Class) builds itself, so this
                // returns the same stored instance that call would, creating it through the
                // factory only when the store has none.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass.java) as CommentViewModel
            }

            // With no arguments Bundle or a missing key, numbers fall back to 0, booleans to false
            // and strings to an empty string.
            2 -> dialog.arguments?.getInt("book_id", 0) ?: 0
            3 -> dialog.arguments?.getInt("type", 0) ?: 0
            4 -> dialog.arguments?.getInt("chapter_id", 0) ?: 0
            5 -> dialog.arguments?.getInt("chapter_code", 0) ?: 0
            6 -> dialog.arguments?.getInt("index_of_paragraph", 0) ?: 0
            7 -> dialog.arguments?.getBoolean("isAuthor") ?: false
            8 -> dialog.arguments?.getBoolean("night_mode") ?: false
            9 -> dialog.arguments?.getString("paragraph_content") ?: ""
            10 -> dialog.arguments?.getString("source_page") ?: ""
            else -> HighlightManager(dialog)
        }
    }
}
