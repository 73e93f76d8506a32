package app.framework.common.ui.reader_group

import app.resource.ComponentResource
import app.resource.ErrorResource
import io.reactivex.functions.Consumer
import resource.SuccessState

/**
 * The infringement report's book list. Kind 0: the loaded list, as a success; kind 1: the failed
 * request, as an error with its code and description. Both go to the view model's shieldSubject.
 */
class ReaderRequestFunction(val viewModel: ReaderViewModel, val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> viewModel.shieldSubject.onNext(ComponentResource(SuccessState.instance, value))
            else -> {
                val error = value as Throwable
                val code = androidx.room.util.SharedHelpers.errorCode(error, error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                viewModel.shieldSubject.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
            }
        }
    }
}
