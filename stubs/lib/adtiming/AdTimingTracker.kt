// Stand-in: the Google Mobile Ads SDK's timing tracker (the SDK's internals are not served): its reporter takes
// each event's elapsed time, with an optional message; no ad is served, so nothing is sent.
package adtiming

class AdTimingTracker {
    val reporter = Reporter()

    class Reporter {
        fun zzb(eventType: Int, elapsedMillis: Long) {}

        fun zzf(eventType: Int, elapsedMillis: Long, message: String) {}
    }
}
