package app.activitycenter

import app.error.ErrorReturnFunction
import app.network.rx.ErrorResolver
import app.resource.ComponentResource
import com.fentalix.app.FunctionAdapter
import app.brirevel.ResponseMapper
import com.fentalix.app.MapperFunction
import com.elritix.data.ModelMapper
import io.reactivex.internal.operators.single.SingleOnErrorReturn

/**
 * Type 0 turns a cursor into a page-request Single. Any other type pushes a loaded page to
 * eventSubject and returns Unit.
 */
class ActivityCenterLambda(viewModel: ActivityCenterViewModel, private val type: Int) :
    (Any?) -> Any {
    private val viewModel:  ActivityCenterViewModel = viewModel
    override fun invoke( param1: Any?): Any {
        when (type) {
            0 -> {
                // loads one page of activities starting at the given cursor
                val next = param1 as String
                // Each request asks for a page of 10 activities.
                val response = viewModel.repository.dataSource.remote.service.getActAllList(next, 10)
                val resolved = response.onErrorResumeNext(ErrorResolver(androidx.room.util.e_2.t(response), 25))
                val mapped = resolved.map(MapperFunction(14, ModelMapper(6)))
                val converted = mapped.map(FunctionAdapter(ResponseMapper(10), 9))
                // A failed request ends with a fallback value from ErrorReturnFunction instead of
                // an error signal.
                return SingleOnErrorReturn(converted, ErrorReturnFunction(9), null)
            }
            else -> viewModel.eventSubject.onNext(param1 as ComponentResource<*>)
        }
        return Unit
    }
}
