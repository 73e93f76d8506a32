package factory

/**
 * Builds the reader's plain values on first use. Kind 6: the set of dismissed flags; kind 7: the
 * products list; kind 8: the ad pages the reader's ad delegate loads.
 */
class ValueFactory(val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        6 -> LinkedHashSet<String>()
        7 -> ArrayList<Any?>()
        else -> listOf(
            "reader_bottom",
            "banner_ad_close",
            "open_auto_reading",
            "chapter_end",
            "reader_fullscreen_native",
            "plug_screen"
        )
    }
}
