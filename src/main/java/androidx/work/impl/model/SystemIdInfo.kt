/*
 * Value type that ties a work spec ID and a generation to a system ID.
 */
package androidx.work.impl.model

import app.util2.Util

class SystemIdInfo(@JvmField val workSpecId: String,
                   val generation: Int,
                   @JvmField val systemId: Int) {
    /**
     * Two records are equal only when workSpecId, generation and systemId all match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SystemIdInfo) return false

        if (workSpecId != o.workSpecId) return false
        if (generation != o.generation) return false
        if (systemId != o.systemId) return false

        return true
    }

    /**
     * Mixes all three fields that equals compares, so equal records hash alike.
     */
    override fun hashCode(): Int {
        return Util.combineIntHash(generation, workSpecId.hashCode() * 31, 31) + Integer.hashCode(systemId)
    }

    override fun toString(): String {
        return "SystemIdInfo(workSpecId=$workSpecId, generation=$generation, systemId=$systemId)"
    }
}
