/*
 * A tab view for one genre group. bind shows the group title and marks the tab selected when
 * selectPos equals realPos. On click, it passes the group and its realPos to listener. group must
 * be set before bind.
 */
package com.fentalix.app.ui.genre.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.model.GenreGroup
import app.binding.TextViewBinding

class GenreTopItem
@JvmOverloads
constructor(
    context: Context,
) : FrameLayout(context, null, 0) {
    var listener: ((GenreGroup, Int) -> Unit)? = null
    lateinit var group: GenreGroup
    var realPos = DEFAULT_VALUE
    var selectPos = DEFAULT_VALUE
    private val binding: TextViewBinding by lazy {
        TextViewBinding.inflate(LayoutInflater.from(context), this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun bind() {
        binding.textView.apply {
            text = group.title
            isSelected = selectPos == realPos
        }
        setOnClickListener {
            listener?.invoke(group, realPos)
        }
    }
}
