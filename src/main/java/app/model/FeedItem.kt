/*
 * Plain class, so equality is by identity; feedPubtime and feedTypeContent are bare parameters
 * that no property keeps.
 */
package app.model

class FeedItem(
    val feedId: Int,
    val userNick: String,
    val userAvatar: String,
    val feedContent: String,
    feedPubtime: String,
    val feedTimestamp: Long,
    val feedType: Int,
    feedTypeContent: String,
    val feedImages: List<String>,
    val feedStatus: Int,
    val pinned: Boolean,
)
