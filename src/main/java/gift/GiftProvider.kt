/*
 * Produces one of four values for a GiftRewardFragment on demand, chosen by type: the free label,
 * the coins header label, a fixed list of reward items, or a RewardViewModel. Each call builds its
 * result afresh, and nothing is cached here.
 */
package gift

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import app.model.RewardItem
import com.fentalix.app.ui.gift.RewardViewModel

class GiftProvider : Function0<Any?> {
    val target: GiftRewardFragment
    val type: Int

    constructor(target: GiftRewardFragment, type: Int) {
        this.type = type
        this.target = target
    }

    override fun invoke(): Any {
        val context = target
        // Types 0 and 1 need the fragment attached, since requireContext throws otherwise. Any
        // type other than 0, 1 or 2 gets a RewardViewModel from a ViewModelProvider keyed on the
        // parent fragment. That provider returns the instance already stored there or creates one
        // through the factory, so fragments under that parent share it.
        when (type) {
            0 -> return context.requireContext().getString(R.string.free)
            1 -> return context.requireContext().getString(R.string.account_center_header_coins)
            // Only the first item is built with bookId.value; the other seven call getChapterId(),
            // once each.
            2 -> return listOf(
                RewardItem(412, 0, context.bookId.value, R.drawable.ic_send_gift0),
                RewardItem(161, 50, context.getChapterId(), R.drawable.ic_send_gift1),
                RewardItem(162, 100, context.getChapterId(), R.drawable.ic_send_gift2),
                RewardItem(163, 200, context.getChapterId(), R.drawable.ic_send_gift3),
                RewardItem(164, 500, context.getChapterId(), R.drawable.ic_send_gift4),
                RewardItem(413, 800, context.getChapterId(), R.drawable.ic_send_gift7),
                RewardItem(165, 1000, context.getChapterId(), R.drawable.ic_send_gift5),
                RewardItem(166, 2000, context.getChapterId(), R.drawable.ic_send_gift6)
            )
            else -> return ViewModelProvider(
                context.requireParentFragment(),
                BookDetailViewModelFactory(context.rewardType, 8)
            )[RewardViewModel::class.java]
        }
    }
}
