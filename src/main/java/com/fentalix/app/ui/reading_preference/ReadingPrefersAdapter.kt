/*
 * Binds each Prefer row: the class name plus an icon that shows selected only when isChecked
 * equals 1, any other value showing unselected. Taps on the icon are registered as child clicks
 * for the adapter's listener.
 */
package com.fentalix.app.ui.reading_preference

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.prefs.Prefer

class ReadingPrefersAdapter : BaseQuickAdapter<Prefer, BaseViewHolder>(R.layout.item_reading_prefer_layout) {
    override fun convert(holder: BaseViewHolder, item: Prefer) {
        holder
            .addOnClickListener(R.id.iv_preferred)
            .setImageResource(
                R.id.iv_preferred,
                if (item.isChecked == 1) R.drawable.ic_reading_preferred_selected else R.drawable.ic_reading_preferred_unselected
            )
            .setText(R.id.tv_class_name, item.className)
    }
}
