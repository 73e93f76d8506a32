package state

/**
 * A chapter's place in the book: its id and its neighbours' ids, null at either end or while the
 * catalog is not known yet.
 */
data class ChapterLink(val chapterId: Int, val prevId: Int?, val nextId: Int?)
