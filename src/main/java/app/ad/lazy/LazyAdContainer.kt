/*
 * An ad view that holds a lazily built value chosen by providerType; any type other than 1 or 2
 * uses the last branch.
 */
package app.ad.lazy

import adloader.AdLoaderLambda
import adview.BaseAdView2
import android.content.Context
import app.search.ProviderFactory
import group.deny.ad.admob.AdInitLambda

class LazyAdContainer(
    context: Context,
    providerType: Int
) : BaseAdView2(context) {

    val lazyAdView: Lazy<*> = when (providerType) {
        2 -> {
            lazy(ProviderFactory(11))
        }

        1 -> {
            lazy(AdInitLambda(14))
        }

        else -> {
            lazy(AdLoaderLambda(9))
        }
    }
}
