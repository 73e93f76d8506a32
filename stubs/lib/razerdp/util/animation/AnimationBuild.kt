// Reaches BasePopup's package-private build step of an animation config: true builds the show animation, false the
// dismiss one.
package razerdp.util.animation

import android.view.animation.Animation

fun BaseAnimationConfig<*>.buildAnimation(show: Boolean): Animation = `$buildAnimation`(show)
