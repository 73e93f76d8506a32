package app.framework.common.ui.reader_group

import android.view.MotionEvent
import android.view.View

/**
 * The reader's root view takes every touch that its children leave, so nothing under the
 * fragment reacts to taps on the reader.
 */
class ReaderTouchListener(val fragment: WelvaNoFragment, val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
