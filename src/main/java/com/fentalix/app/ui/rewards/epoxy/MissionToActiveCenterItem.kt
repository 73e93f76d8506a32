/*
 * A clickable row that forwards taps on its inflated root to toActiveCenterListener; bind must be
 * called before the click handler is attached.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.LinearRootBinding

class MissionToActiveCenterItem(
    context: Context
): FrameLayout(context, null, 0) {

    private val binding: LinearRootBinding by lazy {
        LinearRootBinding.inflate(LayoutInflater.from(context), this, true)
    }
    var toActiveCenterListener: Function0<Any?>? = null

    fun bind(){
        binding.root.setOnClickListener {
            toActiveCenterListener?.invoke()
        }
    }

}
