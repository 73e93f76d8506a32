/*
 * Renders one notification row. bind() reads message and sameDay to fill a lazily inflated layout
 * with a relative or formatted date header, the title, an optional description, an unread hint and
 * click handlers. The row click forwards the message to listener only when the message has a deep
 * link. The action button always forwards the message and view to actionListener. Callers must set
 * message before bind().
 */
package com.fentalix.app.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.MessageItemBinding3
import com.fentalix.app.R
import app.model.DeepLinkMessage
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotificationItem @JvmOverloads constructor(
    context: Context,
) :
    FrameLayout(context, null, 0){
    /**
     * Inflates notification_list_item into this frame on first access, so the layout is added only
     * once however often bind() runs.
     */
    private val binding by lazy {
        MessageItemBinding3.bind(LayoutInflater.from(context).inflate(R.layout.notification_list_item, this, false).also { addView(it) })
    }

    var sameDay: Boolean = false

    var listener:Function1<Any?, Any?>? = null
    var actionListener:Function2<Any?, Any?, Any?>? = null
    var visibleChangeListener:Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener:Function2<Any?, Any?, Any?>? = null

    lateinit var message:DeepLinkMessage


    fun bind() {
        if (sameDay){
            binding.messageCreateTime.visibility = GONE
        }else{
            binding.messageCreateTime.visibility = VISIBLE
            val today = com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis())
            // createTime is in seconds and is scaled to milliseconds. With today starting at T, a
            // time two hours after T shows today and a time five hours before T shows yesterday.
            // Anything earlier than one day before T gets a formatted date.
            if (today <=message.createTime*1000L){
                binding.messageCreateTime.text = context.getString(R.string.message_today)
            }else if (today-86400000L <= message.createTime*1000L) {
                // 86400000 ms is one day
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
        binding.itemMessageTitle.text = message.title
        binding.itemMessageDesc.visibility =
                if(message.content.length > DEFAULT_VALUE) {
            VISIBLE
        } else {
            GONE
        }

        binding.itemMessageHint.visibility =
                if (message.readStatus == 0) {
            VISIBLE
        }else{
            GONE
        }

        // The row click listener is set only when there is a deep link; with an empty link
        // "view more" is hidden and the row click listener is cleared.
        if (message.deepLink.isEmpty()){
            binding.messageViewMore.visibility = GONE
            binding.content.setOnClickListener(null)
        }else{
            binding.messageViewMore.visibility = VISIBLE
            // The lambdas read listener and actionListener at click time, so replacing them after
            // bind() takes effect without rebinding.
            binding.content.setOnClickListener {
                listener?.invoke(message)
            }
        }

        binding.actionMore.setOnClickListener{
            actionListener?.invoke(message,it)
        }

    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
