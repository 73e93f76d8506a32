/*
 * Routes each ValueAnimator frame to one target chosen by type: 0 moves an AutoReadingAnimator's
 * view, 1 drives a Lottie drawable, and any other type fades an e9.FadingDrawable. The target is
 * cast on every frame, so a target of the wrong class throws on the first update.
 */
package app.reader

import android.animation.ValueAnimator
import com.airbnb.lottie.AsyncUpdates

class AnimatorUpdateDispatcher(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (type) {
            0 -> {
                val animator = this.target as AutoReadingAnimator
                val fraction = anim.animatedValue as Float
                // With an animated value of 0.5 and a progress of 200, translationY becomes 100.
                animator.view.translationY = fraction * animator.progress
            }
            1 -> {
                // Redraw when async updates are enabled, otherwise push the progress to the layer
                val view = this.target as com.airbnb.lottie.LottieDrawable
                val isAsync = view.asyncUpdatesEnabled
                if (isAsync) {
                    view.invalidateSelf()
                } else {
                    view.progress = (anim as com.airbnb.lottie.utils.LottieValueAnimator).animatedValueAbsolute
                }
            }
            else -> {
                // e9.FadingDrawable alpha animator
                val fade = this.target as e9.FadingDrawable
                val value = anim.animatedValue as Float
                // A value of 0.5 gives alpha 127, because the product 127.5 is truncated by toInt.
                fade.k.alpha = (value * 255).toInt()
                fade.y = value
            }
        }
    }
}
