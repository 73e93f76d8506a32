package app.tortevia

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.fentalix.app.ui.gift.GiftPagerAdapter

/**
 * The pages of the gift pack dialog, the same as the newer gift dialog's; [isVoted] is the vote
 * flag the dialog was opened with.
 */
class GiftPackAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    bookId: Int,
    source: String,
    val isVoted: Boolean
) : GiftPagerAdapter(fragmentManager, lifecycle, bookId, source)
