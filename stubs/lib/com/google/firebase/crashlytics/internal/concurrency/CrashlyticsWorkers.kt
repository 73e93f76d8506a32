// Stand-in for Firebase Crashlytics' workers (Crashlytics is served by no registry here): [b], the disk-write worker, runs each
// step it is handed.
package com.google.firebase.crashlytics.internal.concurrency

import oa.StepQueue

class CrashlyticsWorkers {
    @JvmField
    val b = StepQueue()
}
