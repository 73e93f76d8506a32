package app.book.entity

/**
 * 书籍
 */
data class BookEntity(
    /**
     * 书籍ID
     */
    val bookId: Int,
    /**
     * 书籍名
     */
    val name: String,
    /**
     * 章节总数
     */
    val chapterCount: Int,
    /**
     * 作家名
     */
    val authorName: String,
    /**
     * 作家ID
     */
    val authorId: Int,
    /**
     * 封面
     */
    val cover: ImageEntity?,
    /**
     * 简介
     */
    val caption: String,
    /**
     * 短简介
     */
    val shortCaption: String,
    /**
     * 类目
     */
    val category: String,
    /**
     * 子类目
     */
    val subcategory: String,
    /**
     * 最后一章的ID
     */
    val lastChapterId: Int,
    /**
     * 最后一章的名字
     */
    val lastChapterTitle: String,
    /**
     * 章节更新时间
     */
    val chapterUpdateTime: Long,
    /**
     * 票数
     */
    val voteNumber: Int,
    /**
     * 阅读数
     */
    val readNumber: Int,
    /**
     * 状态
     */
    val status: Int,
    /**
     * 标签
     */
    val label: String,
    val tags: String,
    /**
     * 总字数
     */
    val wordCount: Int,
    val sectionId: Int,
    val entireSubscribe: Boolean,
    /**
     * 更新时间
     */
    val bookUpdateTime: Long,
    /**
     * 书籍章节更新时间戳
     */
    val chapterLatestUpdate: Long,
    val evaluation: String,
    val bookUpdateState: Boolean,
    /**
     * 评分
     */
    val score: Float,
    val bookTag: String,
    val createTime: Long,
    /**
     * 版权信息
     */
    val copyright: String,
    /**
     * 是否原创
     */
    val isOriginal: Int,
    val ageClass: String,
    /**
     * 作家主页链接
     */
    val authorHomeLink: String,
    val totalPv: String,
    /**
     * vip标签
     */
    val vipBookLabel: Int,
    /**
     * 是否vip书籍
     */
    val bookVip: Int,
    val isVipPreempt: Int,
    /**
     * 是否为短篇
     */
    val isShortStory: Boolean,
    val subclassId: Int,
    val sourceTotalPv: Int
)
