/*
 * Back-press handler that only leaves the reader through the fragment.
 */
package com.fentalix.app.ui.reader

internal class BackPressedExit(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.exitReader()
    }
}
