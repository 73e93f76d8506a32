package panel

import android.view.View

/** A panel shown over a screen (the reader's notifier) whose content view animates in and out. */
interface AnimatedPanel {
    fun contentView(): View
}
