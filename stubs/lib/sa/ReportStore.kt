// Stand-in for Firebase Crashlytics' metadata store (Crashlytics is served by no registry here): keeps the rollout entries
// written for each session; nothing is sent anywhere.
package sa

class ReportStore {
    private val rollouts = HashMap<String, List<RolloutEntry>>()

    @Synchronized
    fun saveEntries(sessionId: String, entries: List<RolloutEntry>) {
        rollouts[sessionId] = ArrayList(entries)
    }

    @Synchronized
    fun readEntries(sessionId: String): List<RolloutEntry> = rollouts[sessionId] ?: emptyList()
}
