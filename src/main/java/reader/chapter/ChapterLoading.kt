/*
 * Marks a chapter that is still loading as a ChapterState with its neighbour ids and no content.
 * Equality, hashing and text output follow the same four fields as ChapterError.
 */
package reader.chapter

class ChapterLoading(
    override val chapterId: Int,
    preChapterId: Int?,
    val bookId: String,
    nextChapterId: Int?,
) : ChapterState(chapterId, preChapterId, nextChapterId, null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A ChapterLoading and a ChapterError with identical fields still compare unequal, because
        // of this class check.
        if (other !is ChapterLoading) return false
        if (bookId != other.bookId) return false
        if (chapterId != other.chapterId) return false
        if (preChapterId != other.preChapterId) return false
        return nextChapterId == other.nextChapterId
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + chapterId.hashCode()
        // A null preChapterId or nextChapterId adds 0 here through the null-safe hashCode
        // extension.
        result = 31 * result + preChapterId.hashCode()
        result = 31 * result + nextChapterId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChapterLoading(bookId=$bookId, chapterId=$chapterId, preChapterId=$preChapterId, nextChapterId=$nextChapterId)"
    }
}
