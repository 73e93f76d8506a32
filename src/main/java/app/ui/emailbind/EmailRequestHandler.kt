/*
 * Adapts BindEmailViewModel callbacks to one function type. The index given at construction picks
 * which subject receives the argument, cast to the type that subject needs.
 */
package app.ui.emailbind

import kotlin.reflect.ErrorAndPagerHelpers
import app.model.Message2
import app.model.User

class EmailRequestHandler(private val viewModel: BindEmailViewModel, private val type: Int) : Function1<Any, Any> {
    override fun invoke(t: Any): Any {
        when (type) {
            // An argument of the wrong type throws ClassCastException at the cast.
            0 -> viewModel.emailSubject.onNext(t as User)
            1 -> viewModel.errorSubject.onNext(Message2(ErrorAndPagerHelpers.resolveError(t as Throwable).code, ErrorAndPagerHelpers.resolveError(t).desc))
            // This is the only branch returning something other than Unit, and it ignores its
            // argument.
            2 -> return viewModel.repository.fetchUser()
            3 -> viewModel.resendSubject.onNext(t as User)

            // for request verify code
            4 -> viewModel.codeSubject.onNext(t as Message2)
            // Index 1, index 5 and any unknown index all resolve the throwable into code and desc
            // for errorSubject.
            5 -> viewModel.errorSubject.onNext(Message2(ErrorAndPagerHelpers.resolveError(t as Throwable).code, ErrorAndPagerHelpers.resolveError(t).desc))
            else -> viewModel.errorSubject.onNext(Message2(ErrorAndPagerHelpers.resolveError(t as Throwable).code, ErrorAndPagerHelpers.resolveError(t).desc))
        }
        return Unit
    }
}
