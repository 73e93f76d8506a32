package dialogs

/** Told the value picked in a reader option dialog when it is applied. */
interface ValueApplyListener {
    fun applyValue(value: Int)
}
