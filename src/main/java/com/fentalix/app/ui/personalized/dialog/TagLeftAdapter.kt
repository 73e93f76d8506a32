/*
 * Binds the left column of first-level tags, each row showing its name with a count suffix. The
 * row at selectedPosition gets a white background. The rows on either side of it get the top or
 * bottom drawable, and every other row gets a flat color. Rows are restyled only when they rebind,
 * so a change to selectedPosition or countType shows only after the owner notifies the adapter.
 */
package com.fentalix.app.ui.personalized.dialog

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bookmodel.TagLevel1Data
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class TagLeftAdapter :
    BaseQuickAdapter<TagLevel1Data, BaseViewHolder>(R.layout.personalized_tag_item_left, ArrayList()) {

    /**
     * Index of the highlighted row; it is compared against bindingAdapterPosition during binding.
     */
    var selectedPosition: Int = 0

    // 0 shows the selected count, any other value the blocked count
    var countType = 0

    override fun convert(helper: BaseViewHolder, item: TagLevel1Data) {
        helper
            .setText(
                R.id.item_tab_tv,
                item.name + run {
                    if (countType == 0) {
                        if (item.selectCount == 0) ""
                        else "(" + item.selectCount + ")"

                    } else {
                        if (item.blockCount == 0) ""
                        else "(" + item.blockCount + ")"

                    }
                }
            )

        val item_tab_tv = helper.getView<TextView>(R.id.item_tab_tv)
        val root = helper.getView<View>(R.id.root)
        item_tab_tv.isSelected = selectedPosition == helper.bindingAdapterPosition
        // There are three cases. Selection on row 0 gives row 1 the top drawable. Selection on the
        // last row gives the row before it the bottom drawable. Selection in the middle gives the
        // next row the top drawable and the previous row the bottom one. For example, with 5 rows
        // and row 2 selected, row 3 is top, row 1 is bottom, and rows 0 and 4 are flat. A single
        // row matches the first case.
        when (selectedPosition) {
            0 -> {
                if (helper.bindingAdapterPosition == selectedPosition) {
                    root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                } else if (helper.bindingAdapterPosition == 1) {
                    root.setBackgroundResource(R.drawable.bg_personalized_tag_item_top)
                } else {
                    root.setBackgroundColor(Color.parseColor("#FFECF4F8"))
                }
            }

            data.size - 1 -> {
                if (helper.bindingAdapterPosition == selectedPosition) {
                    root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                } else if (helper.bindingAdapterPosition == (data.size - 2)) {
                    root.setBackgroundResource(R.drawable.bg_personalized_tag_item_bottom)
                } else {
                    root.setBackgroundColor(Color.parseColor("#FFECF4F8"))
                }
            }

            else -> {
                if (helper.bindingAdapterPosition == selectedPosition) {
                    root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                } else if (helper.bindingAdapterPosition == selectedPosition + 1) {
                    root.setBackgroundResource(R.drawable.bg_personalized_tag_item_top)
                } else if (helper.bindingAdapterPosition == selectedPosition - 1) {
                    root.setBackgroundResource(R.drawable.bg_personalized_tag_item_bottom)
                } else {
                    root.setBackgroundColor(Color.parseColor("#FFECF4F8"))
                }
            }
        }
    }
}
