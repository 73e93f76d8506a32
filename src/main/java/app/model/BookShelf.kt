/*
 * Holds one book entry on a user's shelf: its cover, corner badge, latest chapter, order values
 * and selection state. Every field is read-only except bookUpdateState, which can be changed in
 * place.
 */
package app.model

import com.elritix.domain.model.Image

/**
 * subclassName defaults to "default" and bookType to 1. Every other field must be passed in.
 */
data class BookShelf(
    val sectionId: Int,
    val bookStatus: Int,
    val bookUpdate: Long,
    val bookChapters: Int,
    val lastChapterId: Int, // 最新章节id
    val lastChapterTitle: String, // 最新章节的最后章节名
    val isGive: Int, // 是否赠书
    val cover: Image?, // 封面
    val badgeText: String, // 角标文字
    val badgeColor: String, // 角标颜色
    val tId: String,
    val bookId: Int, // 书籍id
    val folderName: String,
    val userId: Int, // 用户id
    val bookName: String, // 书籍名称
    val subClassName: String, // 子类名称
    val orderFile: Float,
    val order: Float,
    val top: Int,
    val createTime: Long, // 创建时间
    var bookUpdateState: Boolean,
    val subclassName: String = "default", // 子类名称
    val bookChecked: Boolean, // 是否选中
    val totalPv: String, // 总阅读
    val sourceTotalPv: Int,
    val bookType: Int = 1, // 书籍类型
)
