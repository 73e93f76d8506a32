/*
 * Binds each Bookmark into a list row: chapter title, trimmed description and creation time,
 * formatted with the datetime_format_minute pattern in the ServiceLocator locale. Both public
 * flags are read on every bind, so changing them restyles only rows bound afterwards unless the
 * list is refreshed.
 */
package com.fentalix.app.ui.reader.mark

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.provider3.ServiceLocator
import app.model.Bookmark
import java.text.SimpleDateFormat
import java.util.Calendar

class BookmarkAdapter(layoutResId: Int) : BaseQuickAdapter<Bookmark, BaseViewHolder>(layoutResId) {
    /**
     * When true the description takes color_A3A1A6 instead of color_22162E.
     */
    var descMuted = false
    var lineHighlighted = false

    override fun convert(holder: BaseViewHolder, item: Bookmark) {
        val time = item.createTime
        val format = SimpleDateFormat(
            mContext.resources.getString(R.string.datetime_format_minute),
            ServiceLocator.locale
        )
        // createTime is read as epoch milliseconds through Calendar before formatting.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val date = format.format(calendar.time)
        holder.setText(R.id.title, item.chapterTitle)
            .setText(R.id.desc, item.markDesc.trim())
            .setText(R.id.time, date)
            .setTextColor(
                R.id.desc,
                if (descMuted) ContextCompat.getColor(
                    mContext,
                    R.color.color_A3A1A6
                ) else ContextCompat.getColor(mContext, R.color.color_22162E)
            )
            .setBackgroundRes(
                R.id.line,
                if (lineHighlighted) R.color.color_EDEDED else R.color.color_1Afff
            )
    }
}
