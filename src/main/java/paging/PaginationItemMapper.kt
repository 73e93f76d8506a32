package paging

import a3.MessageMapper
import com.elritix.common.network.model.CommentModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.BookModel
import mapping.ActOperationMapper

/**
 * Maps one item of a server page to the app's model: comments and books by their mappers, anything else as it is.
 * [model] is the page the item belongs to; [kind] only tells the call sites apart.
 */
class PaginationItemMapper(val model: PaginationModel<*>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (item) {
        is CommentModel -> MessageMapper.toComment(item)
        is BookModel -> ActOperationMapper.toBook(item)
        else -> item
    }
}
