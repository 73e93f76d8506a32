/*
 * Receives the page and loading events that AdDelegateCallback sends. Only onPageLoadingChanged
 * has a default empty body, so implementers need not override it.
 */
package group.deny.ad.admob

import app.ads.AdConfig

interface PageAdListener {

    fun onPageLoadingChanged(page: String, loadingState: LoadingState) {
    }

    fun onPageChanged(position: Int, str: String);

    fun onPageSelected(str: String)

    fun onDataLoaded(map: Map<String, AdConfig>)

    fun onLoadingStateChanged(str: String, state: LoadingState);

}
