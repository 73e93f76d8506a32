/*
 * Shows an error state with an optional image and message and a retry action. The setters ignore a
 * resource id of 0. `setupRetry` makes a tap anywhere on the layout invoke `listener`.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.ErrorStateBinding

class RankErrorItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        ErrorStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var listener: (() -> Unit)? = null

    fun setErrorImage(@DrawableRes image: Int) {
        // A 0 id means "no resource", so the layout's existing image stays as it is.
        if (image != 0) binding.stateErrorImage.setImageResource(image)
    }

    fun setErrorText(@StringRes text: Int) {
        // Same rule as the image: a 0 id leaves the layout's default text in place.
        if (text != 0) binding.stateErrorDesc.text = context.getString(text)
    }

    fun setupRetry() {
        // `listener` is read when the tap happens, so it can be assigned or replaced after
        // `setupRetry`.
        binding.layout.setOnClickListener {
            listener?.invoke()
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
