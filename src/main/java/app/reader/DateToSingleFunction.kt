package app.reader

import app.provider3.ServiceLocator
import app.resource.ComponentResource

class DateToSingleFunction(val owner: ReadingTimeViewModel, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return owner.run {
            // Type 0 takes an Int date and returns the request stream. Any other type takes a
            // ComponentResource and returns Unit.
            when (type) {
                0 -> {
                    val date = p1 as Int
                    // Failures emit ComponentResource.Error instead of an error signal.
                    repository.getReadingTime(ServiceLocator.getUserId(), date)
                        .map<ComponentResource<*>> { ComponentResource.Success(it) }
                        .onErrorReturn { ComponentResource.Error() }
                }
                else -> {
                    // Forward the loaded result to the observers
                    readingTimeResult.onNext(p1 as ComponentResource<*>)
                    Unit
                }
            }
        }
    }
}
