// Stand-in: core's differential-motion fling target under its shrunk name (added after the served core 1.9): k starts a fling at
// a velocity and says whether one started, m gives the scaled scroll factor, n whether flings run, o stops the fling.
package androidx.core.view

interface DifferentialFlingTarget {
    fun k(velocity: Float): Boolean

    fun m(): Float

    fun n(): Boolean

    fun o()
}
