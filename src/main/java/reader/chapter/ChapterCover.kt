/*
 * Represents a book's cover position as a ChapterState that has no previous chapter and no
 * content. Equality, hashing and text output use only the book id, the chapter id and the next
 * chapter id.
 */
package reader.chapter

class ChapterCover(
    val bookId: String,
    override val chapterId: Int,
    nextChapterId: Int?,
) : ChapterState(chapterId, null, nextChapterId, null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // preChapterId and content are not compared, because the constructor always passes them to
        // ChapterState as null.
        if (other !is ChapterCover) return false
        if (bookId != other.bookId) return false
        if (chapterId != other.chapterId) return false
        return nextChapterId == other.nextChapterId
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + chapterId.hashCode()
        // the always-null preChapterId slot contributes nothing
        result = 961 * result + (nextChapterId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChapterCover(bookId=$bookId, chapterId=$chapterId, preChapterId=null, nextChapterId=$nextChapterId)"
    }
}
