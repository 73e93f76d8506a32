/*
 * Shows the end-of-list footer with the "no more books" text. `applyTheme` chooses background and
 * text colours from `night`, so `night` must be set before the call, and a later change needs
 * another call.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.binding.EmptyStateBinding

class LoadMoreEndedItem(context: Context) : FrameLayout(context, null, 0) {

    var night = false

    private val binding by lazy {
        EmptyStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun applyTheme() {
        // The text is applied on every theme call, not only when the view is inflated.
        binding.emptyText.text = context.getString(R.string.no_more_books)
        // Day uses a white background and night uses `color_333333`.
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                context, if (!night) {
                    R.color.white
                } else {
                    R.color.color_333333
                }
            )
        )
        // The text colour flips to `color_0DFFFFFF` at night.
        binding.emptyText.setTextColor(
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
