/*
 * Base for binding fragments that slide a view horizontally with 400 ms animations that combine
 * translationX and alpha. Each slide method builds an animator from fixed start and end values and
 * attaches a SlideAnimatorListener tagged with a direction code. It then starts the animator and
 * keeps it in that direction's field, so onDestroyView can cancel any that are still running. The
 * slide distance is read once, lazily, from SwitchProvider.
 */
package slideanim

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseBindingFragment
import reader.SwitchProvider

abstract class SlideAnimatedFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

	private var slideInFromRightAnimator: ObjectAnimator? = null
	private var slideInFromLeftAnimator: ObjectAnimator? = null
	private var slideOutToLeftAnimator: ObjectAnimator? = null
	private var slideOutToRightAnimator: ObjectAnimator? = null
	/**
	 * This is evaluated on the first animation, and getSlideDistance throws ClassCastException if
	 * the provided value is not a Number.
	 */
	private val slideDistance by lazy { SwitchProvider(this, 12).invoke() }


	val getSlideDistance get() = (slideDistance as Number).toFloat()


	/**
	 * The view enters from the left at half opacity and settles fully opaque at its resting
	 * position; with a distance of 300, it moves from -300 to 0.
	 */
	fun slideInFromLeft(needAnimateValue: View) {
		ObjectAnimator.ofPropertyValuesHolder(
			needAnimateValue,
			PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X,
				-getSlideDistance,
				0f
			),
			PropertyValuesHolder.ofFloat(
				View.ALPHA,
				0.5f,
				1.0f
			)
		).apply {
			duration = 400L
			addListener(
				SlideAnimatorListener(
					this@SlideAnimatedFragment,
					needAnimateValue,
					0
				)
			)
		}.also {
			it.start()
			// Only the latest animator for this direction is kept, and that is the one
			// onDestroyView can cancel.
			slideInFromLeftAnimator = it
		}
	}

	/**
	 * Alpha runs from 1 to 1, so this entrance only moves the view and never fades it.
	 */
	fun slideInFromRight(needAnimateValue: View) {
		ObjectAnimator.ofPropertyValuesHolder(
			needAnimateValue,
			PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X,
				getSlideDistance,
				0f
			),
			PropertyValuesHolder.ofFloat(
				View.ALPHA,
				1.0f,
				1.0f
			)
		).apply {
			duration = 400L
			addListener(
				SlideAnimatorListener(
					this@SlideAnimatedFragment,
					needAnimateValue,
					1
				)
			)
		}.also {
			it.start()
			slideInFromRightAnimator = it
		}
	}

	/**
	 * The view leaves to the left and stops at 0.2 alpha rather than vanishing.
	 */
	fun slideOutToLeft(needAnimateValue: View) {
		ObjectAnimator.ofPropertyValuesHolder(
			needAnimateValue,
			PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X,
				0f,
				-getSlideDistance
			),
			PropertyValuesHolder.ofFloat(
				View.ALPHA,
				1.0f,
				0.2f
			)
		).apply {
			duration = 400L
			addListener(
				SlideAnimatorListener(
					2,
					needAnimateValue,
					this@SlideAnimatedFragment
				)
			)
		}.also {
			it.start()
			slideOutToLeftAnimator = it
		}
	}

	/**
	 * This mirrors slideOutToLeft, but the view stops at 0.4 alpha.
	 */
	fun slideOutToRight(needAnimateValue: View) {
		ObjectAnimator.ofPropertyValuesHolder(
			needAnimateValue,
			PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X,
				0f,
				getSlideDistance
			),
			PropertyValuesHolder.ofFloat(
				View.ALPHA,
				1.0f,
				0.4f
			)
		).apply {
			duration = 400L
			addListener(
				SlideAnimatorListener(
					3,
					needAnimateValue,
					this@SlideAnimatedFragment
				)
			)
		}.also {
			it.start()
			slideOutToRightAnimator = it
		}
	}

	/**
	 * Running animators are cancelled so they stop updating views after the view hierarchy is torn
	 * down; on Android, cancel() also notifies the attached listeners.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		if (slideInFromLeftAnimator?.isRunning == true) {
			slideInFromLeftAnimator?.cancel()
		}

		if (slideInFromRightAnimator?.isRunning == true) {
			slideInFromRightAnimator?.cancel()
		}

		if (slideOutToRightAnimator?.isRunning == true) {
			slideOutToRightAnimator?.cancel()
		}

		if (slideOutToLeftAnimator?.isRunning == true) {
			slideOutToLeftAnimator?.cancel()
		}
	}
}
