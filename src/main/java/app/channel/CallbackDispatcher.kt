/*
 * Adapts one target object to an RxJava Consumer, an RxJava Function and a SwipeRefreshLayout
 * refresh listener, with kind choosing which type target is cast to before it is invoked. A kind
 * that does not match the target's real type fails with ClassCastException at the first call, not
 * at construction.
 */
package app.channel

import com.elritix.data.DispatchLambda
import app.resource.ComponentResource
import app.mapping2.ModelMapper
import profile.ProfileUpdateAction
import actiondialog.DialogUpdateCallback
import z2.Refresher
import z2.SwipeRefreshHost

class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any>, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    /**
     * Ignores kind; target must be a SwipeRefreshHost whose refresher value is a Refresher.
     */
    override fun onRefresh() {
        val refresher = (target as SwipeRefreshHost).refresher.value as Refresher
        refresher.refresh()
    }

    /**
     * Used as a doOnNext or doOnSuccess consumer; for example, kind 8 with a BookListLoadFunction
     * pushes a load-more result into the view model.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0, 1, 2, 3 -> (target as HomeResultHandler).invoke(value)
            4 -> (target as DispatchLambda).invoke(value)
            5, 6, 11, 12, 13, 14 -> (target as ChannelAction).invoke(value)
            8, 16 -> (target as BookListLoadFunction).invoke(value)
            18, 19, 20, 21 -> (target as ProfileUpdateAction).invoke(value)
            22, 23 -> (target as DialogUpdateCallback).invoke(value)
            25 -> (target as kotlin.sequences.ResultCallback).invoke(value)
            else -> (target as kotlin.sequences.ResultCallback).invoke(value)
        }
    }

    /**
     * Used as a map step, so the returned object becomes the next stream value; kind 7 casts
     * ModelMapper's output to ComponentResource, so any other result type fails here.
     */
    override fun apply(p0: Any): Any {
        when (kind) {
            7, 15, 17 -> return (target as ModelMapper).invoke(p0) as ComponentResource<*>
            9 -> return (target as BookListLoadFunction).invoke(p0) as ComponentResource<*>
            10 -> return (target as ChannelAction).invoke(p0) as List<*>
            else -> return (target as ModelMapper).invoke(p0) as ComponentResource<*>
        }
    }
}
