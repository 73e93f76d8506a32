/*
 * Applies results to a message-list fragment, chosen by the kind fixed at construction: deletion
 * results, refresh requests, the first page, load-more pages, request errors and an unread count.
 * The first page fills the header badges and records every shown message id in
 * placeholderDelegate. The load-more branch reads that set so it appends only messages not yet
 * shown.
 */
package com.fentalix.app.ui.message

import android.view.View
import app.model.DLMessageData
import app.model.Message2
import app.resource.NoMoreDataResource
import resource.EmptyState
import app.resource.ErrorResource
import app.resource.ComponentResource
import resource.SuccessState

class NotificationFragmentCallback(private val fragment: NotificationFragment, private val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                if (fragment.isDetached){
                    return Unit
                }
                // Any return value other than 0 leaves the current list as it is, without a
                // reload.
                if (fragment.controller.deleteData(it as IntArray) == 0){
                    val viewModel = fragment.viewModel
                    viewModel.loadMessages(false)
                }
            }
            1 -> {
                // Type 0 refreshes every section and any other value refreshes that one type; a
                // null value fails at the non-null assertion.
                val type = it as Int?
                if (type == 0){
                    fragment.controller.refreshAll()
                }else {
                    fragment.controller.refresh(type!!)
                }
            }
            2 -> {
                val it = it as ComponentResource<*>
                // Has-more and the refresh spinner are reset before the state is checked. So they
                // are cleared on success and on error alike, and also on a null success payload
                // before the early return.
                fragment.loadMoreListener.setHasMoreData(true)
                val refreshLayout = fragment.binding.messageListRefresh
                refreshLayout.isRefreshing = false

                val type = it.state
                if (type == SuccessState.instance) {
                    fragment.isInitialized = true
                    val data = it.data as DLMessageData? ?: return Unit
                    val messages = data.messages
                    val types = data.types
                    if (fragment.type == 2) {
                        val headerBinding = fragment.binding.headerRoot
                        // The writer badge starts hidden unless a type 5 entry exists. When one
                        // does, the loop below sets its text and shows it only for a positive
                        // count.
                        headerBinding.tvWriterUnread.visibility = if (types.firstOrNull { it.type == 5 } != null) View.VISIBLE else View.GONE
                        // Type 2 entries get no badge. Types 3, 4 and 5 map to the comment, follow
                        // and writer badges, and every other type falls to the system badge.
                        types.filter {
                            it.type != 2
                        }.forEach {
                            val badgeView = when (it.type) {
                                3 -> {
                                    headerBinding.tvCommentUnread
                                }
                                4 -> {
                                    headerBinding.tvFollowUnread
                                }
                                5 -> {
                                    headerBinding.tvWriterUnread
                                }
                                else -> headerBinding.tvSystemUnread
                            }

                            val count = it.unreadNum
                            // The text is capped: 150 shows "99+" and 7 shows "7". A count of 0 is
                            // written but the badge is hidden.
                            if (count >= 99){
                                badgeView.text = "99+"
                            }else{
                                badgeView.text = count.toString()
                            }
                            badgeView.visibility = if (count > 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }

                    if (messages.isEmpty()) {
                        fragment.mListStateHelper.showEmpty()
                    } else {
                        // The id set is rebuilt from this first page, for example ids 1, 2 and 3,
                        // so later pages can be checked against it.
                        fragment.placeholderDelegate.value.clear()
                        val placeholders = messages.map {
                            it.messageId
                        }
                        fragment.placeholderDelegate.value.addAll(placeholders)
                        fragment.mListStateHelper.showContent()
                        fragment.controller.setData(messages)
                    }
                    fragment.mStateHelper.showContent()
                } else if (type is ErrorResource) {
                    fragment.mStateHelper.showError()
                }
            }
            3 -> {
                val it = it as ComponentResource<*>
                val status = it.state
                // The loading flag is cleared first so that no branch leaves load-more stuck in
                // progress.
                fragment.loadMoreListener.setIsLoadMore(false)
                if (status == SuccessState.instance) {
                    val messages = (it.data as DLMessageData? ?: return Unit).messages
                    // Drops messages whose id is already shown: with ids 1, 2 and 3 recorded, a
                    // page of 3 and 4 keeps only 4.
                    val list = messages.filter { message ->
                        message.messageId !in fragment.placeholderDelegate.value
                    }
                    // A page made only of messages already shown is treated as the end of the
                    // data.
                    if (list.isEmpty()) {
                        fragment.mStateHelper.showContent()
                        fragment.loadMoreListener.setHasMoreData(false)
                        fragment.controller.showLoadMoreEnded()
                    } else {
                        fragment.placeholderDelegate.value.addAll(list.map {
                            it.messageId
                        })
                        fragment.controller.addData(list.toMutableList())
                    }
                } else if (status is NoMoreDataResource) {
                    fragment.mStateHelper.showContent()
                    fragment.loadMoreListener.setHasMoreData(false)
                    fragment.controller.showLoadMoreEnded()
                } else if (status is ErrorResource) {
                    val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code)
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), message)
                    fragment.controller.showLoadMoreFailed()
                } else if (status == EmptyState.instance) {
                    // An empty result ends load-more but, unlike NoMoreDataResource, leaves the
                    // has-more flag and the state view untouched.
                    fragment.controller.showLoadMoreEnded()
                }
            }
            4 -> {
                val error = it as Message2
                if (fragment.isDetached){
                    return Unit
                }
                val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), error.desc, error.code)
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), message)
            }
            else -> {
                // The read-all action shows only for a positive count, so 0 or a negative value
                // hides it.
                fragment.controller.showReadAll = (it as Int) > 0
            }
        }
        return Unit
    }
}
