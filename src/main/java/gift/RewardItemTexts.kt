package gift

import android.content.Context
import app.model.RewardItem
import com.fentalix.app.R

/** The VIP type of the gift; this version's gifts are open to every reader (0). */
val RewardItem.vipType: Int get() = 0

/** The gem type of the gift; this version's gifts are paid in coins (0). */
val RewardItem.gemType: Int get() = 0

/** Gems the gift can be bought with; none in this version. */
val RewardItem.buyUseGem: Int get() = 0

/** The free gift is earned by watching a video. */
fun RewardItem.hasVideoShow(): Boolean = value == 0

/** The commit button's text for the gift: watch the video for the free one, else send. */
fun RewardItem.getOldRewardsText(context: Context): String =
    context.getString(if (hasVideoShow()) R.string.send_gift_watch_ad else R.string.send_gift_dia)
