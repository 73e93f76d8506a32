/*
 * An error-state view whose retry tap calls listener with true. bindRetryClick must run for taps
 * to do anything, and a null listener makes the tap do nothing.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ErrorStateBinding
import app.model.StoreRecommend

class ErrorItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        // This is inflated with attachToRoot true, so it is added as a child on the first read.
        ErrorStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    lateinit var recommend: StoreRecommend

    var listener: Function1<Any?, Any?>? = null

    fun bindData(iconResource: Int) {
        // 0 means "keep the layout's own icon" and does not clear it.
        if (0 != iconResource) {
            binding.stateErrorImage.setImageResource(iconResource)
        }
    }

    fun bindRetryClick() {
        binding.layout.setOnClickListener {
            listener?.invoke(true)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
