/*
 * Describes a chapter that needs an action before it can be read. It carries a code and a
 * description, the chapter detail, an optional unlock hint and balance, and the neighbour ids. The
 * chapter detail is also passed to ChapterState as its content, so the base state holds the same
 * object as chapter.
 */
package reader.chapter

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

class ChapterNeedAction(
    val bookId: String,
    override val chapterId: Int,
    val code: Int,
    val desc: String,
    val chapter: ChapterDetail,
    val hint: ChapterUnlockHint?,
    val balance: Balance?,
    preChapterId: Int?,
    nextChapterId: Int?,
) : ChapterState(chapterId, preChapterId, nextChapterId, chapter) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterNeedAction) return false
        if (bookId != other.bookId) return false
        if (chapterId != other.chapterId) return false
        if (code != other.code) return false
        if (desc != other.desc) return false
        // This comparison relies on ChapterDetail's own equals, so whether two details match
        // depends on how that type defines equality.
        if (chapter != other.chapter) return false
        if (hint != other.hint) return false
        // Either side may be null here; null equals only null, so a state gaining a balance
        // compares unequal to the one without it.
        if (balance != other.balance) return false
        if (preChapterId != other.preChapterId) return false
        return nextChapterId == other.nextChapterId
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + chapterId.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + chapter.hashCode()
        // hint and balance may be null, and the null-safe hashCode extension gives 0 for them,
        // matching how equals treats two nulls as equal.
        result = 31 * result + hint.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + preChapterId.hashCode()
        result = 31 * result + nextChapterId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChapterNeedAction(bookId=$bookId, chapterId=$chapterId, code=$code, desc=$desc, chapter=$chapter, hint=$hint, balance=$balance, preChapterId=$preChapterId, nextChapterId=$nextChapterId)"
    }
}
