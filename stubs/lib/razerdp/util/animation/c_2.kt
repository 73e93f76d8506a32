// Stand-in: BasePopup's animation config under the second shrunk name the hub class uses (BaseAnimationConfig).
package razerdp.util.animation

typealias c_2 = BaseAnimationConfig<*>
