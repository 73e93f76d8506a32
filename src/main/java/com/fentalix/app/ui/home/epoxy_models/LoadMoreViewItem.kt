/*
 * Shows the load-more footer area. `applyTheme` only switches its background between day and night
 * using `night`, which must be set before the call.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.binding.FrameRootBinding

class LoadMoreViewItem(context: Context) : FrameLayout(context, null, 0) {

    var night = false

    private val binding by lazy {
        FrameRootBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun applyTheme() {
        // White by day and `color_333333` at night, matching the ended and failed footers.
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                context, if (!night) {
                    R.color.white
                } else {
                    R.color.color_333333
                }
            )
        )
    }

    companion object {
        private const val defaultValue = 0
    }
}
