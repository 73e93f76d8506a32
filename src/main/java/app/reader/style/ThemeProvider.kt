package app.reader.style

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * A reader colour theme, chosen by name: "theme.1" to "theme.5" are the day themes of the setting
 * panel, "night_theme" the night theme; any other name (the first start's "default.light") gives
 * the first day theme, so the panel's radio always shows the page's theme.
 */
class ThemeProvider private constructor(
    private val name: String,
    private val background: Int,
    private val text: Int,
    private val secondaryText: Int,
    private val title: Int,
    private val divider: Int,
    private val night: Boolean
) {

    fun themeName(): String = name

    fun isNightMode(): Boolean = night

    fun textColor(): Int = text

    fun secondaryTextColor(): Int = secondaryText

    fun titleColor(): Int = title

    fun dividerColor(): Int = divider

    /**
     * Only the night theme brings its own title colour; day themes keep the page's design colours.
     */
    fun hasCustomColors(): Boolean = night

    /**
     * The page background; the setting panel and the app bar (forPanel) use the same colour.
     */
    @Suppress("UNUSED_PARAMETER")
    fun backgroundDrawable(context: Context, forPanel: Boolean = false): Drawable = ColorDrawable(background)

    companion object {
        private const val DAY_TEXT = 0xFF333333.toInt()
        private const val DAY_SECONDARY = 0xFF8C8C8C.toInt()
        private const val DAY_TITLE = 0xFF1A1A1A.toInt()
        private const val DAY_DIVIDER = 0x1F000000

        @JvmStatic
        fun create(name: String): ThemeProvider = when (name) {
            "theme.1" -> day(name, 0xFFF1E8D7.toInt())
            "theme.2" -> day(name, 0xFFF3D89C.toInt())
            "theme.3" -> day(name, 0xFFF0D0DE.toInt())
            "theme.4" -> day(name, 0xFFFFFFFF.toInt())
            "theme.5" -> day(name, 0xFFB3D4B4.toInt())
            "night_theme" -> ThemeProvider(
                name, 0xFF1C1C1E.toInt(), 0xFF8E8E93.toInt(), 0xFF5C5C60.toInt(),
                0xFFB0B0B5.toInt(), 0x1FFFFFFF, true
            )
            else -> create("theme.1")
        }

        private fun day(name: String, background: Int) =
            ThemeProvider(name, background, DAY_TEXT, DAY_SECONDARY, DAY_TITLE, DAY_DIVIDER, false)
    }
}
