package app.book.entity

data class BookmarkEntity(
    val bookId: Int, //bookId
    val chapterId: Int, //chapterId
    val chapterPosition: Int, //章节阅读位置
    val indexPosition: Int, //章节内位置
    val chapterTitle: String, //章节名
    val markDesc: String, //标签描述
    val createTime: Long, //创建时间
    val userId: Int //UserId
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore this state.
     */
    var extraState = 0 //点击的额外状态，目前标示选中状态
}
