// Stand-in: CardView's shadow padding rules (androidx.cardview keeps them package-private) under the name the hub
// branch uses: the space a card with the given corner radius reserves around its content for a shadow of the given size.
package card

object ShadowPaddingCalculator {
    private val COS_45 = Math.cos(Math.toRadians(45.0))
    private const val SHADOW_MULTIPLIER = 1.5f

    @JvmStatic
    fun calculateVerticalPadding(cornerRadius: Float, maxShadowSize: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius).toFloat()
        else maxShadowSize * SHADOW_MULTIPLIER

    @JvmStatic
    fun calculateHorizontalPadding(cornerRadius: Float, maxShadowSize: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize + (1 - COS_45) * cornerRadius).toFloat()
        else maxShadowSize
}
