package com.elritix.data.util

/** Cache timestamps: 0 (what an absent key reads as) means nothing was cached yet. */
object CacheTimeUtil {
    @JvmStatic
    fun isValid(time: Long): Boolean = time > 0
}
