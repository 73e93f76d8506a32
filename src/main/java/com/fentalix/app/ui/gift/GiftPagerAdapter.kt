/*
 * There is only one page. createFragment builds a GiftRewardFragment for the book and passes it
 * the source, a sign-in type and whether it was opened from the reader. Its arguments carry the
 * book id as a string and a new ArrayList copy of GIFTS.
 */
package com.fentalix.app.ui.gift

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.RewardItem
import com.fentalix.app.R
import gift.AuthStateHandler
import gift.GiftRewardFragment
import gift.PageContentContainer
import gift.VoteController
import group.deny.fentalix.injection.RepositoryProvider

/**
 * The pages of the gift dialog: the gift grid of the book, which sends its gifts through the
 * dialog's RewardViewModel.
 */
open class GiftPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val bookId: Int,
    private val source: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * This must stay 1, because createFragment ignores position and builds the same page.
     */
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment {
        // The login state is read when the page is created, not when the adapter is built.
        val signInType = if (RepositoryProvider.isLoggedIn()) 0 else AuthStateHandler.UNKNOWN
        return GiftRewardFragment(source, signInType, source == "reader").apply {
            arguments = bundleOf(
                VoteController.EXTRA_KEY_BOOK_ID to bookId.toString(),
                PageContentContainer.GIFT_LIST_ARG to ArrayList(GIFTS)
            )
        }
    }

    /**
     * Prize ids are not in coin order: 413 (800 coins) sits between 164 and 165. The list order,
     * not the id, follows the value.
     */
    companion object {
        /** The gifts, the free one (earned with a video) first; values in coins. */
        val GIFTS = listOf(
            RewardItem(prize_id = 412, value = 0, coin_name = "", img = R.drawable.ic_send_gift0),
            RewardItem(prize_id = 161, value = 50, coin_name = "", img = R.drawable.ic_send_gift1),
            RewardItem(prize_id = 162, value = 100, coin_name = "", img = R.drawable.ic_send_gift2),
            RewardItem(prize_id = 163, value = 200, coin_name = "", img = R.drawable.ic_send_gift3),
            RewardItem(prize_id = 164, value = 500, coin_name = "", img = R.drawable.ic_send_gift4),
            RewardItem(prize_id = 413, value = 800, coin_name = "", img = R.drawable.ic_send_gift7),
            RewardItem(prize_id = 165, value = 1000, coin_name = "", img = R.drawable.ic_send_gift5),
            RewardItem(prize_id = 166, value = 2000, coin_name = "", img = R.drawable.ic_send_gift6),
        )
    }
}
