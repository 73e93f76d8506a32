package app.model

import com.elritix.domain.model.Image

/**
 * Data Model for Download
 */
data class Download(
  val userId: Int,
  val bookId: Int,
  val bookName: String,
  val subClassName: String,
  val cover: Image?,
  val downloadState: Int,
  val downloadedChapterNum: Int,
  val chapterId: Int,
  val updateTime: Long,
  val downloadingChapterNum: Int
)
