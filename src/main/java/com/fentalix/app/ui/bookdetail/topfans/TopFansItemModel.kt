/*
 * Binds one row of the fan ranking from a BookReward. Glide loads the avatar, with img_user as
 * both placeholder and error image. The rank appears either as medal images or as a padded number.
 * A level badge is picked from userVipLevel and userVipType. Epoxy may call bind on a recycled
 * row, so every view whose content depends on the rank or badge has its visibility set on each
 * bind, and bookReward must be assigned first because it is lateinit.
 */
package com.fentalix.app.ui.bookdetail.topfans

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.FanRankItemBinding
import app.model.BookReward

@EpoxyModelClass
abstract class TopFansItemModel : ViewBindingEpoxyModelWithHolder<FanRankItemBinding>() {
    @EpoxyAttribute
    lateinit var bookReward: BookReward

    override fun FanRankItemBinding.bind() {
        Glide.with(fanUserHead).load(bookReward.avatarUrl)
            .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user))
            .into(fanUserHead)
        fanUserName.text = bookReward.name
        // These three lines are complementary: ranks up to 3 show the two medal images and hide
        // the number, higher ranks do the reverse, and INVISIBLE keeps the row's layout width the
        // same either way.
        fanUserAvatar.visibility = if (bookReward.ranking > 3) View.INVISIBLE else View.VISIBLE
        fanUserRank.visibility = if (bookReward.ranking > 3) View.INVISIBLE else View.VISIBLE
        fanUserRankNum.visibility = if (bookReward.ranking < 4) View.INVISIBLE else View.VISIBLE
        // Any ranking below 4 lands here, including 0 or negatives, which fall to the else
        // branches and get the third-place images.
        if (bookReward.ranking < 4) {
            fanUserAvatar.setImageResource(
                when (bookReward.ranking) {
                    1 -> R.drawable.head_fan_rank_one
                    2 -> R.drawable.head_fan_rank_two
                    else -> R.drawable.head_fan_rank_three
                },
            )
            fanUserRank.setImageResource(
                when (bookReward.ranking) {
                    1 -> R.drawable.icon_fan_rank_one
                    2 -> R.drawable.icon_fan_rank_two
                    else -> R.drawable.icon_fan_rank_three
                },
            )
        } else {
            // Pads to two digits: ranking 7 shows "07", 12 shows "12", 123 shows "123".
            fanUserRankNum.text = "%02d".format(bookReward.ranking)
        }
        // Every branch sets fanUserLevel visibility, so a recycled row never keeps a badge from an
        // earlier binding.
        if (bookReward.userVipLevel == 3) {
            // A badge appears only for userVipLevel 3 with userVipType 2 or 4, each with its own
            // drawable; level 3 with any other type hides it.
            when (bookReward.userVipType) {
                2 -> {
                    fanUserLevel.visibility = View.VISIBLE
                    fanUserLevel.setImageResource(R.drawable.icon_user_level_month)
                }
                4 -> {
                    fanUserLevel.visibility = View.VISIBLE
                    fanUserLevel.setImageResource(R.drawable.ic_vip_inactive)
                }
                else -> fanUserLevel.visibility = View.GONE
            }
        } else {
            fanUserLevel.visibility = View.GONE
        }
    }
}
