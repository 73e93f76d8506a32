package entity

/** A chapter the user may read (table `subscribe`, bought or read); [whole] with chapter id 0 stands for the whole book. */
data class ChapterSubscriptionEntity(
    val whole: Boolean,
    val bookId: Int,
    val chapterId: Int,
    val userId: Int
)
