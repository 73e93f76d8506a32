package pagination

import a3.MessageMapper
import com.elritix.common.network.model.PaginationModel
import model.CommentPage

/** This server page as a CommentPage, its items mapped by [items]. */
fun <T, R> PaginationModel<T>.toPage(items: () -> List<R>): CommentPage<R> = MessageMapper.toCommentPage(this, items)
