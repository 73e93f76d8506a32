package model

/** The staff's reply to a feedback post: who answered, the text, when (text and seconds) and its images. */
data class FeedDetailReply(
    val name: String,
    val content: String,
    val time: String,
    val timeSeconds: Long,
    val images: List<String>
)
