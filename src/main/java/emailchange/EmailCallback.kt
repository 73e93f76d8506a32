/*
 * Maps an integer kind to one action on a ChangeEmailViewModel. Kinds 0, 2 and 4 forward the value
 * to a subject, while kind 3 and any unknown kind turn a Throwable into a Message2 on
 * errorSubject. A value of the wrong type throws ClassCastException.
 */
package emailchange

import kotlin.reflect.ErrorAndPagerHelpers
import app.model.Message2
import app.model.User

class EmailCallback(
    private val owner: ChangeEmailViewModel,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> owner.codeSentSubject.onNext(p1 as User)
            // Kind 1 ignores p1 and returns what fetchUser() gives without subscribing to it.
            1 -> owner.repository.fetchUser()
            2 -> owner.resultSubject.onNext(p1 as Message2)
            3 -> {
                val error = p1 as Throwable
                owner.errorSubject.onNext(Message2(ErrorAndPagerHelpers.resolveError(error).code, ErrorAndPagerHelpers.resolveError(error).desc))
            }
            4 -> owner.verifySubject.onNext(p1 as Message2)
            else -> {
                val error = p1 as Throwable
                owner.errorSubject.onNext(Message2(ErrorAndPagerHelpers.resolveError(error).code, ErrorAndPagerHelpers.resolveError(error).desc))
            }
        }
    }
}
