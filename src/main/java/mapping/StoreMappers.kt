package mapping

import app.model.Book
import app.model.DiscoverChannel
import app.model.DiscoverChannelList
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.SubRecommendModel
import model.RecommendPage

/** The store's models in the receiver form that the store repository calls. */
fun BookModel.toBook(): Book = ActOperationMapper.toBook(this)

/** The discover tab's channels, in the server's order. */
fun DiscoverChannelListModel.toChannelList(): DiscoverChannelList =
    DiscoverChannelList(list.map { DiscoverChannel(it.channelId, it.name) })

/** A channel page with each of its recommendation lists mapped. */
fun SubRecommendModel.toRecommendPage(): RecommendPage = RecommendPage(title, recommends.map { it.toRecommend3() })
