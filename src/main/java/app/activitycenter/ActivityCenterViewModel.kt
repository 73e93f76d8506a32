/*
 * Turns each cursor sent through submitQuery into a page request and republishes every result on
 * eventSubject. The pipeline is built in init and disposed in onCleared.
 */
package app.activitycenter

import androidx.lifecycle.ViewModel
import app.resource.ComponentResource
import com.fentalix.app.FunctionAdapter
import com.elritix.data.CoreDataRepository
import io.reactivex.internal.functions.Functions

class ActivityCenterViewModel constructor(repository: CoreDataRepository) : ViewModel() {

    private val querySubject = io.reactivex.subjects.PublishSubject.create<String>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

     val repository = repository
    /**
     * A BehaviorSubject replays its latest resource, so a subscriber that arrives after the first
     * page has loaded still receives that page.
     */
    val eventSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<*>>()



    init {
        // each query is turned into a page request, loaded pages are pushed to eventSubject
        val v = querySubject.flatMapSingle(FunctionAdapter(7) { ActivityCenterLambda(this, 0).invoke(it) as io.reactivex.Single<Any> })
        disposables.add(v.doOnNext(FunctionAdapter(ActivityCenterLambda(this, 1), 8)).subscribe())


        // This call must follow the subscription above: querySubject is a PublishSubject, which
        // drops items sent before it has a subscriber.
        submitQuery("")
    }

    fun submitQuery(next: String) {
        querySubject.onNext(next)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
