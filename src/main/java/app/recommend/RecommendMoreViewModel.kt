/*
 * Loads the recommendation page for one id and exposes its state through a BehaviorSubject that
 * the fragment observes. loadRecommend runs at construction and again on retry. It requests the id
 * with the cache's current section and page 0, then passes errors and the payload through adapter
 * steps. Any remaining error becomes a value, and the success result goes to ActionDispatcher,
 * which holds this view model.
 */
package app.recommend

import androidx.lifecycle.ViewModel
import androidx.room.util.SharedHelpers
import app.quasalix.TaggedCallback
import app.dispatch3.ActionDispatcher
import app.mission.TapjoyHandler
import app.model.StoreRecommend
import app.network.ApiService
import app.network.rx.ErrorResolver
import app.resource.ComponentResource
import com.elritix.data.CoreDataRepository
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper
import group.deny.h5.StepDispatcher
import com.fentalix.app.FunctionAdapter

class RecommendMoreViewModel(
    val repository: CoreDataRepository,
    val recommendId: String,
) : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * A BehaviorSubject replays its latest state, so a view that subscribes again after being
     * recreated gets the current state at once.
     */
    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<StoreRecommend?>>()

    init {
        loadRecommend()
    }

    /**
     * clear() disposes current subscriptions but leaves the container usable.
     */
    override fun onCleared() = disposables.clear()

    fun loadRecommend() {
        val dataSource = repository.coreStore
        val id = recommendId
        val section = dataSource.cache.getSection()
        val client = dataSource.remote
        val request = (client.api as ApiService).getMoreRecommend(id, section, 0)
        ErrorResolver.moshi
        val errorMapper = SharedHelpers.resolvedErrorResume(request)
        val resolved = request.onErrorResumeNext(FunctionAdapter(errorMapper, 25) as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val mapped = resolved.map(LambdaAdapter(ModelMapper(22), 11))
        val stepped = mapped.map(TapjoyHandler(StepDispatcher(16), 20))
        // After onErrorReturn the Single no longer fails, so the bare subscribe() below has no
        // error to leave unhandled.
        val recovered = stepped.onErrorReturn(TaggedCallback(25)::apply)
        disposables.add(
            recovered.doOnSuccess(TapjoyHandler(ActionDispatcher(this, 27), 21)).subscribe()
        )
    }
}
