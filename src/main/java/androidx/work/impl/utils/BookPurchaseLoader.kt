// The app's book and purchase loaders that callers reach under this name, chosen by kind: kind 2 streams the
// chapters bought of book [id] (a ChapterDataRepository), kind 3 gives book [id] (a CoreDataRepository), from the
// device when it is kept there, else from the server.
package androidx.work.impl.utils

import app.model.ChapterPurchaseInfo
import com.elritix.data.ChapterDataRepository
import com.elritix.data.CoreDataRepository
import com.elritix.data.network.request.BookBatchModel
import entitymapper.toBook
import io.reactivex.Flowable
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import java.util.concurrent.Callable

class BookPurchaseLoader(private val repository: Any, private val id: Int, private val kind: Int) : Callable<Any>, Publisher<Any> {
    override fun call(): Any {
        val store = (repository as CoreDataRepository).coreStore
        store.local.database.chapterDao().findById(id)?.let { return it.toBook() }
        val book = store.remote.api.getBooksBatch(BookBatchModel(intArrayOf(id), true)).blockingGet().first()
        return android.support.v4.media.session.AppHelpers.toBook(book)
    }

    override fun subscribe(subscriber: Subscriber<in Any>) {
        (repository as ChapterDataRepository).observePurchasedChapters(id)
            .map<Any> { ChapterPurchaseInfo(it.toIntArray(), false) }
            .subscribe(subscriber)
    }
}
