package util

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp and sp to pixels on the device's display metrics. Int arguments give whole pixels (rounded),
 * Float arguments exact pixels.
 */
object DensityUtils {
    private fun px(unit: Int, value: Float): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Float): Float = px(TypedValue.COMPLEX_UNIT_DIP, dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dpToPx(dp.toFloat()))

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dpInt(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Float): Float = px(TypedValue.COMPLEX_UNIT_SP, sp)

    @JvmStatic
    fun sp(sp: Float): Float = spToPx(sp)
}
