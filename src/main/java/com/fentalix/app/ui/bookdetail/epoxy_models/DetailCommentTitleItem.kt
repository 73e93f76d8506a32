/*
 * A frame view for the comment section header, whose only behavior is to pass taps on the
 * all-comments control to listener. Its layout is inflated when bindTitle first touches the
 * binding.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.DetailCommentBinding

class DetailCommentTitleItem : FrameLayout {
    private val binding: DetailCommentBinding by lazy {
        DetailCommentBinding.inflate(LayoutInflater.from(context), this, true)
    }
    var listener: Function0<Any?>? = null

    constructor(context: Context) : super(context, null, 0)

    fun bindTitle() {
        binding.detailCommentAll.setOnClickListener { listener?.invoke() }
    }
}
