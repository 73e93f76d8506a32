/*
 * Like the other exit handler, it only calls the fragment's exitReader.
 */
package com.fentalix.app.ui.reader

internal class BackPressedExitAlt(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.exitReader()
    }
}
