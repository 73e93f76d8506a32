package app.book.entity

/**
 * No defaults, so every field must be supplied; only cover may be null.
 */
data class DownloadEntity(
    val userId: Int, //用户Id
    val bookId: Int, //bookId
    val bookName: String, //书名
    val subClassName: String, //子分类
    val cover: ImageEntity?,
    val downloadState: Int, //下载状态1：暂停\0：下载中
    val downloadedChapterNum: Int, //已下载
    val chapterId: Int, //章节Id
    val updateTime: Long,
    val downloadingChapterNum: Int//选中未下载
)
