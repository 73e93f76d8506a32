// The app's page-recommendation source that callers reach under this name: the books the server recommends for
// [appPage] in the current section, [size] of them (the server's count when null).
package androidx.credentials.playservices

import com.elritix.data.CoreDataRepository
import com.elritix.data.network.model.RecommendModel
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class PageRecommendSource(
    private val owner: Any?,
    private val repository: CoreDataRepository,
    private val appPage: String?,
    private val size: Int?,
) : FlowableOnSubscribe<RecommendModel> {
    override fun subscribe(emitter: FlowableEmitter<RecommendModel>) {
        val store = repository.coreStore
        val request = store.remote.api.getRecommend(appPage, store.preferences.getSection(), size)
        emitter.setDisposable(request.subscribe({
            emitter.onNext(it)
            emitter.onComplete()
        }, { emitter.tryOnError(it) }))
    }
}
