package navigation

/** Where a Lottie animation comes from, its file, its text font and its play options. */
class LottieParams {
    var options: LottieOptions? = null
    var fontItem: FontItem? = null
    var lottieFile: String? = null
    var lottieSource: Source? = null
}
