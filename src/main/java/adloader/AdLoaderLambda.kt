package adloader

import com.squareup.moshi.Moshi

/**
 * The default initializer of LazyAdContainer's lazy value: kind 9 builds the Moshi instance the
 * container's readers parse their cached JSON with, as its other two initializers do.
 */
class AdLoaderLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        9 -> Moshi.Builder().build()
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
