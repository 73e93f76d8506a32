package app.model

/**
 * Bookmark Data Model
 */
data class Bookmark constructor(
  var id: Int?,
  var bookId: Int,
  var chapterId: Int,
  var chapterPosition: Int,
  var indexPosition: Int,
  var chapterTitle: String,
  var markDesc: String,
  var createTime: Long,
  var userId: Int
)
