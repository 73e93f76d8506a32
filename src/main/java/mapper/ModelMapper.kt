package mapper

import a3.MessageMapper
import app.model.BookSetEndRecommendList
import app.model.BookSetOtherBook
import com.elritix.data.bookset.network.model.BookSetEndRecommendListModel

/**
 * Maps the book detail's book-set answers to their models; kind 6 is the end-of-book recommendation
 * list, whose pos_id becomes the list's id.
 */
class ModelMapper(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val model = value as BookSetEndRecommendListModel
        val books = model.list.map {
            BookSetOtherBook(it.id, it.name, "", it.className, it.cover?.let { cover -> MessageMapper.toCoverImage(cover) }, it.score, it.totalPv)
        }
        return BookSetEndRecommendList(books, "", model.posId)
    }
}
