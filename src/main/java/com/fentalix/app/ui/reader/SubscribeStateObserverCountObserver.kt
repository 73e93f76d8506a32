/*
 * Handler for ObserverInfo values, bound to a SubscribeViewModel. Each call throws
 * NullPointerException without reading the value.
 */
package com.fentalix.app.ui.reader

import model.ObserverInfo

class SubscribeStateObserverCountObserver(
    private val subscribeViewModel: SubscribeViewModel
) : (ObserverInfo) -> Unit {

    override fun invoke(it: ObserverInfo) {
        throw NullPointerException()
    }
}
