package app.reader.page

import app.layout.TextPaginator

/**
 * One chapter as the reader shows it. splitContent turns the chapter text into segments, paginate
 * lays them out into pages; the page getters then build the PageItem for an index.
 */
abstract class ChapterItem {

    abstract fun splitContent(layout: TextPaginator)

    abstract fun paginate(layout: TextPaginator)

    abstract fun getChapterId(): Int

    abstract fun getCurrentPage(): PageItem?

    abstract fun getNextPage(i: Int): PageItem?

    abstract fun getPage(i: Int): PageItem?

    abstract fun getPreviousPage(i: Int): PageItem?

    abstract fun getNextChapterId(): Int?

    abstract fun getPrevChapterId(): Int?

    /** The chapter-end comments, handed to the chapter's pages when they are built. */
    var comments: comment.ChapterComments? = null

    /** The author of the first chapter-end comment, with the avatar loaded for drawing. */
    var commentUser: readermodel.CommentUserInfo? = null

    /** Whether the chapter has no comment of type 1 to show. */
    var commentsEmpty = false
}
