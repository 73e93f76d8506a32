/*
 * Shows a single tag chip. bindTag stores the raw tag and displays its formatted text, and
 * setupClick attaches a click listener tagged with this item and code 29.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.TagBinding
import app.epoxy.models.ItemClickListener
import com.facebook.appevents.internal.AppGlobalHelpers

class DetailTagItem(context: Context) : FrameLayout(context, null, defaultValue) {
    private val binding: TagBinding by lazy {
        TagBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * The raw tag is kept, while the shown text goes through AppGlobalHelpers.tagDisplayText, so the two may differ.
     */
    private var tag: String = ""
    var listener: Function1<Any?, Any?>? = null


    /**
     * Can be called again on a reused view, and both the stored tag and the shown text are
     * replaced.
     */
    fun bindTag(tag: String) {
        this.tag = tag
        binding.tag.text = AppGlobalHelpers.tagDisplayText(tag)
    }

    /**
     * This is kept apart from bindTag, so taps are handled only after this has been called;
     * calling it again replaces the previous listener.
     */
    fun setupClick() {
        binding.root.setOnClickListener(
            ItemClickListener(
                this,
                CLICK_CONTENT_ITEM
            )
        )

    }

    companion object {
        private const val defaultValue = 0
        const val CLICK_CONTENT_ITEM = 29

    }
}
