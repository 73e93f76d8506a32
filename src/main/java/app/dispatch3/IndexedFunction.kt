package app.dispatch3

import app.model.GenreGroupList
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState

/**
 * The steps of the genre list and reading-time chains, [kind] picking one: 0 wraps a loaded
 * genre list as a success, 1 turns a failure into an error result, 3 lets a reading-time report
 * through only while a user is signed in.
 */
class IndexedFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ComponentResource(SuccessState.instance, p1 as GenreGroupList)
        1 -> {
            val error = p1 as Throwable
            ComponentResource<Nothing>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(error, error), androidx.room.util.SharedHelpers.errorDescription("desc", error)))
        }
        else -> ServiceLocator.getUserId() > 0
    }
}
