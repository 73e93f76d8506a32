package task

import app.model.Message
import app.network.ApiService
import group.deny.fentalix.injection.RepositoryProvider
import java.util.concurrent.Callable

/**
 * Follows ([follow] true) or stops following the book's updates from its chapter [chapterId]: the
 * book joins or leaves the user's chase-update list. Gives the server's answer.
 */
class ChapterFollowTask(
    val repository: Any,
    val bookId: Int,
    val chapterId: Int,
    val userId: Int,
    val follow: Boolean,
) : Callable<Message> {

    override fun call(): Message {
        val api = RepositoryProvider.store.remote.api as ApiService
        val reply = if (follow) {
            api.addChaseUpdateBook(bookId.toString())
        } else {
            api.deleteChaseUpdateBooks(intArrayOf(bookId))
        }
        return reply.blockingGet().let { Message(it.code, it.desc) }
    }
}
