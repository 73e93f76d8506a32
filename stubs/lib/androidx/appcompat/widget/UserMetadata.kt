// Stand-in for Firebase Crashlytics' user metadata (Crashlytics is served by no registry here): the metadata store [a], the
// workers [b], the session id [c] and the session's rollout entries [f].
package androidx.appcompat.widget

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.squareup.moshi.RolloutAssignmentList
import sa.ReportStore

class UserMetadata(@JvmField val c: String, @JvmField val a: ReportStore, @JvmField val b: CrashlyticsWorkers) {
    @JvmField
    val f = RolloutAssignmentList(128)
}
