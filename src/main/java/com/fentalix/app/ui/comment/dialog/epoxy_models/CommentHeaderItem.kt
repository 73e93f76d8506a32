/*
 * Header row of the comment dialog list. It is a FrameLayout that inflates
 * item_comment_head_layout once during construction and keeps an optional click listener, which
 * the header model assigns.
 */
package com.fentalix.app.ui.comment.dialog.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import databinding.ItemCommentHeadLayoutBinding

class CommentHeaderItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToRoot false, so it is attached only by the init block
     * below; reading binding.root there forces the lazy inflation during construction.
     */
    private val binding: ItemCommentHeadLayoutBinding by lazy {
        ItemCommentHeadLayoutBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.item_comment_head_layout, this, false
            )
        )
    }

    init {
        addView(binding.root)
    }

    var listener: EpoxyOnItemClickListener? = null

    companion object {
        const val DEFAULT_STYLE = 0
    }

}
