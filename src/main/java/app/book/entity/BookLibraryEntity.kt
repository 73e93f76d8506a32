/*
 * Holds one user's reading and shelf state for one book, with every field defaulted so an empty
 * record can be built. The hand-written equals and hashCode cover the same fifteen constructor
 * properties, so two records match only when every field matches, reading position and timestamps
 * included.
 */
package app.book.entity

/**
 * Most properties are var, and changing any of them changes equals and hashCode, so an instance
 * must not be mutated while it is a key in a hash-based map or set.
 */
data class BookLibraryEntity(
    /**
     * 书籍ID
     */
    var bookId: Int = 0,
    /**
     * 章节ID
     */
    var chapterId: Int = 0,
    val chapterPosition: Int = 0,
    /**
     * 章节内容阅读位置
     */
    var indexPosition: Int = 0,
    /**
     * 章节名称
     */
    var chapterTitle: String = "",
    /**
     * 阅读时间
     */
    var readTime: Long = 0,
    /**
     * 是否收藏
     */
    var favorite: Boolean = false,
    /**
     * 是否自动订阅
     */
    val autoSubscribe: Boolean = false,
    /**
     * 收藏时间
     */
    var favTime: Long = 0,
    val isGive: Int = 0,
    /**
     * 用户ID
     */
    var uid: Int = 0,
    /**
     * 书籍角标
     */
    val badgeText: String = "",
    /**
     * 角标颜色
     */
    val badgeColor: String = "",
    val firstChapterId: Int = 0,
    var bookType: Int = 1
) {
    override fun equals(other: Any?): Boolean {
        // A different type, including null, is never equal; subclasses are not possible because
        // the data class is final.
        if (this === other) return true
        if (other !is BookLibraryEntity) return false

        if (bookId != other.bookId) return false
        if (chapterId != other.chapterId) return false
        if (chapterPosition != other.chapterPosition) return false
        if (indexPosition != other.indexPosition) return false
        if (chapterTitle != other.chapterTitle) return false
        if (readTime != other.readTime) return false
        if (favorite != other.favorite) return false
        if (autoSubscribe != other.autoSubscribe) return false
        if (favTime != other.favTime) return false
        if (isGive != other.isGive) return false
        if (uid != other.uid) return false
        if (badgeText != other.badgeText) return false
        if (badgeColor != other.badgeColor) return false
        if (firstChapterId != other.firstChapterId) return false
        if (bookType != other.bookType) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, starting from
     * bookId; for example bookId 1 and chapterId 2 give 31 * 1 + 2 = 33 after two steps. Int
     * arithmetic wraps silently on overflow, so large results are simply negative or truncated
     * values.
     */
    override fun hashCode(): Int {
        var result = bookId
        result = 31 * result + chapterId
        result = 31 * result + chapterPosition
        result = 31 * result + indexPosition
        result = 31 * result + chapterTitle.hashCode()
        // Long and Boolean fields go through hashCode() because they cannot be added to an Int
        // directly.
        result = 31 * result + readTime.hashCode()
        result = 31 * result + favorite.hashCode()
        result = 31 * result + autoSubscribe.hashCode()
        result = 31 * result + favTime.hashCode()
        result = 31 * result + isGive.hashCode()
        result = 31 * result + uid
        result = 31 * result + badgeText.hashCode()
        result = 31 * result + badgeColor.hashCode()
        result = 31 * result + firstChapterId.hashCode()
        result = 31 * result + bookType.hashCode()
        return result
    }
}
