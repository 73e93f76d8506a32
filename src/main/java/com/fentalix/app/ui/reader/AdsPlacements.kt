/*
 * Each call builds a fresh mutable list of four placement keys, so callers may modify it.
 */
package com.fentalix.app.ui.reader

internal object AdsPlacements : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return arrayListOf(
            "reader_bottom",
            "chapter_end",
            "plug_screen",
            "reader_fullscreen_native"
        )
    }
}
