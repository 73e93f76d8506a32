/*
 * Runs one step of a notifier view's show/hide cycle, chosen by action, and chains steps by
 * scheduling new tasks. ANIMATE_IN slides the view to rest, using SET_INITIAL_POSITION as its
 * start action and ANIMATE_OUT as its end action. ANIMATE_OUT waits autoHideDelay and then slides
 * the view up; it clears the click listener when the slide starts and runs HIDE_EFFECT when it
 * ends. Hiding posts REMOVE, which detaches the view from its parent.
 */
package app.ui.notifier

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.fentalix.app.widgets.swipedismiss.NotifierView

class NotifierAnimationTask(
    val view: NotifierView,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            ACTION_HIDE_EFFECT, ACTION_HIDE_AFTER_SLIDE_OUT -> {
                view.apply {
                    // Cancelling first stops any running animation from firing its end action
                    // after the view is hidden.
                    animate().cancel()
                    visibility = View.GONE
                    // Posted rather than run directly, so removal happens in a later pass of the
                    // message loop and not inside the callback that hid the view.
                    post(NotifierAnimationTask(view, ACTION_REMOVE))
                }
            }

            ACTION_REMOVE -> {
                // With no parent the view is already removed, so a second REMOVE does nothing.
                if (view.parent != null) {
                    val viewGroup = view.parent as ViewGroup
                    viewGroup.removeView(view)
                }
            }

            ACTION_ANIMATE_IN -> {
                view.apply {
                    animate()
                        .withStartAction(NotifierAnimationTask(view, ACTION_SET_INITIAL_POSITION))
                        .withEndAction(NotifierAnimationTask(view, ACTION_ANIMATE_OUT))
                        .translationY(0f)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                }
            }

            ACTION_SET_INITIAL_POSITION -> {
                view.apply {
                    // Starts exactly one view-height above its resting place. With measuredHeight
                    // 200, translationY is -200 before overshooting to 0.
                    translationY = -measuredHeight.toFloat()
                }

                // FLAG_IGNORE_GLOBAL_SETTING plays the feedback even when the user's global haptic
                // setting is off.
                view.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }

            ACTION_REMOVE_CLICK_LISTENER -> {
                view.setOnClickListener(null)
            }

            ACTION_ANIMATE_OUT -> {
                // A delay of 0 or less leaves the view shown; with 3000 it waits 3 s and then
                // slides up by its own height.
                if (view.autoHideDelay > 0L) {
                    view.animate()
                        .withEndAction(NotifierAnimationTask(view, ACTION_HIDE_EFFECT))
                        .withStartAction(
                            NotifierAnimationTask(
                                view,
                                ACTION_REMOVE_CLICK_LISTENER
                            )
                        )
                        .translationY(-view.height.toFloat())
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setStartDelay(view.autoHideDelay)
                        .start()
                }
            }

            else -> {
                // Any unknown action code only clears the click listener.
                view.setOnClickListener(null)
            }
        }
    }

    companion object {
        /**
         * HIDE_AFTER_SLIDE_OUT is handled exactly like HIDE_EFFECT in run.
         */
        const val ACTION_HIDE_EFFECT = 0
        const val ACTION_REMOVE_CLICK_LISTENER = 1
        const val ACTION_ANIMATE_IN = 2
        const val ACTION_SET_INITIAL_POSITION = 3
        const val ACTION_ANIMATE_OUT = 4
        const val ACTION_REMOVE = 5
        const val ACTION_HIDE_AFTER_SLIDE_OUT = 6
    }
}
