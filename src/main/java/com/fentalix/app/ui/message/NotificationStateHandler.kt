/*
 * Implements one function whose action chooses how a message-loading result or error updates a
 * MessageViewModel. Message data sets unReadCount from the data.types entry matching the view
 * model's type, defaulting to 0 when none matches, and is wrapped in a success resource; action 0
 * returns that resource, while the default action pushes it to listSubject. Errors become an error
 * resource on listSubject or a Message2 on resultSubject, and loading states go to loadingSubject.
 * Every action other than 0 returns Unit.
 */
package com.fentalix.app.ui.message

import app.model.DLMessageData
import app.model.Message2
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState
import app.resource.ErrorResource

class NotificationStateHandler(
        private val viewModel: MessageViewModel,
        private val action: Int
) : (Any) -> Any {

    override fun invoke(data: Any): Any {
        when (action) {
            0 -> {
                data as DLMessageData

                // Example: types [{type 1, unreadNum 4}, {type 2, unreadNum 7}] with
                // viewModel.type 2 gives 7, and viewModel.type 3 gives 0.
                val unreadNum = data.types
                        .firstOrNull { it.type == viewModel.type }
                        ?.unreadNum ?: 0
                viewModel.unReadCount = unreadNum

                return ComponentResource(SuccessState.instance, data)
            }
            1 -> {
                data as Throwable
                // Action 1 reports a load error through the list stream, while action 2 reports it
                // through resultSubject as a Message2 of code and description.
                viewModel.listSubject.onNext(
                        ComponentResource<Any>(
                                ErrorResource(
                                        androidx.room.util.SharedHelpers.errorCode(data, data),
                                        androidx.room.util.SharedHelpers.errorDescription("desc", data)
                                )
                        )
                )
            }
            2 -> {
                data as Throwable
                viewModel.resultSubject.onNext(
                        Message2(kotlin.reflect.ErrorAndPagerHelpers.resolveError(data).code, kotlin.reflect.ErrorAndPagerHelpers.resolveError(data).desc)
                )
            }
            3 -> {
                data as ComponentResource<*>
                viewModel.loadingSubject.onNext(data)
            }
            4 -> {
                data as Message2
                // On success, firstPageSubject receives 0 and the unread count is reset to 0; the
                // Message2 contents are not read.
                viewModel.firstPageSubject.onNext(0)
                viewModel.unReadCount = 0
            }
            else -> {
                data as DLMessageData
                data.messages.let {
                    // An empty list emits a EmptyState.instance resource and leaves the unread count
                    // untouched.
                    if (!it.isEmpty()) {
                        val unreadNum = data.types
                                .firstOrNull { it.type == viewModel.type }
                                ?.unreadNum ?: 0
                        viewModel.unReadCount = unreadNum
                        viewModel.listSubject.onNext(
                                ComponentResource(
                                        SuccessState.instance,
                                        data
                                )
                        )
                    } else viewModel.listSubject.onNext(ComponentResource<Any>(EmptyState.instance))
                }
            }
        }
        return Unit
    }
}
