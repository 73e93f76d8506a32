package layout

import keyboard.BugFixer

/** The layout pass of [fixer]; kind 1 is its keyboard resize, the only kind made. */
class GlobalLayoutHandler(val fixer: BugFixer, val kind: Int) : () -> Unit {
    override fun invoke() {
        fixer.possiblyResizeChildOfContent()
    }
}
