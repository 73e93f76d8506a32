package reader.chapter

import com.elritix.domain.model.ChapterDetail

/**
 * The load state of one chapter: loading, ready, error, needing an action (unlock or login) or
 * the book cover. The neighbour ids are filled in later when the catalog arrives.
 */
abstract class ChapterState(
    open val chapterId: Int,
    var preChapterId: Int?,
    var nextChapterId: Int?,
    content: ChapterDetail?
) {
    /** The chapter's text and links, null until it has loaded. */
    val detail: ChapterDetail? = content
}
