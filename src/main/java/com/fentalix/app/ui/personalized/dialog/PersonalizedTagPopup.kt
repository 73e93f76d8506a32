package com.fentalix.app.ui.personalized.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.BlockFlowBinding
import app.bookmodel.BlockPopData
import com.fentalix.app.ClickDispatcher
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
    var tagSelectListener: ((Boolean) -> Unit)? = null
    val tagViews = ArrayList<BlockPopData>()
    var isSingleChoice = true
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
            // Each chip's click carries the popup, its own BlockPopData and its TextView, so the
            // handler knows which tag was tapped.
            tvTag.setOnClickListener(ClickDispatcher(this, 3, t, tvTag))
            mBinding.flowLayout.addView(view)
        }
    }
}
