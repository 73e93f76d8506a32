/*
 * A function object whose type picks one of two steps of the view model's paging pipeline. Type 0
 * turns a cursor into a Single request for one page. Any other type publishes a resource on the
 * view model's eventSubject and returns Unit.
 */
package app.activitycenter

import app.network.rx.ErrorResolver
import app.network.ApiService
import app.resource.ComponentResource
import com.fentalix.app.FunctionAdapter
import app.data.Counter
import app.mapping2.ModelMapper
import com.elritix.data.ModelMapper2
import io.reactivex.Single

class ActivityCenterLambda(viewModel: ActivityCenterViewModel, private val type: Int) :
    (Any?) -> Any {
    private val viewModel:  ActivityCenterViewModel = viewModel
    override fun invoke( param1: Any?): Any {
        when (type) {
            0 -> {
                // loads one page of activities starting at the given cursor
                val next = param1 as String
                // Requests 10 items from the remote API starting at cursor next. A parameter that
                // isn't a String fails the cast with ClassCastException.
                val response = (viewModel.repository.coreStore.remote.api as ApiService).getChargeTasks(next, 10)
                val resolved = response.onErrorResumeNext { error: Throwable -> Single.error(ErrorResolver.resolveError(error)) }
                val mapped = resolved.map(FunctionAdapter<Any?>(ModelMapper2(6), 14))
                // Turning errors into a value matters here: an error reaching the view model's
                // flatMapSingle would end the whole query stream, so later queries would never
                // load.
                val converted = mapped.map(FunctionAdapter<Any?>(Counter(10), 9))
                // A failed request ends with an error resource from ModelMapper(20) instead of
                // an error signal.
                return converted.onErrorReturn { error -> ModelMapper(20).invoke(error) }
            }
            else -> viewModel.eventSubject.onNext(param1 as ComponentResource<*>)
        }
        return Unit
    }
}
