package util

/** The steps of the reader's options: page-turn styles by option value, text sizes by bar position. */
object ReaderUnits {

    /** The text sizes of the font bar in sp; position 1 is the smallest, as on the setting panel. */
    private val fontSizes = intArrayOf(14, 16, 18, 20, 22, 24, 26)

    /** The page-turn style of an option: 0 cover, 1 slide, 2 scroll, 3 fade; any other gives cover. */
    fun styleOf(value: Int): Int = if (value in 0..3) value else 0

    /** The text size in pixels of a one-based bar position; positions past either end take that end. */
    fun fontSizeOf(position: Int): Float =
        DensityUtils.sp(fontSizes[(position - 1).coerceIn(0, fontSizes.size - 1)].toFloat())
}
