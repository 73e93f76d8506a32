package app.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.gms.ads.internal.overlay.zzu
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
                val drawable = target as h2.f_2
                // Iterates over a copy of e, so changes to e during the loop don't affect it.
                for (callback in ArrayList(drawable.e)) {
                    val checkBox = (callback as com.google.android.material.checkbox.a_2).b
                    val color = checkBox.o
                    if (color != null) {
                        // Falls back to the list's default colour when no entry matches the state
                        // in s.
                        drawable.setTint(color.getColorForState(checkBox.s, color.defaultColor))
                    }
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
                // Cancel and end clear the same two fields, so both ways of stopping leave the
                // layout in the same state.
                val anim = target as ActionBarOverlayLayout
                anim.w = null
                anim.j = false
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
                anim.w = null
                anim.j = false
            }
            2 -> {
                val overlay = target as zzu
                overlay.setEnabled(true)
                overlay.a.setEnabled(true)
            }
            3 -> {
                val sheet = target as BottomSheetBehavior<*>
                sheet.Q(BottomSheetBehavior.STATE_HIDDEN)
                // Y may be null or hold nothing; layout is requested only when it yields a view.
                if (sheet.Y != null && sheet.Y.get() != null) {
                    (sheet.Y.get() as View).requestLayout()
                }
            }
            4 -> {
                val transition = target as g2.t_2
                transition.m()
                // Detaches after the first end, so a restarted animator does not call m() again.
                animation.removeListener(this)
            }
            5 -> {
                val drawable = target as h2.f_2
                val list = ArrayList(drawable.e)
                for (item in list) {
                    val color = (item as com.google.android.material.checkbox.a_2).b.o
                    if (color != null) {
                        drawable.setTintList(color)
                    }
                }
            }
            7 -> {
                val helper = target as o9.f_2
                helper.b.translationY = 0f
                helper.b(0f)
            }
            8 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.B(5)
                // p may be null or hold nothing; layout is requested only when it yields a view.
                if (behavior.p != null && behavior.p.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
