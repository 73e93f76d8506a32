package app.book.entity

/**
 * chapterTitle may be null here, unlike in ExtendBookEntity, so check it before use.
 */
data class ExtendBookShelfEntity(
    val bookShelf: BookShelfEntity,
    val chapterId: Int, //chapterId
    val chapterPosition: Int, //章节阅读位置
    val indexPosition: Int, //章节内位置
    val chapterTitle: String?, //章节名
    val readTime: Long,
    val favorite: Boolean, //是否收藏
    val autoSubscribe: Boolean, //收藏是否自动订阅
    val favTime: Long //收藏时间
)
