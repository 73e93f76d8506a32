/*
 * Shows feedback type labels. The label at selectedPosition is drawn in the accent colour on the
 * selected background, and every other label is grey on white. Items alternate start and end
 * gravity by position.
 */
package com.fentalix.app.ui.feedback.submit

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import java.util.ArrayList

class SubmitFeedBackLableAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.submit_feedback_item_labels, ArrayList()) {

    /**
     * Starts at 0, so the first label looks selected; changing it only takes effect on screen
     * after the affected rows are rebound.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: String) {
        val text = item
        val layoutParams = helper.getView<TextView>(R.id.submit_feedback_label_name).layoutParams
        val itemLayoutParams = layoutParams as FrameLayout.LayoutParams
        // Even positions align to the start and odd positions to the end; for example, positions 0
        // and 2 go left and 1 and 3 go right in a left-to-right layout.
        if (helper.bindingAdapterPosition % 2 == 0) {
            itemLayoutParams.gravity = Gravity.START
        } else {
            itemLayoutParams.gravity = Gravity.END
        }
        helper.setText(R.id.submit_feedback_label_name, text).setTextColor(
            R.id.submit_feedback_label_name,
            if (selectedPosition == helper.bindingAdapterPosition) ContextCompat.getColor(
                mContext, R.color.colorAccent
            ) else ContextCompat.getColor(
                mContext, R.color.color_A3A1A6
            )
        ).setBackgroundRes(
            R.id.submit_feedback_label_name,
            if (selectedPosition == helper.bindingAdapterPosition) R.drawable.bg_feed_back_item_type else R.color.white
        )
    }
}
