/*
 * Binds RewardItem entries into item_reward rows with an image and a value-plus-coin-name label.
 * Only the row whose adapter position equals selectedPosition gets the selected marker and an
 * enabled label. A tap on the row view goes to the adapter's child-click listener, and the view
 * carries its RewardItem as the tag.
 */
package com.fentalix.app.ui.gift

import app.model.RewardItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class RewardListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_reward) {

    /**
     * convert reads this only while binding, so after changing it the affected rows must be
     * rebound to move the highlight.
     */
    var selectedPosition: Int = 0

    override fun convert(
        holder: BaseViewHolder,
        item: Any
    ) {
        val rewardItem = item as RewardItem
        // The first entry is always shown as the free reward.
        holder.setText(
            R.id.item_reward_coin, if (holder.bindingAdapterPosition == 0) mContext.resources.getString(
                R.string.free
            ) else rewardItem.value.toString() + rewardItem.coin_name
        )
            .setVisible(R.id.item_reward_selected, selectedPosition == holder.bindingAdapterPosition)
            .setEnabled(R.id.item_reward_coin, selectedPosition == holder.bindingAdapterPosition)
            .addOnClickListener(R.id.item_reward_view)
            .setTag(R.id.item_reward_view, rewardItem)
            .setImageResource(R.id.item_reward_image, rewardItem.img)
    }
}
