/*
 * Adapts loader results into GiftWallViewModel stream events, with kind choosing the branch. This
 * lets one callback type serve the page-state, data and error paths.
 */
package com.fentalix.app.ui.gift.giftwall

import app.model.BookReward
import com.fentalix.app.ui.payment.log.PageState

// kind 0 maps a loaded page to its page state, 1 publishes the page, any other reports a load error.
class GiftWallViewModelCallback(
    val viewModel: GiftWallViewModel,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {

                    val list = p1 as List<*>
                    if (list.isEmpty()) {
                        viewModel.pageState.onNext(PageState.EMPTY)
                    } else {
                        viewModel.pageState.onNext(PageState.COMPLETE)
                    }
                    // The result is true only when the page has rows, e.g. a 15-row page emits
                    // COMPLETE and returns true.
                    !list.isEmpty()

            }
            1 -> {

                    val list = p1 as List<BookReward>
                    viewModel.rewardList.onNext(list)
                    Unit

            }
            else -> {

                    val throwable = p1 as Throwable
                    viewModel.pageState.onNext(PageState.ERROR)
                    Unit

            }
        }
    }
}
