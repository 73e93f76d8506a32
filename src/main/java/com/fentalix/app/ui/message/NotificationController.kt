/*
 * Turns a list of notification messages into Epoxy models: a header row, one row per message and
 * at most one trailing load-more status row. The messages live in one mutable list. addData,
 * setData, delete, deleteData, refresh and refreshAll change that list and then call
 * requestModelBuild, after which buildModels maps the list into rows again. Row callbacks are
 * passed on to listener properties that the caller sets. Companion functions pass callbacks on for
 * a given controller and return settings with one switch changed.
 */
package com.fentalix.app.ui.message

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.ModelCollector
import com.facebook.appevents.DayTimeHelpers
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import app.model.DeepLinkMessage

/**
 * type is put into the header's id and handed to the header model, so controllers with different
 * types give their headers different ids.
 */
class NotificationController(public val type: Int) : EpoxyController() {

    public var clickMessageListener: ((DeepLinkMessage) -> Any?)? = null
    public var messageItemVisibleChangeListener: ((DeepLinkMessage, Boolean) -> Any?)? = null

    public var readAllListener: (() -> Any?)? = null

    public var actionListener: ((DeepLinkMessage, View) -> Any?)? = null
    public var expandListener: ((DeepLinkMessage) -> Any?)? = null

    /**
     * Holds the messages in display order. getItemDate, delete, refresh and the other mutators all
     * work on this list, not on the built models.
     */
    private val totalNotifications = mutableListOf<DeepLinkMessage>()

    /**
     * These three flags pick the footer row. buildModels adds at most one of them: ended wins over
     * failed, and failed wins over the load-more spinner.
     */
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    /**
     * The setter rebuilds only when the value actually changes, so setting the same value again
     * costs nothing.
     */
    public var showReadAll: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                requestModelBuild()
            }
        }

    private fun onItemVisibleChangeListener(message: DeepLinkMessage, vis: Boolean) {
        messageItemVisibleChangeListener?.invoke(message, vis)
    }

    /**
     * New messages are added to the end without checking for duplicates. The footer flags are
     * cleared first, so a spinner that was shown before this page arrived disappears on the
     * rebuild.
     */
    public fun addData(notifications: MutableList<DeepLinkMessage>) {
        totalNotifications.addAll(notifications)
        resetLoadMoreState()
        requestModelBuild()
    }

    override fun buildModels() {
        // With no messages, nothing is built: no header and no footer, even if a load-more flag is
        // set.
        if (totalNotifications.isEmpty()) {
            return
        }
        notificationTopItem {
            id("notificationBookItem $type")
            type(type)
            showReadAll(showReadAll)
            readAllListener { readAllListener?.invoke() }
        }

        // The same-day check compares each message with the one just before it in the list. Index
        // 0 is never hidden. If messages 0 and 1 were created on the same day, row 1 gets
        // hide(true).
        totalNotifications.forEachIndexed { index, notification ->

            // Compares this message's time with the previous one, both scaled by 1000
            val isCurrentDayMessage =
                index > 0
                        && DayTimeHelpers.isSameDay(
                    totalNotifications[index - 1].createTime.times(1000),
                    notification.createTime.times(1000)
                )

            // A row kind is chosen in this order: a non-zero book id gives a book row, otherwise a
            // non-empty image gives an active row, and otherwise a plain row is used. A message
            // with book id 0 and an image gets an active row.
            when {
                (notification.book?.id ?: 0) != 0 -> {
                    add(
                        NotificationBookItemModel()
                            .id("notificationBookItem ${notification.messageId}")
                            .model(notification)
                            .hide(isCurrentDayMessage)
                            .clickListener { message -> clickMessageListener?.invoke(message) }
                            .actionListener { message, view -> actionListener?.invoke(message, view) }
                            .expandListener { message -> expandListener?.invoke(message) }
                            .onItemVisibleChangeListener { isVisible, message ->
                                onItemVisibleChangeListener(message, isVisible)
                            }
                            .visibilityChangedListener { _, _ -> }
                    )
                }
                notification.image.isNotEmpty() -> {
                    add(
                        NotificationActiveItemModel()
                            .withId("notificationActiveItem ${notification.messageId}")
                            .model(notification)
                            .hide(isCurrentDayMessage)
                            .clickListener { message -> clickMessageListener?.invoke(message) }
                            .actionListener { message, view -> actionListener?.invoke(message, view) }
                            .expandListener { message -> expandListener?.invoke(message) }
                            .onItemVisibleChangeListener { isVisible, message ->
                                onItemVisibleChangeListener(message, isVisible)
                            }
                            .visibilityChangedListener { _, _ -> }
                    )
                }
                else -> {
                    // Plain rows wire no expand listener, so expandListener is never called from
                    // them.
                    add(
                        NotificationItemModel()
                            .id("notificationItem ${notification.messageId}")
                            .model(notification)
                            .hide(isCurrentDayMessage)
                            .clickListener { message -> clickMessageListener?.invoke(message) }
                            .actionListener { message, view -> actionListener?.invoke(message, view) }
                            .onItemVisibleChangeListener { isVisible, message ->
                                onItemVisibleChangeListener(message, isVisible)
                            }
                            .visibilityChangedListener { _, _ -> }
                    )
                }
            }
        }

        when {
            // The order of these branches sets the footer precedence when more than one flag is
            // set.
            showLoadMoreEnded -> add(
                LoadMoreEndedItemModel()
                    .id("loadMoreEndedItem")
            )
            showLoadMoreFailed -> add(
                LoadMoreFailedItemModel()
                    .id("loadMoreFailedItem")
            )
            showLoadMore -> add(
                LoadMoreViewItemModel()
                    .id("loadMoreViewItem")
            )
        }
    }

    /**
     * pos indexes the message list and does not count the header row. Any index outside 0 until
     * size returns null instead of throwing.
     */
    public fun getItemDate(pos: Int): DeepLinkMessage? {
        return if (pos !in 0 until totalNotifications.size) {
            null
        } else {
            totalNotifications[pos]
        }
    }

    /**
     * Removes every message with this id, not just the first one, and rebuilds even when nothing
     * matched.
     */
    public fun delete(messageId: Int) {
        totalNotifications.removeAll {
            it.messageId == messageId
        }
        requestModelBuild()
    }

    /**
     * A set makes each membership check cheap. The return value is the count left after removal,
     * so deleting ids 3 and 5 from five messages leaves 3.
     */
    public fun deleteData(ids: IntArray): Int {
        val idSet = ids.toSet()
        val itemToRemove = totalNotifications.filter {
            idSet.contains(it.messageId)
        }
        totalNotifications.removeAll(itemToRemove)
        requestModelBuild()
        return totalNotifications.size
    }

    /**
     * Each element is replaced in place by whatever DeepLinkMessage.markRead returns, and the list
     * is rebuilt once at the end.
     */
    public fun refreshAll() {
        (0 until totalNotifications.size).forEach {
            val item = totalNotifications[it]
            totalNotifications[it] = DeepLinkMessage.markRead(item)
        }
        requestModelBuild()
    }

    /**
     * Only the first message with this id is marked. If no message has the id, indexOfFirst gives
     * -1 and no rebuild happens.
     */
    public fun refresh(messageId: Int) {
        val read = totalNotifications.indexOfFirst {
            it.messageId == messageId
        }
        if (read > -1) {
            val item = totalNotifications[read]
            totalNotifications[read] = DeepLinkMessage.markRead(item)
            requestModelBuild()
        }
    }

    /**
     * Replaces the whole list but leaves the footer flags as they were, unlike addData.
     */
    public fun setData(notifications: List<DeepLinkMessage>) {
        totalNotifications.clear()
        totalNotifications.addAll(notifications)
        requestModelBuild()
    }

    public val totalItemCount: Int
        get() = totalNotifications.size

    public fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    /**
     * This method does not rebuild by itself. The change shows only after the next
     * requestModelBuild, which addData calls right after clearing the flags.
     */
    public fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    public fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    public fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    /**
     * These helpers return the listener's result, or null when that listener is not set.
     */
    companion object {
        /** True when the message carries the given id. */
        @JvmStatic
        public fun isSameId(messageId: Int, message: DeepLinkMessage): Boolean = message.messageId == messageId

        /** The item callbacks the rows hand on: a click goes to clickMessageListener, an expand to expandListener. */
        @JvmStatic
        public fun onActiveClick(controller: NotificationController, message: DeepLinkMessage): Any? = controller.clickMessageListener?.invoke(message)

        @JvmStatic
        public fun onActiveExpand(controller: NotificationController, message: DeepLinkMessage): Any? = controller.expandListener?.invoke(message)

        @JvmStatic
        public fun onPlainClick(controller: NotificationController, message: DeepLinkMessage): Any? = controller.clickMessageListener?.invoke(message)

        @JvmStatic
        public fun onBookClick(controller: NotificationController, message: DeepLinkMessage): Any? = controller.clickMessageListener?.invoke(message)

        @JvmStatic
        public fun onBookExpand(controller: NotificationController, message: DeepLinkMessage): Any? = controller.expandListener?.invoke(message)

        /** The settings with the all-notifications switch set to [enabled]. */
        @JvmStatic
        public fun combineNotificationSwitch(enabled: Boolean, settings: model.NotificationSettings) =
            settings.copy(notificationSwitch = enabled)

        /** The settings with the comment-reply switch set to [enabled]. */
        @JvmStatic
        public fun combineCommentSwitch(enabled: Boolean, settings: model.NotificationSettings) =
            settings.copy(commentSwitch = enabled)

        /** The settings with the book-update switch set to [enabled]. */
        @JvmStatic
        public fun combineUpdateSwitch(enabled: Boolean, settings: model.NotificationSettings) =
            settings.copy(updateSwitch = enabled)
    }
}

/**
 * Kotlin DSL of the notification header model: builds the model, lets the block set it up and adds
 * it to the controller.
 */
inline fun ModelCollector.notificationTopItem(modelInitializer: NotificationTopItemModel.() -> Unit) {
    // The header is added through the receiving collector, so inside buildModels it goes into this
    // controller's models before the message rows.
    add(NotificationTopItemModel().apply { modelInitializer() })
}
