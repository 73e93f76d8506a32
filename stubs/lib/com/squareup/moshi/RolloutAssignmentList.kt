// Stand-in for Firebase Crashlytics' rollout assignment list (Crashlytics is served by no registry here): the current rollout
// entries, at most [maxEntries] of them. d replaces them and says whether any were added; b gives a copy.
package com.squareup.moshi

import sa.RolloutEntry

class RolloutAssignmentList(private val maxEntries: Int) {
    private val entries = ArrayList<RolloutEntry>()

    @Synchronized
    fun d(newEntries: List<RolloutEntry>): Boolean {
        entries.clear()
        return entries.addAll(if (newEntries.size > maxEntries) newEntries.subList(0, maxEntries) else newEntries)
    }

    @Synchronized
    fun b(): List<RolloutEntry> = ArrayList(entries)
}
