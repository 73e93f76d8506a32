/*
 * Depending on the fixed type, either sends the given welfare ids to the remote receive API and
 * wraps the reply in a component resource, or pushes an already built resource into resultSubject;
 * both branches use the chapter view model as receiver.
 */
package app.reader

import app.resource.ComponentResource
import app.resource.ErrorResource
import com.elritix.data.network.request.WelfareReceiveModel
import resource.SuccessState

class WelfareReceiveFunction(val owner: ChapterViewModel, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return owner.run {
            when (type) {
                0 -> {
                    // Type 0 needs an IntArray; any other argument throws ClassCastException
                    // before the request is built.
                    val idArray = p1 as IntArray
                    // Failures emit an error resource instead of an error signal.
                    repository.coreStore.remote.api.receiveWelfare(WelfareReceiveModel(idArray))
                        .map<ComponentResource<*>> { ComponentResource(SuccessState.instance, it) }
                        .onErrorReturn { ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it))) }
                }
                else -> {
                    // Forward the receive result to the observers
                    resultSubject.onNext(p1 as ComponentResource<*>)
                    // Non-zero types return Unit rather than a stream.
                    Unit
                }
            }
        }

    }
}
