package image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** The transition the book covers load with: Glide's cross-fade. */
object ImageTransitions {
    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
