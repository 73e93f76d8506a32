/*
 * Turns one call into an AdPreloadViewModel action by mode. Mode 0 emits a result on
 * resultSubject, mode 1 returns whether a config's page is in pages, and any other mode emits the
 * config on loadSubject and returns Unit.
 */
package group.deny.ad.admob

import adconfig.AdConfigResult
import app.ads.AdConfig

class AdEventFunction(private val relay: AdPreloadViewModel, private val mode: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val result = p1 as AdConfigResult
                relay.resultSubject.onNext(result)
                Unit
            }

            1 -> {
                val it = p1 as AdConfig
                it.page in relay.pages
            }

            else -> {
                val it = p1 as AdConfig
                relay.loadSubject.onNext(it)
                Unit
            }
        }

    }
}
