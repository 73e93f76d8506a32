// Stand-in for WorkManager's constraint tracker (ConstraintTracker's state, work-runtime 2.9; the served 2.8.1 has none):
// the value it tracks now.
package r2

class ConstraintsState(@JvmField var current: Any?)
