package androidx.work.impl.model

import androidx.room.util.performBlocking

/**
 * Data access for [SystemIdInfo] rows.
 */
class SystemIdInfoReader(@JvmField val a: androidx.room.RoomDatabase) {

    @JvmField
    val b: TableInsertAdapter = TableInsertAdapter(2)

    /**
     * Gets the [SystemIdInfo] stored for the given [WorkGenerationalId], or null when there is none.
     */
    fun a(id: WorkGenerationalId): SystemIdInfo? {
        // Matches on both id and generation, so a row stored for another generation of the same
        // work is not returned.
        return performBlocking(a, true, false, FixedStatementRunner(id.workSpecId, id.generation, 0)) as SystemIdInfo?
    }
}
