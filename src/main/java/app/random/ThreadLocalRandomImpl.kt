// AbstractPlatformRandom is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Every call fetches ThreadLocalRandom.current(), so each thread draws from its own generator.
 */
internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {

    /**
     * Evaluated on every access and never cached, so impl is always the calling thread's
     * generator.
     */
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    /**
     * from is inclusive and until is exclusive. ThreadLocalRandom throws IllegalArgumentException
     * unless from is less than until.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
