package com.fentalix.app.ui.gift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fentalix.app.ui.gift.reward.RewardFragment

/**
 * The pages of the gift dialog: the reward grid of the book, which sends its gifts through the
 * dialog's RewardViewModel.
 */
open class GiftPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val bookId: Int,
    private val source: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = RewardFragment(bookId, source)
}
