/*
 * Pairs a discover channel id with a display name that can be changed.
 */
package app.model

data class DiscoverChannel(
    val channelId: String, // 频道id
    var name: String, // 频道名称
)
