package com.fentalix.app.ui.comment.dialog

import androidx.lifecycle.ViewModelProvider
import app.comment.request.CommentViewModel
import app.comment.request.CommentsViewModelFactory
import app.comment.request.RequestCommentModel

/**
 * CommentDetailDialog 的延迟属性初始化器。
 *
 * 索引映射：
 *   0 — arguments?.getInt("chapter_id")    → 默认 0
 *   1 — arguments?.getInt("chapter_code")  → 默认 0
 *   2 — arguments?.getInt("index_of_paragraph") → 默认 0
 *   3 — arguments?.getInt("comment_id")    → 默认 0
 *   4 — arguments?.getBoolean("isAuthor")  → 默认 false
 *   5 — arguments?.getBoolean("night_mode") → 默认 false
 *   6 — arguments?.getString("paragraph_content") → 默认空
 *   7 — arguments?.getString("source_page") → 默认空
 *   8 — arguments?.getBoolean("background_alpha") → 默认 false
 *   9 — ModelBuildListenerRemover(fragment)
 *  10 — 构造 RequestCommentModel
 *  11 — 通过 ViewModelProvider 获取 CommentViewModel
 *  12 — arguments?.getInt("book_id") → 默认 0
 *  其他 — arguments?.getInt("type")   → 默认 0
 */
internal class DialogArgumentsProvider(
    private val fragment: CommentDetailDialog,
    private val kind: Int,
) : () -> Any? {
    /**
     * When arguments is null, each value falls back to 0, false or "". A missing key already gives
     * 0 or false from getInt and getBoolean. A missing string also becomes "".
     */
    override fun invoke(): Any? = when (kind) {
        0  -> fragment.arguments?.getInt("chapter_id") ?: 0
        1  -> fragment.arguments?.getInt("chapter_code") ?: 0
        2  -> fragment.arguments?.getInt("index_of_paragraph") ?: 0
        3  -> fragment.arguments?.getInt("comment_id") ?: 0
        4  -> fragment.arguments?.getBoolean("isAuthor") ?: false
        5  -> fragment.arguments?.getBoolean("night_mode") ?: false
        6  -> fragment.arguments?.getString("paragraph_content") ?: ""
        7  -> fragment.arguments?.getString("source_page") ?: ""
        8  -> fragment.arguments?.getBoolean("background_alpha") ?: false
        9  -> ModelBuildListenerRemover(fragment)
        // This reads other lazy properties of the fragment, so those must be resolvable when this
        // one is first used.
        10 -> RequestCommentModel(fragment.bookId.value as Int, fragment.commentType.value as Int, 2, fragment.chapterId.value as Int, fragment.paragraphIndex.value as Int, fragment.commentId.value as Int)
        11 -> {
            // requestModel must hold a RequestCommentModel, otherwise the cast throws.
            val requestModel = fragment.requestModel.value as RequestCommentModel
            val factory = CommentsViewModelFactory(requestModel, true)
            // The view model is scoped to the fragment's own store. The factory is used only when
            // that store has no CommentViewModel yet.
            val provider = ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)
            provider[CommentViewModel::class.java]
        }
        12 -> fragment.arguments?.getInt("book_id") ?: 0
        else -> fragment.arguments?.getInt("type") ?: 0
    }
}
