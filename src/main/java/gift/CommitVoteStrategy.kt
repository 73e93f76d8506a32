package gift

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.model.RewardItem

/**
 * Sends the gift at [index] of [items] from the gift page that lists them: played at once, or by
 * the reader after its rewarded video.
 */
class CommitVoteStrategy(private val items: List<RewardItem>, private val index: Int) {

    fun play(activity: FragmentActivity) {
        val item = items[index]
        findPage(activity.supportFragmentManager)?.reader?.commitReward(item.prize_id, item.desc)
    }

    // The page sits in a dialog, so the fragments are searched down through their children.
    private fun findPage(fragmentManager: FragmentManager): GiftRewardFragment? {
        for (fragment in fragmentManager.fragments) {
            if (fragment is GiftRewardFragment && fragment.rewardItems == items) return fragment
            findPage(fragment.childFragmentManager)?.let { return it }
        }
        return null
    }
}
