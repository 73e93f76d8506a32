package app.model

import com.elritix.domain.model.State

/**
 * One section of a store or channel page: its heading and timers, and the books, ranking tabs,
 * tags, genres, channels or banners it shows. state is the section's own load state; it is not a
 * constructor field, so copy() starts it at LOADING again.
 */
data class StoreRecommend(
    val id: Int,
    val title: String,
    val subtitle: String,
    val type: Int,
    val position: Int,
    val scheme: String,
    val sensor_keyword: String,
    val elapseTime: Long,
    val limitedTimeLeft: Long,
    val discountFrom: String,
    val discountTo: String,
    val books: List<Book>,
    val titles: List<RankTitle>,
    val rankTitles: List<RankTitle>,
    val topTags: List<RankTitle>,
    val tags: List<TopTag>,
    val genres: List<StoreCategory2>,
    val channels: List<Channel>,
    val channelsWithTitle: List<Banner>
) {
    var state: State = State.LOADING

    /** The next_id that the next page is asked from (the discount list pages by it); 0 when none was sent. */
    @JvmField
    var nextOffset: Int = 0
}
