package navigation

/** A Lottie animation to show, described by its [params]. */
class LottieAnimation {
    var params: LottieParams? = null
}
