package dialogs

/** Told the position picked on a reader option bar. */
interface ValueSelectListener {
    fun onValueSelected(positionValue: Int)
}
