package app.book.entity

/**
 * Every field has a default, so an instance can be built with no arguments and filled in later;
 * only bookType defaults to 1. Equality and hash cover every field, including the mutable ones.
 */
data class BookShelfEntity(
    var userId: Int = 0, //用户Id
    var sectionId: Int = 0, //多版块Id
    var bookStatus: Int = 0, //书状态
    var bookUpdate: Long = 0, //书更新时间
    var bookChapters: Int = 0, //总章节数
    var lastChapterId: Int = 0, //最后更新章节ID
    var lastChapterTitle: String = "", //章节标题
    var isGive: Int = 0, //免广告次数
    var bookId: Int = 0, //bookId
    var bookName: String = "", //书名
    var subClassName: String = "", //子分类
    var cover: ImageEntity? = null,
    var badgeText: String = "", //角标
    var badgeColor: String = "", //角标颜色
    var tId: String = "", //动漫Id
    var folderName: String = "", //书架分类名
    var orderFile: Float = 0f, //用户排序
    var order: Float = 0f, //用户排序
    var top: Int = 0, //是否置顶
    var createTime: Long = 0, //创建时间
    var bookUpdateState: Boolean = false, //书是否更新
    var bookChecked: Int = 0, //批量操作选中项
    val totalPv: String = "", //作品指数
    val sourceTotalPv: Int = 0, // 作品指数值
    var bookType: Int = 1
)
