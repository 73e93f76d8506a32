package androidx.work.impl.model

import androidx.room.util.performBlocking

/**
 * Data access for [SystemIdInfo] rows.
 */
class j(@JvmField val a: androidx.room.RoomDatabase) {

    @JvmField
    val b: c_2 = c_2(2)

    /**
     * Gets the [SystemIdInfo] stored for the given [WorkGenerationalId], or null when there is none.
     */
    fun a(id: WorkGenerationalId): SystemIdInfo? {
        // Matches on both id and generation, so a row stored for another generation of the same
        // work is not returned.
        return performBlocking(a, true, false, i(id.workSpecId, id.generation, 0)) as SystemIdInfo?
    }
}
