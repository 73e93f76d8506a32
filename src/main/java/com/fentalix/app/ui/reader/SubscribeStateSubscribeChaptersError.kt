/*
 * Error handler bound to a SubscribeViewModel. It parses the throwable's code and description,
 * then throws NullPointerException on every call.
 */
package com.fentalix.app.ui.reader

import common.ErrorParser

class SubscribeStateSubscribeChaptersError(
    private val subscribeViewModel: SubscribeViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Pair(ErrorParser.parse(it).code, ErrorParser.parse(it).desc)
        throw NullPointerException()
    }
}
