package com.fentalix.app.ui.personalized.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.BlockFlowBinding
import app.bookmodel.BlockPopData
import com.fentalix.app.R
import razerdp.basepopup.BasePopupWindow

class PersonalizedTagPopup(
    dialogFragment: Fragment
) : BasePopupWindow(dialogFragment) {

    /**
     * Must be assigned before setTags is called, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: BlockFlowBinding
    var tagSelectListener: ((List<BlockPopData>) -> Unit)? = null
    val tagViews = ArrayList<BlockPopData>()
    var isSingleChoice = true
    /** Whether the popup sits at the anchor's start side (true) or its end side; the opener sets it. */
    var alignStart = true
    /** Called with the tag whose chip was tapped. */
    var onTagClick: ((BlockPopData) -> Unit)? = null
    private val context = dialogFragment.context

    fun setTags(data: List<BlockPopData>) {
        tagViews.clear()
        // The flow is emptied first so that repeated calls replace the chips instead of appending
        // to them.
        mBinding.flowLayout.removeAllViews()
        data.forEach { t ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_personalized_tag_item, null)
            val tvTag = view.findViewById<TextView>(R.id.tv_tag)
            tvTag.text = t.label
            // Each chip's click hands its own BlockPopData to onTagClick, so the handler knows
            // which tag was tapped.
            tvTag.setOnClickListener { onTagClick?.invoke(t) }
            mBinding.flowLayout.addView(view)
        }
    }
}
