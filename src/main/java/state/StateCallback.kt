package state

/** Told each time a watched state changes, with the new state. */
interface StateCallback {
    fun onStateChanged(state: Int)
}
