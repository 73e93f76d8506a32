/*
 * Provides two touch listeners chosen by selector. Selector 0 cancels the reader fragment's
 * pending handler work when a touch begins and schedules readerRunnable again when it ends. Any
 * other selector makes ColorLinkSpan text in a TextView react to taps, keeping the layout, offsets
 * and pressed span in the shared LinkTouchSelector between the down and up events.
 */
package app.framework.common.ui.reader_group

import android.os.Handler
import android.text.Layout
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.ui.adapter.ColorLinkSpan
import app.ui.adapter.LinkTouchSelector

class TouchDispatcher(
    val target: Any,
    val selector: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (selector) {
            0 -> {
                val r1 = target as WelvaNoFragment
                val handle: Handler = r1.handler
                val companion = WelvaNoFragment.Companion
                val action = event!!.action
                // Actions 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL. A
                // press clears every pending callback on the handler, and a release or cancel
                // posts readerRunnable after 300000 ms, or five minutes.
                if (action == 0) {
                    handle.removeCallbacksAndMessages(null)
                } else if (action == 1 || action == 3) {
                    handle.postDelayed(r1.readerRunnable, 300000L)
                }
                // Returning false leaves the event to the view's own handling.
                return false
            }
            else -> {
                val holder = target as LinkTouchSelector
                val hostView = holder.view
                val view = v as TextView
                val viewLayout = view.layout
                // Without a layout, the text has not been laid out, so the touch is ignored.
                if (viewLayout == null) return false
                holder.layout = viewLayout
                // These map view coordinates to layout coordinates. Example: scrollY 120 and top
                // padding 16 turn a touch at y=200 into layout y=304.
                holder.offsetX = view.totalPaddingLeft - view.scrollX
                holder.offsetY = view.totalPaddingTop - view.scrollY
                val motionEvent = event!!
                val layout: Layout = holder.layout!!
                val buffer = layout.text
                val text = if (buffer is Spanned) buffer else null
                if (text == null) return false
                // Masking with 255 drops the pointer index bits and leaves the plain action code.
                val action = motionEvent.action and 255
                val x = (motionEvent.x - holder.offsetX).toInt()
                val y = (motionEvent.y - holder.offsetY).toInt()
                // A touch outside the layout's bounds resets the holder.
                if (x < 0 || x >= layout.width || y < 0 || y >= layout.height) {
                    holder.reset()
                    return false
                }
                val l = layout.getLineForVertical(y)
                val xf = x.toFloat()
                // Touches in the empty space left or right of a line's text do not count as
                // hitting it.
                if (xf < layout.getLineLeft(l) || xf > layout.getLineRight(l)) {
                    holder.reset()
                    return false
                }
                when (action) {
                    0 -> {
                        val offset = layout.getOffsetForHorizontal(l, xf)
                        val os = text.getSpans(offset, offset, ColorLinkSpan::class.java)
                        // Only the first span at the touched offset is used; it is highlighted,
                        // kept as pressed, and the true result consumes the press.
                        if (os.isNotEmpty()) {
                            val span = os[0]
                            span.highlighted = true
                            holder.pressedSpan = span
                            hostView.invalidate()
                            return true
                        }
                        return false
                    }
                    1 -> {
                        // A click fires only if a span was pressed on an earlier down event;
                        // releasing over plain text returns false.
                        val pressed = holder.pressedSpan
                        if (pressed != null) {
                            pressed.onClick(hostView)
                            holder.reset()
                            return true
                        }
                        return false
                    }
                    // A cancelled gesture resets the holder and redraws the host view.
                    3 -> {
                        holder.reset()
                        hostView.invalidate()
                        return false
                    }
                    else -> return false
                }
            }
        }
    }


}
