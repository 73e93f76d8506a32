/*
 * Acts as a single function whose behavior is fixed by the action code given at construction.
 * Codes 0, 1, 3, 5 and 8 cast the input and push it onto one of the view model's subjects. Code 6
 * wraps a ShareInfo in a success resource, and code 7 turns an error into an error resource, both
 * on signInEvents. Codes 2 and 4, and every other code, build a Single request chain through
 * ApiService. Each chain stores, remaps errors, maps and then handles the result, and the caller
 * must subscribe to run it.
 */
package app.mission

import app.dispatch3.ActionDispatcher
import unlocked.ResultMapper as ErrorFallback
import app.network.rx.ErrorResolver
import app.model.BenefitItem
import app.model.ShareInfo
import app.model.User
import app.network.ApiService
import app.resource.ComponentResource
import resource.SuccessState
import app.resource.ErrorResource
import com.fentalix.app.FunctionAdapter
import callbacks.ErrorMapping
import com.fentalix.app.DataFunction
import com.elritix.data.ModelMapper2
import com.elritix.data.RepositoryConsumer
import com.elritix.data.network.request.WelfareFinishModel
import com.elritix.data.network.request.WelfareReceiveModel
import group.deny.h5.H5Function
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.Single

/**
 * Handles one [action] of the welfare page: either forwards a value to a subject of
 * [viewModel] or builds the matching welfare request.
 */
class MissionActionHandler(val viewModel: WelfareViewModel, val action: Int) :
    (Any?) -> Any {
    /**
     * The type of source depends on the action; a mismatched input fails the cast with a
     * ClassCastException.
     */
    override fun invoke(source: Any?): Any {
        return when (action) {
            0 -> viewModel.refreshTrigger.onNext(source as User)
            1 -> viewModel.signInError.onNext(source as ComponentResource<*>)
            2 -> {
                val day = source as Int
                val repository = viewModel.repository
                val store = repository.coreStore
                // The user id comes from the stored preferences and is sent with 0 as the second
                // argument of signContinued.
                val userId = store.preferences.getSection()
                val recommend = (store.remote.api as ApiService).signContinued(userId, 0)
                // The saving step sits before onErrorResumeNext, so the repository is written only
                // when the request succeeds.
                val saved = recommend.doOnSuccess(DataFunction(18, RepositoryConsumer(repository, 2)))
                ErrorResolver.moshi
                val scheduled = saved.onErrorResumeNext(FunctionAdapter(ErrorMapping(26), 25))
                val mapped = scheduled.map(DataFunction(19, com.elritix.data.ModelMapper2(9)))
                val handled = mapped.map(TapjoyHandler(H5Function(13), 5))
                // Any error left after the mapping steps is replaced by a value from
                // ErrorFallback(21) instead of reaching the subscriber.
                SingleOnErrorReturn(handled, ErrorFallback(21), null)
            }
            3 -> viewModel.benefitsState.onNext(source as ComponentResource<*>)
            4 -> { // receive
                val repository = viewModel.repository
                val benefit = source as BenefitItem
                val id = benefit.id
                when {
                    // hasHang selects receiveReuseWelfare; otherwise receiveWelfare is used. Each
                    // path has its own consumer, mapper and error handling.
                    benefit.hasHang -> {
                        val remote = repository.coreStore.remote
                        // A single benefit id is wrapped in a list and then an int array, because
                        // the request model takes an array of ids.
                        val ids = arrayListOf(id)
                        val response = (remote.api as ApiService)
                            .receiveReuseWelfare(WelfareReceiveModel(ids.toIntArray()))
                        val saved = response.doOnSuccess(DataFunction(16, RepositoryConsumer(repository, 1)))
                        ErrorResolver.moshi
                        val scheduled = saved.onErrorResumeNext(FunctionAdapter(ErrorMapping(26), 25))
                        val mapped = scheduled.map(DataFunction(17, ModelMapper2(8)))
                        val handled = mapped.map(TapjoyHandler(MissionMapper(0, benefit), 1))
                        // Unlike the other chains, this one recovers from errors by switching to
                        // another Single rather than by returning a fallback value.
                        handled.onErrorResumeNext(TapjoyHandler(H5Function(12), 2) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Any?>>)
                    }
                    else -> {
                        val remote = repository.coreStore.remote
                        val ids = arrayListOf(id)
                        val response = (remote.api as ApiService)
                            .receiveWelfare(WelfareReceiveModel(ids.toIntArray()))
                        val saved = response.doOnSuccess(DataFunction(11, RepositoryConsumer(repository, 0)))
                        ErrorResolver.moshi
                        val scheduled = saved.onErrorResumeNext(FunctionAdapter(ErrorMapping(26), 25))
                        val mapped = scheduled.map(DataFunction(12, ModelMapper2(5)))
                        val handled = mapped.map(TapjoyHandler(MissionMapper(1, benefit), 3))
                        SingleOnErrorReturn(handled, ErrorFallback(18), null)
                    }
                }
            }
            5 -> viewModel.signInResult.onNext(source as ComponentResource<*>)
            // Success and failure, from code 7, share signInEvents, so one observer sees both
            // outcomes as resources.
            6 -> viewModel.signInEvents.onNext(
                ComponentResource(
                    SuccessState.instance,
                    source as ShareInfo
                )
            )
            7 -> {
                val error = source as Throwable
                val events = viewModel.signInEvents
                // The code and the description are both read from the same throwable and sent
                // together as one error resource.
                val code = androidx.room.util.SharedHelpers.errorCode(error, error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                events.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
            }
            8 -> viewModel.loadTrigger.onNext(source as ComponentResource<*>)
            else -> {
                // The else branch catches every unlisted code, including negative ones; the source
                // must then be the task id as an Int.
                val id = source as Int
                val repository = viewModel.repository
                val response = (repository.coreStore.remote.api as ApiService)
                    .finishReuseTasks(WelfareFinishModel(intArrayOf(id)))
                // This chain has no doOnSuccess step, so finishing tasks writes nothing to the
                // repository here.
                val mapped = response.map(DataFunction(15, ModelMapper2(7)))
                ErrorResolver.moshi
                val scheduled = mapped.onErrorResumeNext(FunctionAdapter(ErrorMapping(26), 25))
                val handled = scheduled.map(TapjoyHandler(ActionDispatcher(id, 26), 4))
                SingleOnErrorReturn(handled, ErrorFallback(19), null)
            }
        }
    }
}
