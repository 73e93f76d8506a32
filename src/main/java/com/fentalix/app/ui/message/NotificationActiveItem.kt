/*
 * Renders one DeepLinkMessage as a list row with a date header, title, optional description,
 * optional end time, unread marker, banner image and click callbacks. The caller sets message and
 * sameDay, and any listeners it needs, then calls bindMessage. After binding, a post on the title
 * and a second post on the description run updateShowMore. updateShowMore shows the show-more
 * control only when the title or description needs folding and stores that result in
 * message.enabled. Tapping the control expands both texts, hides the control and reports the
 * message through expandListener.
 */
package com.fentalix.app.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.model.DeepLinkMessage
import app.binding.MessageItemBinding
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * description：运营活动
 */
class NotificationActiveItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Must be set before bindMessage or any companion helper reads it, or lateinit access throws.
     */
    lateinit var message: DeepLinkMessage

    /**
     * Receives the message when the content area is tapped; actionListener gets the message plus
     * the tapped view.
     */
    var listener: Function1<Any?, Any?>? = null
    var actionListener: Function2<Any?, Any?, Any?>? = null
    var expandListener: Function1<Any?, Any?>? = null
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    /**
     * When true, the date header is hidden and none of the date comparisons below run.
     */
    var sameDay = false

    /**
     * Inflated and attached to this FrameLayout on first access, which is the first call to
     * bindMessage.
     */
    private val binding: MessageItemBinding by lazy {
        MessageItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindMessage() {
        if (sameDay) {
            binding.createTime.visibility = View.GONE
        } else {
            binding.createTime.visibility = View.VISIBLE
            // start of today in milliseconds
            val zeroToday = com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis())
            // createTime is in seconds, so it is scaled to milliseconds before it is compared with
            // zeroToday.
            if (zeroToday <= message.createTime * 1000L) {
                binding.createTime.text = context.getString(R.string.message_today)
            } else if (zeroToday - 24 * 3600000L <= message.createTime * 1000L) {
                binding.createTime.text = context.getString(R.string.message_yesterday)
            } else {
                val format: DateFormat =
                    SimpleDateFormat(context.getString(R.string.date_format), Locale.getDefault())
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = message.createTime * 1000L
                binding.createTime.text = format.format(calendar.time)
            }
        }
        binding.desc.text = message.content
        binding.desc.isVisible = message.content.isNotEmpty()
        binding.title.text = message.title
        // Only data type 2 with a positive endTime shows the end time, formatted to the minute and
        // placed into the actcenter_ongoing_time string.
        if (message.dataType == 2 && message.endTime > 0) {
            binding.timeStamp.visibility = View.VISIBLE
            val format: DateFormat =
                SimpleDateFormat(context.getString(R.string.datetime_format_minute), Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = message.endTime * 1000L
            binding.timeStamp.text = context.getString(R.string.actcenter_ongoing_time, format.format(calendar.time))
        } else {
            binding.timeStamp.visibility = View.GONE
        }
        binding.hint.isVisible = message.readStatus == 0
        // The top row collapses when neither the end time nor the unread marker is shown.
        binding.top.isVisible = binding.timeStamp.isVisible || binding.hint.isVisible

        // The check is deferred through two posts so that needsFolding is asked after the new text
        // has been laid out, not before.
        binding.title.post { refreshLayout(this@NotificationActiveItem) }

        val originCover = message.image
        Glide.with(context)
            .load(originCover)
            .placeholder(R.drawable.banner_placeholder)
            .error(R.drawable.banner_placeholder)
            .into(binding.img)

        binding.content.setOnClickListener { listener?.invoke(message) }
        binding.actionMore.setOnClickListener { actionListener?.invoke(message, it) }
        // onMoreClick receives the show-more view itself, which it hides.
        binding.showMore.setOnClickListener { onMoreClick(this, it) }

        binding.title.setDisableTouche(true)
        binding.desc.setDisableTouche(true)
    }

    companion object {
        const val VISIBLE = 0

        @JvmStatic
        fun refreshLayout(holder: NotificationActiveItem) {
            holder.binding.desc.post { updateShowMore(holder) }
        }

        @JvmStatic
        fun onMoreClick(holder: NotificationActiveItem, actionMore: View) {
            holder.binding.title.setExpand(true)
            holder.binding.desc.setExpand(true)
            actionMore.visibility = View.GONE
            // Set to false after expanding, while updateShowMore sets it to true when folding is
            // needed, so the last of the two calls decides the value.
            holder.message.enabled = false
            holder.expandListener?.invoke(holder.message)
            SensorsDataAutoTrackHelper.trackViewOnClick(actionMore)
        }

        @JvmStatic
        fun updateShowMore(holder: NotificationActiveItem) {
            // True if either text reports that it needs folding; false hides the control and
            // leaves enabled false.
            val canExpand = holder.binding.title.needsFolding()
                    || holder.binding.desc.needsFolding()
            holder.binding.showMore.isVisible = canExpand
            holder.message.enabled = canExpand
        }
    }
}
