/*
 * Shows the footer for a failed load. `applyTheme` picks background and message colours from
 * `night`, which must be set before the call. The message text itself comes from the layout.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.binding.LoadFailedBinding

class LoadMoreFailedItem(context: Context) : FrameLayout(context, null, 0) {

    var night = false

    private val binding by lazy {
        LoadFailedBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun applyTheme() {
        // The same day and night background pair as the other footers: white by day,
        // `color_333333` at night.
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                context, if (!night) {
                    R.color.white
                } else {
                    R.color.color_333333
                }
            )
        )
        // Only the text colour changes with the theme; a tap on this view gets no handler here.
        binding.loadFailed.setTextColor(
            ContextCompat.getColor(
                context, if (!night) {
                    R.color.color_eeeeee
                } else {
                    R.color.color_0DFFFFFF
                }
            )
        )
    }

    companion object {
        private const val defaultValue = 0
    }
}
