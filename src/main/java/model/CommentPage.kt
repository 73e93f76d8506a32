package model

/**
 * One page of a paged list: its items, the total count, the next page's cursor (negative when
 * there is none) and the page limit.
 */
data class CommentPage<T>(val list: List<T>, val total: Int, val nextPage: Int?, val limit: Int = 0) {
    val data: List<T> get() = list

    val next: Int? get() = nextPage
}
