/*
 * Adapts a notification controller to a one-argument callback. The argument is cast to
 * DeepLinkMessage. Kinds 0 to 4 forward it to NotificationController's click and expand handlers,
 * and any other kind reports an expand event to analytics.
 */
package com.fentalix.app.ui.message

import com.xm.analytics.SensorsAnalytics
import app.model.DeepLinkMessage
import org.json.JSONObject

class NotificationControllerCallback(
    private val controller: NotificationController,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        // An argument that is not a DeepLinkMessage, including null, makes this cast throw.
        val args = it as DeepLinkMessage
        return when (kind) {
            0 -> NotificationController.onActiveClick(controller, args)
            1 -> NotificationController.onActiveExpand(controller, args)
            2 -> NotificationController.onPlainClick(controller, args)
            3 -> NotificationController.onBookClick(controller, args)
            4 -> NotificationController.onBookExpand(controller, args)
            else -> {
                val messageId = args.messageId.toString()
                val type = controller.type.toString()
                val bookId = args.book?.id?.toString()
                val hasImage = args.image.isNotEmpty()

                // book_id is left out when the message has no book or the book has no id;
                // has_image is true only for a non-empty image.
                val properties = JSONObject().apply {
                    put("msg_id", messageId)
                    put("type", type)
                    if (bookId != null) {
                        put("book_id", bookId)
                    }
                    put("has_image", hasImage)
                }
                SensorsAnalytics.sensorsDataApi?.track("message_item_expand", properties)
                Unit
            }
        }
    }
}
