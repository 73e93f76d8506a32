package app.reader

import app.resource.ComponentResource

class WelfareReceiveFunction(val owner: ChapterViewModel, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return owner.run {
            when (type) {
                // Type 0 takes an IntArray of ids and returns the request stream. Any other type
                // takes a ComponentResource and returns Unit.
                0 -> {
                    val idArray = p1 as IntArray
                    // Failures emit ComponentResource.Error instead of an error signal.
                    repository.receiveWelfare(idArray.toList())
                        .map<ComponentResource<*>> { ComponentResource.Success(it) }
                        .onErrorReturn { ComponentResource.Error() }
                }
                else -> {
                    // Forward the receive result to the observers
                    welfareReceiveResult.onNext(p1 as ComponentResource<*>)
                    Unit
                }
            }
        }

    }
}
