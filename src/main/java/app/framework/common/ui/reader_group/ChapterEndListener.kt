package app.framework.common.ui.reader_group

import android.os.Bundle
import callbacks.ReaderChapterEndCallback
import callbacks.ReaderNavCallback
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.comment.dialog.CommentSentListener

class ChapterEndListener(
    val host: WelvaNoFragment,
    val kind: Int,
) : CommentSentListener, ReaderChapterEndCallback, ReaderNavCallback {

    /**
     * The chapter code is 0 when the current page has no chapter. The paragraph index and content
     * are fixed to 0 and empty for this chapter-end dialog.
     */
    override fun showCommentsDialog(chapterId: Int) {
        with(host) {
            val bookId = bookId
            val chapterCode = viewModel.currentChapter().detail?.chapterCode ?: 0
            val nightMode = readerLayout().settings.config.isNightMode()
            val isAuthor = viewModel.isAuthor()

            val dialog = CommentListDialog().apply {
                arguments = Bundle().apply {
                    putInt("type", 2)
                    putInt("book_id", bookId)
                    putInt("chapter_id", chapterId)
                    putInt("chapter_code", chapterCode)
                    putInt("index_of_paragraph", 0)
                    putBoolean("night_mode", nightMode)
                    putBoolean("isAuthor", isAuthor)
                    putString("paragraph_content", "")
                    putString("source_page", "reader_chapter_end")
                }
                // Kind 1 makes onCommentSent refresh the book's comments instead of updating a
                // paragraph comment.
                commentListHelper = ChapterEndListener(this@with, 1)
                welvaNoHelper = ReaderSettingsListener(this@with, 1)
            }
            dialog.show(childFragmentManager, "ChapterCommentsListDialog")
        }
    }

    /**
     * Direction -1 loads the previous chapter, 1 the next, and 0 both. Ids come from the page
     * state first, then adjacentChapters. A null id skips that load, and any other direction
     * does nothing.
     */
    override fun navigateChapter(direction: Int) {
        with(host) {
            val state = viewModel.currentChapter()
            viewModel.currentChapter()
            when (direction) {
                -1 -> {
                    val prev = state.preChapterId ?: viewModel.adjacentChapters(viewModel.currentChapter().chapterId).first
                    prev?.let { viewModel.loadChapter(it, -1) }
                }
                1 -> {
                    val next = state.nextChapterId ?: viewModel.adjacentChapters(viewModel.currentChapter().chapterId).second
                    next?.let { viewModel.loadChapter(it, 1) }
                }
                0 -> {
                    val targetId = state.preChapterId ?: viewModel.adjacentChapters(viewModel.currentChapter().chapterId).first
                    val secondId = state.nextChapterId ?: viewModel.adjacentChapters(viewModel.currentChapter().chapterId).second
                    // With direction 0 the next chapter is requested before the previous one.
                    if (secondId != null) viewModel.loadChapter(secondId, 1)
                    if (targetId != null) viewModel.loadChapter(targetId, -1)
                }
            }
        }
    }

    /**
     * Kind 1 refreshes the book's comments. Every other kind updates the paragraph comment for the
     * given chapter.
     */
    override fun onCommentSent(bookId: Int, chapterId: Int, commentContent: String, paragraphContent: String?) {
        with(host) {
            when (kind) {
                1 -> {
                    viewModel.loadComments()
                }
                else -> {
                    viewModel.updateParagraphComment(bookId, chapterId)
                }
            }
        }
    }
}
