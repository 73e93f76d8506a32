package app.recommend

import androidx.lifecycle.s1_2
import androidx.room.util.e_2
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
import shared.Singletons

class RecommendMoreViewModel(
    val repository: CoreDataRepository,
    val recommendId: String,
) : s1_2() {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<StoreRecommend?>>()

    /**
     * Loading starts as soon as the view model is created, before any view observes resultSubject.
     */
    init {
        loadRecommend()
    }

    /**
     * Disposes every request subscription added by loadRecommend.
     */
    override fun d() = disposables.clear()

    /**
     * Each call adds another subscription to disposables; earlier requests are not cancelled.
     */
    fun loadRecommend() {
        val dataSource = repository.dataSource
        val id = recommendId
        val section = dataSource.settings.section()
        val client = dataSource.client
        val request = (client.service as ApiService).storeRecommend(id, section, 0)
        Singletons.lazyInstance
        val errorMapper = e_2.t(request)
        val resolved = io.reactivex.internal.operators.single.f_2(request, ErrorResolver(errorMapper, 25), 1)
        val mapped = io.reactivex.internal.operators.single.f_2(resolved, LambdaAdapter(ModelMapper(22), 11), 2)
        val stepped = io.reactivex.internal.operators.single.f_2(mapped, TapjoyHandler(StepDispatcher(16), 20), 2)
        val recovered = io.reactivex.internal.operators.single.i(stepped, TaggedCallback(25), null)
        // Kept in disposables so that d() releases the request.
        disposables.add(
            io.reactivex.internal.operators.single.e_2(
                recovered,
                TapjoyHandler(ActionDispatcher(this, 27), 21),
                1
            ).f()
        )
    }
}
