/*
 * Renders a message-list header whose title follows type and whose read-all button appears only
 * when showReadAll is set. Callers set both fields, and optionally listener, before calling
 * bind().
 */
package com.fentalix.app.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.MessageHeaderBinding2
import com.fentalix.app.R

class NotificationTopItem @JvmOverloads constructor(
    context: Context,
) :
    FrameLayout(context, null, 0){

    private val binding by lazy {
        MessageHeaderBinding2.bind(LayoutInflater.from(context).inflate(R.layout.notification_top_item, this, false).also { addView(it) })
    }
    var type: Int = 0
    var showReadAll: Boolean = false

    var listener: Function0<Any?>? = null;

    private fun getTopResByType():String{
        // Type 2 uses the activity string alone. Types 1, 3, 4 and 5 join a section name with the
        // list title, and any other type shows only the list title.
        return when(type)
        {
            1 -> {
                "${context.getString(R.string.notification_head_system)} ${context.getString(R.string.message_list_title)}" //系统通知
            }
            2 -> {
                 context.getString(R.string.notification_activity)
            }
            3 -> {
                "${context.getString(R.string.notification_head_comment)} ${context.getString(R.string.message_list_title)}" //评论提醒
            }
            4 -> {
                "${context.getString(R.string.notification_head_follow)} ${context.getString(R.string.message_list_title)}"
            }
            5 -> {
                "${context.getString(R.string.notification_head_writer)} ${context.getString(R.string.message_list_title)}"
            }
            else -> context.getString(R.string.message_list_title)
        }
    }

    fun bind() {
        binding.messageTitle.text = getTopResByType()

        binding.readAllMessage.visibility = if (showReadAll) VISIBLE else GONE
        // The click handler is attached only while the button is shown. Rebinding with showReadAll
        // false hides the button but keeps any handler set earlier.
        if (showReadAll) {
            binding.readAllMessage.setOnClickListener {
                // listener is read at click time, so it can be replaced after bind().
                listener?.invoke()
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
