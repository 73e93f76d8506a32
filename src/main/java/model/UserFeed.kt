package model

/**
 * One feedback post of the user: its id (and the post it follows up, 0 for none), text, category,
 * images, the day and time it was sent (seconds) and its state.
 */
data class UserFeed(
    val feedId: Int,
    val parentId: Int,
    val content: String,
    val feedClass: Int,
    val images: List<String>,
    val time: String,
    val timeSeconds: Long,
    val status: Int
)
