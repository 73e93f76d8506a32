/*
 * Holds three behaviours behind one two-argument function, chosen by action, with the fields typed
 * Any and cast per action. Action 0 shows a pop-up menu anchored at the clicked message view.
 * Action 1 reports a message's visibility change to the fragment's exposure view model. Any other
 * action stores a coroutine context element into an array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fentalix.app.ui.message

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.fentalix.app.ClickDispatcher
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.HighlightRequestFactory
import group.deny.highlight.HighlightManager
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import app.model.DeepLinkMessage

class NotificationMenuAction(
        private val action: Int,
        private val fragment: Any,
        private val controller: Any
) : (Any, Any) -> Any {
    override fun invoke(
            message: Any,
            v: Any
    ): Any {
        when (action) {
            0 -> {
                val fragment = fragment as NotificationFragment
                val controller = controller as NotificationController
                val message = message as DeepLinkMessage
                val v = v as View
                // Inflated with no parent, so the root's layout params are not applied; the view
                // is handed to the highlight manager.
                var moreView: View =
                    LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.message_item_more_layout, null)

                (moreView.findViewById(R.id.message_menu_more_read) as View).visibility = if (message.readStatus == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The pop-up has highlighting disabled, intercepts back presses and uses a
                // transparent mask, so only the menu shows beside the anchor view.
                var multPop: HighlightManager =  HighlightManager(fragment.requireActivity())
                multPop.addTarget(HighlightRequestFactory(v, moreView, 5))
                multPop.disableHighlight()
                multPop.interceptBackPressed()
                var colorTran = ContextCompat.getColor(fragment.requireContext(), R.color.transparent)
                multPop.layer.maskContainer.setBackgroundColor(colorTran)
                // Listeners are attached after show(), and each receives multPop so it can dismiss
                // the pop-up; delete goes to ClickDispatcher action 2.
                multPop.show()

                (moreView.findViewById(R.id.message_menu_more_delete) as View).setOnClickListener(ClickDispatcher(fragment, 2, message, multPop))
                (moreView.findViewById(R.id.message_menu_more_detail) as View).setOnClickListener(
                        NotificationMenuClickListener(fragment, message, controller, multPop, 0)
                )
                (moreView.findViewById(R.id.message_menu_more_read) as View).setOnClickListener(
                        NotificationMenuClickListener(fragment, message, controller, multPop, 1)
                )
            }
            1 -> {
                val fragment = fragment as NotificationFragment
                val controller = controller as NotificationController
                val message = message as DeepLinkMessage
                val visible = v as Boolean
                // Ids are passed as strings, the book id is null without a book, and the image
                // flag is true for a non-empty image.
                fragment.exposureViewModel.onMessageVisibilityChanged(
                        message.messageId.toString(),
                        controller.type.toString(),
                        message.book?.id?.toString(),
                        message.image.isNotEmpty(),
                        message.enabled,
                        visible
                )
            }
            else -> {
                // This branch stores the element at the next index (the fold step of a combined
                // context) and returns the Unit it was given.
                val elements = fragment as Array<CoroutineContext?>
                val index = controller as Ref.IntRef
                // Post-increment: with index 2 the element lands in elements[2] and index becomes
                // 3, so calls fill the array in order.
                elements[index.element++] = v as CoroutineContext.Element
                return message as Unit
            }
        }
        return Unit
    }
}
