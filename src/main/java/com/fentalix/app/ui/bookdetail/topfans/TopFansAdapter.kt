/*
 * Binds one fan-ranking row: avatar, name, a rank badge and an optional VIP level icon. Ranks
 * below 4 get medal images and hide the numeric label, while higher ranks show a two-digit number
 * instead. Every branch sets the visibility of each view it touches, because rows are recycled and
 * would otherwise keep the previous item's state.
 */
package com.fentalix.app.ui.bookdetail.topfans

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.BookReward

class TopFansAdapter : BaseQuickAdapter<BookReward, BaseViewHolder>(R.layout.item_fan_ranks) {
    override fun convert(holder: BaseViewHolder, item: BookReward) {
        // A failed avatar load falls back to img_user.
        Glide.with(mContext)
            .load(item.avatarUrl)
            .apply(app.util2.Util.glideOp(R.drawable.img_user).error(R.drawable.img_user))
            .into(holder.getView<ImageView>(R.id.fan_user_head))
        holder.setText(R.id.fan_user_name, item.name)
        val rank = item.ranking
        //优先判断是否为前3名
        holder.setVisible(R.id.fan_user_rank, rank < 4)
        holder.setVisible(R.id.fan_user_rank_num, rank > 3)

        // Any rank of 3 or below that is not 1 or 2, including 0 or a negative value, gets the
        // third-place images.
        if (rank < 4) {
            holder.setVisible(R.id.fan_user_avatar, true)
            holder.setVisible(R.id.fan_user_rank_num, false)
            holder.setVisible(R.id.fan_user_rank, true)
            holder.setImageResource(
                R.id.fan_user_avatar,
                when (rank) {
                    1 -> R.drawable.head_fan_rank_one
                    2 -> R.drawable.head_fan_rank_two
                    else -> R.drawable.head_fan_rank_three
                }
            )
            holder.setImageResource(
                R.id.fan_user_rank,
                when (rank) {
                    1 -> R.drawable.icon_fan_rank_one
                    2 -> R.drawable.icon_fan_rank_two
                    else -> R.drawable.icon_fan_rank_three
                }
            )
        } else {
            holder.setVisible(R.id.fan_user_avatar, false)
            holder.setVisible(R.id.fan_user_rank_num, true)
            holder.setVisible(R.id.fan_user_rank, false)
            // The rank is zero-padded to two digits: rank 7 shows "07" and rank 12 shows "12".
            holder.setText(R.id.fan_user_rank_num, String.format("%02d", rank))
        }
        // The level icon appears only for userVipLevel 3 with userVipType 2 (month icon) or 4
        // (inactive icon); every other combination hides it.
        if (item.userVipLevel == 3) {
            when (item.userVipType) {
                2 -> {
                    holder.setVisible(R.id.fan_user_level, true)
                    holder.setImageResource(
                        R.id.fan_user_level,
                        R.drawable.icon_user_level_month
                    )
                }
                //INACTIVE
                4 -> {
                    holder.setVisible(R.id.fan_user_level, true)
                    holder.setImageResource(
                        R.id.fan_user_level,
                        R.drawable.ic_vip_inactive
                    )
                }
                else -> {
                    holder.setVisible(R.id.fan_user_level, false)
                }
            }
        } else {
            holder.setVisible(R.id.fan_user_level, false)

        }
    }
}
