package state

/** A holder whose state a delayed UI task moves on. */
interface StateHolder {
    fun update(state: Int)
}
