/*
 * Error handler bound to a SubscribeViewModel. It parses the throwable into a code and a
 * description, then throws NullPointerException on every call.
 */
package com.fentalix.app.ui.reader

import common.ErrorParser

class SubscribeStateObserverCountError(
    private val subscribeViewModel: SubscribeViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Pair(ErrorParser.parse(it).code, ErrorParser.parse(it).desc)
        throw NullPointerException()
    }
}
