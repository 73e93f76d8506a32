package app.model

/**
 * allTotal and commentInfo are nullable, so readers must handle their absence.
 */
data class CommentPagination(
    val data: List<Comment>, // 评论列表
    val total: Int, // 评论总数
    val next: Int?, // 下一页的pageEnd
    val allTotal: Int?, //评论总数(包括回复的评论数)
    val commentInfo: Comment?
)
