/*
 * Binds a DeepLinkMessage to a new-book list row. The row shows a date header, title, optional
 * description and unread marker, and, when the message has a book, the book's cover, name, total
 * page views and score. The caller sets message and sameDay before bindMessage. After binding, the
 * title and then the description are posted to, and updateShowMore decides whether the messageMore
 * control appears, saving that result in message.enabled. onMoreClick expands both texts, hides
 * the control and notifies expandListener.
 */
package com.fentalix.app.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.model.DeepLinkMessage
import app.binding.MessageItemBinding2
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * description：新书通知
 */
class NotificationBookItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Must be set before bindMessage or any companion helper is called, or lateinit access throws.
     */
    lateinit var message: DeepLinkMessage

    var listener: Function1<Any?, Any?>? = null
    var actionListener: Function2<Any?, Any?, Any?>? = null
    var expandListener: Function1<Any?, Any?>? = null
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    /**
     * When true, the date header is hidden and no date comparison runs.
     */
    var sameDay = false

    /**
     * Inflated into this FrameLayout the first time bindMessage reads it.
     */
    private val binding: MessageItemBinding2 by lazy {
        MessageItemBinding2.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindMessage() {
        if (sameDay) {
            binding.messageCreateTime.visibility = View.GONE
        } else {
            binding.messageCreateTime.visibility = View.VISIBLE
            // start of today in milliseconds
            val zeroToday = com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis())
            // createTime is in seconds; multiplying by 1000L gives milliseconds in Long arithmetic
            // before the comparison.
            if (zeroToday <= message.createTime * 1000L) {
                binding.messageCreateTime.text = context.getString(R.string.message_today)
            } else if (zeroToday - 24 * 3600000L <= message.createTime * 1000L) {
                binding.messageCreateTime.text = context.getString(R.string.message_yesterday)
            } else {
                val format: DateFormat =
                    SimpleDateFormat(context.getString(R.string.date_format), Locale.getDefault())
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = message.createTime * 1000L
                binding.messageCreateTime.text = format.format(calendar.time)
            }
        }
        binding.itemMessageDesc.text = message.content
        binding.itemMessageDesc.isVisible = message.content.isNotEmpty()

        binding.itemMessageTitle.text = message.title

        binding.itemMessageHint.isVisible = message.readStatus == 0
        // Two posts, here and in refreshLayout, delay the folding check until after the new text
        // has gone through layout.
        binding.itemMessageTitle.post { refreshLayout(this@NotificationBookItem) }

        val book = message.book
        // With no book, the cover, name, page-view and score views are left as they are.
        if (book != null) {
            val scoreValue = book.score
            val tvPvValue = book.totalPv
            Glide.with(context)
                .load(book.cover?.vert)
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .into(binding.messageBookCover)
            binding.messageBookTitle.text = book.name
            // totalPv is compared as text, so only exactly "0" hides it; any other string is shown
            // as given.
            binding.tvTotalPv.isVisible = tvPvValue != "0"
            binding.tvTotalPv.text = tvPvValue
            binding.bookScore.isVisible = scoreValue > 0
            // Rounded to one decimal in the default locale, so 8.76 becomes "8.8"; the text is set
            // even when a score of 0 or less keeps the view hidden.
            binding.bookScore.text = String.format("%.1f", scoreValue)
        }

        binding.clContent.setOnClickListener { listener?.invoke(message) }
        // actionListener receives both the message and the tapped view.
        binding.actionMore.setOnClickListener { actionListener?.invoke(message, it) }
        binding.messageMore.setOnClickListener { onMoreClick(this, it) }

        binding.itemMessageTitle.setDisableTouche(true)
        binding.itemMessageDesc.setDisableTouche(true)
    }

    companion object {
        const val VISIBLE = 0

        @JvmStatic
        fun refreshLayout(holder: NotificationBookItem) {
            holder.binding.itemMessageDesc.post { updateShowMore(holder) }
        }

        @JvmStatic
        fun onMoreClick(holder: NotificationBookItem, actionMore: View) {
            holder.binding.itemMessageTitle.setExpand(true)
            holder.binding.itemMessageDesc.setExpand(true)
            actionMore.visibility = View.GONE
            // Cleared after expanding; updateShowMore writes canExpand here, so the most recent of
            // the two calls decides the value.
            holder.message.enabled = false
            holder.expandListener?.invoke(holder.message)
            SensorsDataAutoTrackHelper.trackViewOnClick(actionMore)
        }

        @JvmStatic
        fun updateShowMore(holder: NotificationBookItem) {
            // True when either the title or the description reports that it needs folding; that
            // single result drives both the control's visibility and message.enabled.
            val canExpand = holder.binding.itemMessageTitle.needsFolding()
                    || holder.binding.itemMessageDesc.needsFolding()
            holder.binding.messageMore.isVisible = canExpand
            holder.message.enabled = canExpand
        }
    }
}
