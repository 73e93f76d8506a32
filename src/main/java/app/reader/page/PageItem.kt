package app.reader.page

import app.layout.Line
import app.comment.CommentGroup

data class PageItem(
    val pageStyle: PageStyle,
    val chapterId: Int,
    val page: Page,
    val pageIndex: Int,
    val pageSize: Int,
    val hearTitle: String,
    val pageContent: String,
    val pageTitleLines: List<Line>,

    val pageChapterProgress: String,

    ) {
    /**
     * Replaced with the chapter's extra lines only on its last page.
     */
    var headerLines = mutableListOf<String>()
    var hasTitle = false
    var skipsTitle = false
    var tag: Any? = null
    var isEnabled = true
    var theme: CommentGroup? = null
    var comment: DrawableComment? = null
    /**
     * Set once when the item is built: true only for a TextPage whose charOffset is -1.
     */
    val isEndMarker = page is TextPage && page.charOffset == -1
    var isLastPage = false
    /**
     * Whether paragraph 0 shows the author's post entry.
     */
    var showPostComment = false

    /**
     * What a page shows, and so how PageView draws it.
     */
    enum class PageStyle {
        CONTENT, COVER, HOME, LOADING, ERROR, LOGIN, PAYMENT, UNLOCK, NATIVE_AD, CHAPTER_END_NATIVE_AD
    }

    /** The chapter-end comments of the page's chapter, shown on its last page. */
    var comments: comment.ChapterComments? = null

    /** The author of the first chapter-end comment, with the avatar loaded for drawing. */
    var commentUser: readermodel.CommentUserInfo? = null

    /** Whether the chapter has no comment of type 1 to show. */
    var commentsEmpty = false
}
