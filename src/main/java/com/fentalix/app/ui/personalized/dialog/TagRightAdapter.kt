/*
 * Binds the right column of second-level tag groups. Each row has a title, a count and a
 * collapsible flow of third-level chips. countType picks which count is shown and which chip
 * status is drawn as selected. Chip taps go to ClickHandler with the adapter, the chip and the row
 * position. Payloads 1 and 2 let a row refresh only its counts and chips, or only its expansion,
 * without a full rebind.
 */
package com.fentalix.app.ui.personalized.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.framework.common.ui.reader_group.ClickHandler
import app.bookmodel.TagLevel2Data
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.PersonalizedTagDataL3
import elritix.io.component.widget.FlowLayout

class TagRightAdapter :
    BaseQuickAdapter<TagLevel2Data, BaseViewHolder>(R.layout.personalized_tag_item_right, ArrayList()) {

    var tagListener: TagEditResultHandler? = null

    /**
     * 0 shows selectedCount and highlights status-1 chips; any other value shows blockedCount and
     * highlights status-3 chips.
     */
    var countType = 0

    private fun bindTagFlow(
        flowLayout: FlowLayout,
        children: List<PersonalizedTagDataL3>,
        position: Int,
    ) {
        // Old chips are removed first so rebinding a recycled row does not stack chips from an
        // earlier item.
        flowLayout.removeAllViews()
        children.forEach {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_personalized_tag_item, null)
            val tvTag = view.findViewById<TextView>(R.id.tv_tag)
            tvTag.text = it.name
            // Status 1 and status 3 mirror each other across countType: the status that matches
            // the mode is selected with white text, and the other is unselected with grey text.
            // Any other status is unselected with dark text.
            when (it.status) {
                1 -> {
                    if (countType == 0) {
                        tvTag.isSelected = true
                        tvTag.setTextColor(Color.parseColor("#FFFFFFFF"))
                    } else {
                        tvTag.setTextColor(Color.parseColor("#FFCACACA"))
                        tvTag.isSelected = false
                    }
                }
                3 -> {
                    if (countType == 0) {
                        tvTag.isSelected = false
                        tvTag.setTextColor(Color.parseColor("#FFCACACA"))
                    } else {
                        tvTag.isSelected = true
                        tvTag.setTextColor(Color.parseColor("#FFFFFFFF"))
                    }
                }
                else -> {
                    tvTag.isSelected = false
                    tvTag.setTextColor(Color.parseColor("#FF333333"))
                }
            }
            // The handler is given this adapter, the tapped child and the row position, so it can
            // find the group the tap belongs to.
            tvTag.setOnClickListener(ClickHandler(this, it, position))
            flowLayout.addView(view)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TagLevel2Data) {
        val expand = item.expandStatus
        val blockedCount = item.blockedCount
        val selectedCount = item.selectedCount
        with(helper) {
            setText(R.id.item_tag_title, item.name)
            setText(R.id.item_tag_count, "(${if (countType == 0) selectedCount else blockedCount})")
            // With setGone, true means visible and false means gone. So the count is shown only
            // when it is above zero; countType 0 with selectedCount 0 sets "(0)" but hides it.
            setGone(
                R.id.item_tag_count,
                if (countType == 0) selectedCount > 0 else blockedCount > 0
            )
            // An expanded row shows the chip flow with the arrow at 0 degrees; a collapsed row
            // hides the flow and turns the arrow to 270.
            setGone(R.id.item_tag, expand)
            getView<ImageView>(R.id.iv_tag_expand).rotation =
                if (expand) 0f else 270f
            val parent = getView<View>(R.id.item_tag) as FlowLayout
            bindTagFlow(parent, item.children, bindingAdapterPosition)
            // Registers the title area with the adapter's child-click listener, so expanding or
            // collapsing is handled outside this class.
            addOnClickListener(R.id.tag_title_root)
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: TagLevel2Data?, payloads: List<Any>) {
        super.convertPayloads(helper, item, payloads)

        payloads.forEach {
            if (it == 1) {
                // The item is read from data at the holder's current position, not from the item
                // argument, which may be null.
                val newItem = data[helper.bindingAdapterPosition]
                helper.setText(
                    R.id.item_tag_count,
                    "(${if (countType == 0) newItem.selectedCount else newItem.blockedCount})"
                )
                helper.setGone(
                    R.id.item_tag_count,
                    if (countType == 0) newItem.selectedCount > 0 else newItem.blockedCount > 0
                )
                val parent = helper.getView<View>(R.id.item_tag) as FlowLayout
                bindTagFlow(parent, newItem.children, helper.bindingAdapterPosition)
            } else if (it == 2) {
                val newItem = data[helper.bindingAdapterPosition]
                helper.getView<ImageView>(R.id.iv_tag_expand).rotation =
                    if (newItem.expandStatus) 0f else 270f
                helper.setGone(R.id.item_tag, newItem.expandStatus)
            }
        }
    }
}
