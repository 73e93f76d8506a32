package app.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.transition.TransitionManager
import com.google.android.gms.ads.internal.overlay.zzu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.focus.FocusRingDrawable
import com.google.android.material.sidesheet.SideSheetBehavior
import app.binding.ReaderBinding

/**
 * One listener serves several animators. For each callback, type picks the branch; a type with no
 * branch for that callback falls through to the adapter's empty default.
 */
class AnimatorListenerDispatcher(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {
                // show the auto reading line
                super.onAnimationStart(animation)
                (target as AutoReadingAnimator).viewRef.get()?.visibility = View.VISIBLE
            }
            2 -> {
                // disable on start
                val overlay = target as zzu
                overlay.setEnabled(false)
                overlay.a.setEnabled(false)
            }
            5 -> {
                // tint follows the check box's current state
                val checkBox = target as MaterialCheckBox
                val drawable = checkBox.buttonIconDrawable
                val color = checkBox.buttonIconTintList
                if (drawable != null && color != null) {
                    // Falls back to the list's default colour when no entry matches the box's
                    // drawable state.
                    drawable.setTint(color.getColorForState(checkBox.drawableState, color.defaultColor))
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0 -> {
                // mark canceled
                (target as AutoReadingAnimator).reversed = true
            }
            1 -> {
                // Cancel and end do the same, so both ways of stopping leave the layout in the same
                // state: the public offset setter halts the layout's offset animation (its own
                // listener then drops the animator and the fling flag) and keeps the offset.
                val anim = target as ActionBarOverlayLayout
                anim.actionBarHideOffset = anim.actionBarHideOffset
            }
            2 -> {
                // Re-enables both views disabled in onAnimationStart, so a canceled run does not
                // leave them off.
                val overlay = target as zzu
                overlay.setEnabled(true)
                overlay.a.setEnabled(true)
            }
            6 -> {
                super.onAnimationCancel(animation)
                val drawable = target as FocusRingDrawable
                // A canceled animation still sets k to 1.0f and redraws, so the drawable is not
                // left at a partial value.
                drawable.k = 1.0f
                drawable.invalidateSelf()
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                // notify the reader page only when the animation was not canceled, then clear the flag
                val animator = target as AutoReadingAnimator
                // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps
                // a canceled run from reporting the line as hidden.
                if (!animator.reversed) {
                    val callback = animator.listener
                    if (callback != null) {
                        (callback.fragment.binding!! as ReaderBinding).readerPageView.onAutoReadLineHidden()
                    }
                }
                // Cleared on every end so the next run starts uncanceled.
                animator.reversed = false
            }
            1 -> {
                val anim = target as ActionBarOverlayLayout
                anim.actionBarHideOffset = anim.actionBarHideOffset
            }
            2 -> {
                val overlay = target as zzu
                overlay.setEnabled(true)
                overlay.a.setEnabled(true)
            }
            3 -> {
                // target is the sheet's view; its behavior is hidden, then the view is laid out again.
                val view = target as View
                BottomSheetBehavior.from(view).state = BottomSheetBehavior.STATE_HIDDEN
                view.requestLayout()
            }
            4 -> {
                // target is the scene root: its running transitions are ended.
                TransitionManager.endTransitions(target as ViewGroup)
                // Detaches after the first end, so a restarted animator does not end them again.
                animation.removeListener(this)
            }
            5 -> {
                val checkBox = target as MaterialCheckBox
                val color = checkBox.buttonIconTintList
                if (color != null) {
                    checkBox.buttonIconDrawable?.setTintList(color)
                }
            }
            7 -> {
                // target is the bottom container of a cancelled back gesture: it moves back and
                // returns to full scale.
                val view = target as View
                view.translationY = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            8 -> {
                // target is the sheet's view; its behavior is hidden, then the view is laid out again.
                val view = target as View
                SideSheetBehavior.from(view).state = SideSheetBehavior.STATE_HIDDEN
                view.requestLayout()
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
