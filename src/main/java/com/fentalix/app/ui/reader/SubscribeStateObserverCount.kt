/*
 * Maps an int to a c_2 result for a SubscribeViewModel, but every call throws NullPointerException
 * before returning.
 */
package com.fentalix.app.ui.reader

import xd.c_2

class SubscribeStateObserverCount(
    private val subscribeViewModel: SubscribeViewModel
) : (Int) -> c_2 {

    override fun invoke(it: Int): c_2 {
        throw NullPointerException()
    }
}
