/*
 * Draws the left-hand list of ranking categories and marks one row as selected. selectedPosition
 * is an index into the adapter data. convert compares it with each row's bound position to set the
 * selected state and the underline, then loads the row's active icon when a URL is present.
 * Setting selectedPosition does not redraw anything by itself, so rows only change once they are
 * bound again.
 */
package com.fentalix.app.ui.ranking.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import com.elritix.domain.model.RankingSelect

class RankingTabAdapter :
    BaseQuickAdapter<RankingSelect, BaseViewHolder>(R.layout.ranking_item_left_tab, ArrayList()) {
    var selectedPosition = 0
    /**
     * Reads data directly by index, so it throws when the list is empty or selectedPosition is
     * outside its range.
     */
    val selectedItem: RankingSelect
        get() = data[selectedPosition]

    override fun convert(holder: BaseViewHolder, item: RankingSelect) {
        holder.setText(R.id.ranking_item_tab_tv, item.rankTitle)
        val tab = holder.getView<TextView>(R.id.ranking_item_tab_tv)
        val bg = holder.getView<ImageView>(R.id.ranking_item_tab_iv)
        val line = holder.getView<View>(R.id.ranking_line)
        val root = holder.getView<View>(R.id.root)
        // Both branches set every state, which matters because recycled holders carry over the
        // previous row's selection and underline.
        if (selectedPosition == holder.bindingAdapterPosition) {
            tab.isSelected = true
            line.visibility = View.VISIBLE
            root.isSelected = true
        } else {
            tab.isSelected = false
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // rows line up.
            line.visibility = View.INVISIBLE
            root.isSelected = false
        }

        if (item.iconUrlActive.isNotBlank()) {
            bg.visibility = View.VISIBLE
            Glide.with(mContext)
                .load(item.iconUrlActive)
                .placeholder(R.color.color_F7F7FB)
                .error(R.color.color_F7F7FB)
                .into(holder.getView<ImageView>(R.id.ranking_item_tab_iv))
        } else {
            // GONE removes the icon's space entirely when there is no active icon URL.
            bg.visibility= View.GONE
        }


    }
}
