package group.deny.ad.admob

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.squareup.moshi.Moshi

/**
 * Initializer for lazy values, picked by kind: 3, 13 and 16 a new EpoxyVisibilityTracker, 12 the ad
 * pages of the rewards screen, 14 a Moshi instance, 26 the clock in seconds. Kinds 19 to 25 are
 * the app database's unused initializers and give its database back.
 */
class AdInitLambda(private val target: Any?, private val kind: Int) : () -> Any {

    constructor(kind: Int) : this(null, kind)

    override fun invoke(): Any = when (kind) {
        3, 13, 16 -> EpoxyVisibilityTracker()
        12 -> arrayListOf("check_in", "lottery")
        14 -> Moshi.Builder().build()
        26 -> System.currentTimeMillis() / 1000L
        else -> target!!
    }
}
