// Stand-in for the Google Mobile Ads SDK's background task (ad services are not rebuilt): records the thread it runs on, then runs
// its work.
package adsutil

class AdBackgroundTask(private val work: Runnable) {
    @Volatile
    var thread: Thread? = null
        private set

    fun zzc(current: Thread) {
        thread = current
    }

    fun zza() = work.run()
}
