package app.book.entity

/**
 * Pairs a BookEntity with reading position and favourite state; every field is required and none
 * may be null.
 */
data class ExtendBookEntity(
    val book: BookEntity,
    val bookId: Int, //bookId
    val chapterId: Int, //chapterId
    val chapterPosition: Int, //章节阅读位置
    val indexPosition: Int, //章节内位置
    val chapterTitle: String, //章节名
    val readTime: Long,
    val favorite: Boolean, //是否收藏
    val autoSubscribe: Boolean, //收藏是否自动订阅
    val favTime: Long, //收藏时间
    val isGive: Int, //是否赠品
    val uid: Int, //uid
    val badgeText: String, //角标
    val badgeColor: String, //角标颜色
    val firstChapterId: Int,
    val bookType: Int
)
