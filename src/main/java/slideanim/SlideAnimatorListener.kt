package slideanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Follows one slide of [view]: a view sliding in (kinds 0 and 1) is shown as the slide starts, a
 * view sliding out (kinds 2 and 3) is hidden once the slide has ended.
 */
class SlideAnimatorListener(
    private val fragment: SlideAnimatedFragment<*>,
    private val view: View,
    private val kind: Int,
) : AnimatorListenerAdapter() {

    constructor(kind: Int, view: View, fragment: SlideAnimatedFragment<*>) : this(fragment, view, kind)

    override fun onAnimationStart(animation: Animator) {
        if (kind < 2) view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind >= 2) view.visibility = View.GONE
    }
}
