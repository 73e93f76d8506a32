/*
 * Handles clicks on the message pop-up menu items and on an unlock control, with action choosing
 * the behaviour and the four Any fields cast to match it. Actions 0 and 1 work on a
 * DeepLinkMessage from the NotificationFragment pop-up: 0 opens its deep link and 1 marks it read,
 * and both report to Sensors analytics and then dismiss the HighlightManager. Other actions pass
 * the chapter number, affordability, the auto-unlock choice and the balance type to a
 * four-argument dispatch.
 */
package com.fentalix.app.ui.message

import android.view.View
import androidx.sqlite.db.framework.Function4Router
import app.binding.UnlockListBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xm.analytics.SensorsAnalytics
import group.deny.highlight.HighlightManager
import kotlin.jvm.internal.Ref
import app.model.DeepLinkMessage
import app.model.ChapterDownloadItem
import reader.chapter.ReaderBalance
import app.navigation.DeepLinkRouter

class NotificationMenuClickListener(
        private val fragment: Any,
        private val message: Any,
        private val controller: Any,
        private val highlightManager: Any,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Action 0 opens the message's deep link and marks the message read if needed. It then
            // tracks the click and dismisses the popup.
            0 -> {
                val fragment = fragment as NotificationFragment
                val message = message as DeepLinkMessage
                val controller = controller as NotificationController
                val highlightManager = highlightManager as HighlightManager
                DeepLinkRouter().openUrlFromSource(fragment.requireContext(), message.deepLink)
                // Only an unread message (readStatus 0) triggers readById, so a message already
                // read sends no request.
                if (message.readStatus == 0) {
                    fragment.viewModel.readById(intArrayOf(message.messageId))
                }

                SensorsAnalytics.trackMessageItemClick(
                        message.messageId.toString(),
                        controller.type.toString(),
                        message.book?.id?.toString(),
                        message.image.isNotEmpty(),
                        message.enabled
                )
                highlightManager.dismiss()
            }
            1 -> {
                val fragment = fragment as NotificationFragment
                val message = message as DeepLinkMessage
                val controller = controller as NotificationController
                val highlightManager = highlightManager as HighlightManager
                // Unlike action 0, this marks the message read without checking readStatus;
                // readById takes an array, here holding one id.
                fragment.viewModel.readById(intArrayOf(message.messageId))

                // The message id is tracked here.
                SensorsAnalytics.trackMessageItemMark(
                        message.messageId.toString(),
                        controller.type.toString(),
                        message.book?.id?.toString(),
                        message.image.isNotEmpty(),
                        message.enabled
                )

                highlightManager.dismiss()
            }
            else -> {
                // Any other action unlocks an item. The second argument says whether the price
                // fits the combined balance: price 50 against coin 20 + premium 20 + dedicated premium 10
                // = 50 counts as affordable.
                val dispatch = fragment as Function4Router
                // The element is read from the Ref.ObjectRef at click time, so a change to the
                // referenced item is seen; an element that is not a ChapterDownloadItem throws on
                // the cast.
                val itemRef = message as Ref.ObjectRef<*>
                val balance = controller as ReaderBalance
                val binding = highlightManager as UnlockListBinding
                dispatch.invoke(
                        (itemRef.element as ChapterDownloadItem).chapterNum,
                        (itemRef.element as ChapterDownloadItem).realPrice <= balance.coin + balance.premium + balance.dedicatedPremium,
                        binding.autoUnlock.isChecked,
                        balance.type
                )
                // Tracking runs after dispatch, so an exception thrown by dispatch skips it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }
}
