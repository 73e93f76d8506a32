/*
 * Bundles a book's average score and comment count with a UserScoreInfo value.
 */
package app.model

data class BookDetailScore(
    val scoreBean: UserScoreInfo,
    val bookScore: Float,
    val commentNum: Int
) {
    override fun toString(): String =
        "BookDetailScoreInfo(scoreBean=$scoreBean, bookScore=$bookScore, commentNum=$commentNum)"
}
