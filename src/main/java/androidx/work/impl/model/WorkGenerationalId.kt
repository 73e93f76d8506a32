/*
 * Identifies one generation of a work spec; equality and hashing both depend on the ID and the
 * generation.
 */
package androidx.work.impl.model

class WorkGenerationalId(@JvmField val workSpecId: String,
                         @JvmField val generation: Int) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is WorkGenerationalId) return false

        if (workSpecId != o.workSpecId) return false
        return generation == o.generation
    }

    override fun hashCode(): Int {
        // For example, "a" hashes to 97, and generation 2 gives 97*31 + 2 = 3009.
        return workSpecId.hashCode() * 31 + Integer.hashCode(generation)
    }

    override fun toString(): String {
        return "WorkGenerationalId(workSpecId=$workSpecId, generation=$generation)"
    }
}
