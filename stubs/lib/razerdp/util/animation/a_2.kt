// Stand-in: BasePopup's animation config under the shrunk name the hub class uses (BaseAnimationConfig), with its
// package-private build step handed on as a(show): true builds the show animation, false the dismiss one.
package razerdp.util.animation

import android.view.animation.Animation

typealias a_2 = BaseAnimationConfig<*>

fun BaseAnimationConfig<*>.a(show: Boolean): Animation = `$buildAnimation`(show)
