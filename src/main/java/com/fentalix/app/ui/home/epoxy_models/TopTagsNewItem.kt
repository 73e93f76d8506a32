/*
 * Builds a horizontal, single-select row of category tags. Each tag is selected on tap, reported
 * to the listener and scrolled toward the centre of the scroll view. On every bind the first tag
 * is selected and reported, then the row scrolls back to its start.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.binding.HomeCategoryBinding
import app.model.StoreRecommend
import app.provider3.ServiceLocator
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import util.DensityUtils

class TopTagsNewItem(context: Context) : FrameLayout(context) {

    private val binding by lazy { HomeCategoryBinding.inflate(LayoutInflater.from(context), this, true) }

    lateinit var recommend: StoreRecommend

    var listener: Function1<Any?, Any?>? = null

    fun bindTags() {
        binding.categoryContainer.removeAllViews()
        for (tag in recommend.tags) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_home_toptag_new, binding.categoryContainer, false)

            view.findViewById<TextView>(R.id.tv_tag).text =
                if (tag.tagName.isNotEmpty() && ServiceLocator.locale.language != "zh") "#${AppGlobalHelpers.capitalizeWords(tag.tagName)}" else tag.tagName

            view.setOnClickListener {
                // Tapping a tag that is already selected returns early, so the listener is not
                // called again.
                if (view.isSelected) {
                    return@setOnClickListener
                }
                // Every child is cleared except the tapped one, which keeps exactly one tag
                // selected.
                val selectIndex = binding.categoryContainer.indexOfChild(view)
                binding.categoryContainer.children.forEachIndexed { index, child ->
                    if (selectIndex == index) {
                        child.isSelected = true
                        listener?.invoke(tag.appLink)
                    } else {
                        child.isSelected = false
                    }
                }
                val padding = DensityUtils.dpToPx(20).toInt()
                // This offset centres the tapped view. For example, left 300, padding 60px, width
                // 100 and scroll width 1000 give 300+60+50-500 = -90.
                val scroolX =
                    view.left + padding + view.width / 2 - binding.scrollView.width / 2
                if (binding.scrollView.x != scroolX.toFloat()) {
                    // The scroll is posted so it runs after the current event is handled.
                    post {
                        scrollToOffset(scroolX)
                    }
                }
            }
            binding.categoryContainer.addView(view)
        }
        binding.categoryContainer.isSelected = false
        // Because there is one child per tag, childCount > 0 ensures tags[0] exists before the
        // first tag is reported.
        if (binding.categoryContainer.childCount > 0) {
            binding.categoryContainer.children.first().isSelected = true
            listener?.invoke(recommend.tags[0].appLink)
        }
        // The scroll is posted so it runs after the new children have been laid out.
        post {
            scrollToStart()
        }

    }
    private fun scrollToStart() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun scrollToOffset(x: Int) {
        binding.scrollView.smoothScrollTo(x, 0)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
