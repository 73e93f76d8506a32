/*
 * Fills a flow layout with one inflated tag view per recommendation tag. A tap passes that tag's
 * appLink to the listener. The recommend property must be assigned before bindTags.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.FlowLayoutBinding
import app.model.StoreRecommend
import com.fentalix.app.R

class TopTagsItem(context: Context) : FrameLayout(context) {

    private val binding by lazy { FlowLayoutBinding.inflate(LayoutInflater.from(context), this, true) }

    lateinit var recommend: StoreRecommend

    var listener: Function1<Any?, Any?>? = null

    fun bindTags() {
        // Clearing first stops repeated binds from adding duplicate tag views.
        binding.flowLayout.removeAllViews()
        for (i in recommend.tags) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_home_toptag, binding.flowLayout, false)
            view.findViewById<TextView>(R.id.tv_tag).text = i.tagName

            binding.flowLayout.addView(view)
        }
        // The clicked index is used directly in recommend.tags. This works because views are added
        // in the same order as the tags.
        binding.flowLayout.setItemClickListener { _, _, index ->
            listener?.invoke(recommend.tags[index].appLink)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
