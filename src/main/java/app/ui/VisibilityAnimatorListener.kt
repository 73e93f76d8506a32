/*
 * Sets a FrameLayout to GONE when an animation ends, but only while the fragment is still visible.
 * Mode 0 and every other mode take this same path.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import com.fentalix.app.BaseBindingFragment

class VisibilityAnimatorListener(private val fragment: BaseBindingFragment<*>, private val layout: FrameLayout, private val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                if (fragment.isVisible) {
                    layout.visibility = View.GONE
                }
            }
            else -> {
                if (fragment.isVisible) {
                    layout.visibility = View.GONE
                }
            }
        }
    }
}
