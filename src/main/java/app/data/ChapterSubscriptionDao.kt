package app.data

import com.tencent.mmkv.MMKV
import entity.ChapterSubscriptionEntity

/**
 * The chapters each user may read of a book, kept in the key-value store under
 * "chapter_subscription:<user>_<book>" as their ids joined by commas; id 0 stands for the whole book.
 */
class ChapterSubscriptionDao {
    private val store: MMKV = MMKV.mmkvWithID("chapter_subscription")

    private fun key(userId: Int, bookId: Int) = "chapter_subscription:${userId}_$bookId"

    /** The user's readable chapter ids of the book (0: the whole book). */
    fun get(userId: Int, bookId: Int): List<Int> =
        store.decodeString(key(userId, bookId), "").orEmpty().split(',').mapNotNull { it.toIntOrNull() }

    /** Adds the chapter; a whole-book entry is stored as id 0. */
    fun insert(entity: ChapterSubscriptionEntity) {
        val chapterId = if (entity.whole) 0 else entity.chapterId
        val ids = get(entity.userId, entity.bookId)
        if (chapterId !in ids) save(entity.userId, entity.bookId, ids + chapterId)
    }

    /** Replaces the user's chapter ids of the book. */
    fun save(userId: Int, bookId: Int, chapterIds: List<Int>) {
        store.encode(key(userId, bookId), chapterIds.joinToString(","))
    }

    /** Forgets the user's chapters of the book. */
    fun delete(bookId: Int, userId: Int) {
        store.encode(key(userId, bookId), "")
    }
}
