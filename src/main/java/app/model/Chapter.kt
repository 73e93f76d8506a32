package app.model

import com.elritix.domain.model.VideoInfo

/**
 * The model class for an element in a chapter list
 */
data class Chapter(
  val id: Int,
  val bookId: Int,
  val title: String,
  val vip: Int,
  val code: Int = 0,
  val sequence: Int = 0,
  val wordCount: Int = 0,
  val pubTime: Int = 0,
  val price: Int,
  val audioDuring: Long = -1L,
  val videoInfo: VideoInfo?,
  val chapterCode: Int
)
