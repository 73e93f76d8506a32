package navigation

/** The font a Lottie animation's text layers use, by family and asset path. */
class FontItem(val family: String? = null, val assetPath: String? = null)
