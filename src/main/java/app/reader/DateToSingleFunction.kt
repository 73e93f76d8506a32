/*
 * Depending on the fixed type, either turns a reading-time Int into a stream of component
 * resources from repository.reportReading, or pushes an already built resource into timeSubject;
 * both branches run with owner as receiver, so repository and timeSubject belong to the view
 * model.
 */
package app.reader

import app.model.FinishNotice
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState

class DateToSingleFunction(val owner: ReadingTimeViewModel, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return owner.run {
            when (type) {
                0 -> {
                    // Type 0 expects an Int; any other argument throws ClassCastException before
                    // the repository is called.
                    val date = p1 as Int
                    // Failures emit an error resource instead of an error signal.
                    repository.reportReading(ServiceLocator.getUserId(), date)
                        .map<ComponentResource<*>> { ComponentResource(SuccessState.instance, FinishNotice(it.nextInterval.toLong(), it.message, it.showNotice, it.finishIds)) }
                        .onErrorReturn { e: Throwable -> ComponentResource<Nothing>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(e, e), androidx.room.util.SharedHelpers.errorDescription("desc", e))) }
                }
                else -> {
                    // Forward the loaded result to the observers
                    timeSubject.onNext(p1 as ComponentResource<*>)
                    // Non-zero types return Unit, so callers get no stream from this branch.
                    Unit
                }
            }
        }
    }
}
