package comment2

/**
 * The reply list's title: how many comments there are and the sort the list is shown in.
 */
data class CommentSortKey(val commentCount: Int, val sortType: Int)
