// Stand-in for WorkManager's time limiter (TimeLimiter, added in work-runtime 2.9; the served 2.8.1 has none): the launcher [c]
// that stops a work whose time ran out.
package com.google.android.gms.measurement.internal

class WorkTimeLimiter(@JvmField val c: Any?)
