package chart

/** One day's box on a week chart: its edges, its centre and where its label's text starts, in pixels. */
class Bounds {
    @JvmField var left: Int = 0
    @JvmField var top: Int = 0
    @JvmField var right: Int = 0
    @JvmField var centerX: Int = 0
    @JvmField var textX: Int = 0

    fun width(): Int = right - left
}
