// Stand-in for WorkManager's constraints state (ConstraintsState, added in work-runtime 2.9; the served 2.8.1 has none):
// a_2 says the constraints are met, b_2 that they are not, with the stop reason.
package androidx.work.impl.constraints

sealed class WorkConstraintsState

class a_2 private constructor() : WorkConstraintsState() {
    companion object {
        @JvmField
        val a = a_2()
    }
}

class b_2(@JvmField val a: Int) : WorkConstraintsState()
