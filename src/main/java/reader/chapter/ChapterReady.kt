/*
 * Holds a chapter whose content is available, together with its unlock price, an actualUnlock flag
 * and the neighbour ids. The content detail is passed up to ChapterState. Every field, including
 * the neighbour ids kept by ChapterState, takes part in equality and hashing.
 */
package reader.chapter

import com.elritix.domain.model.ChapterDetail

class ChapterReady(
    val bookId: String,
    override val chapterId: Int,
    val unlockPrice: Int,
    val actualUnlock: Boolean,
    val content: ChapterDetail,
    preChapterId: Int?,
    nextChapterId: Int?,
) : ChapterState(chapterId, preChapterId, nextChapterId, content) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterReady) return false
        if (bookId != other.bookId) return false
        if (chapterId != other.chapterId) return false
        if (unlockPrice != other.unlockPrice) return false
        // Two ready states that differ only in actualUnlock compare unequal.
        if (actualUnlock != other.actualUnlock) return false
        if (content != other.content) return false
        if (preChapterId != other.preChapterId) return false
        return nextChapterId == other.nextChapterId
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + chapterId.hashCode()
        result = 31 * result + unlockPrice.hashCode()
        // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + actualUnlock.hashCode()
        result = 31 * result + content.hashCode()
        // Null neighbour ids hash as 0 through the null-safe extension.
        result = 31 * result + preChapterId.hashCode()
        result = 31 * result + nextChapterId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChapterReady(bookId=$bookId, chapterId=$chapterId, unlockPrice=$unlockPrice, actualUnlock=$actualUnlock, content=$content, preChapterId=$preChapterId, nextChapterId=$nextChapterId)"
    }
}
