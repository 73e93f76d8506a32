package navigation

/** Play options of a Lottie animation: loop and speed. */
class LottieOptions {
    var loop: Boolean = false
    var speed: Float = 1f
}
