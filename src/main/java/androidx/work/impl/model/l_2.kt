package androidx.work.impl.model

/**
 * Pairs a non-null name with an optional value [b].
 */
class l_2(@JvmField val name: String,
          @JvmField val b: String?)
