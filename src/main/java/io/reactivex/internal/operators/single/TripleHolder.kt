package io.reactivex.internal.operators.single

/**
 * App code the shrinker moved into this package: a holder of three values that callers read as
 * b_3, c and d (a request's url, body and key; a repository's local and remote sources with its
 * search source; a context with its two clocks). kind tells which of these an instance is.
 */
class TripleHolder(
    @JvmField var b_3: Any?,
    @JvmField var c: Any?,
    @JvmField var d: Any?,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean
) {
    constructor(kind: Int) : this(null, null, null, kind, false)
}
