/*
 * Callback bound to a SubscribeViewModel that takes a list of ids; every call throws
 * NullPointerException.
 */
package com.fentalix.app.ui.reader

class SubscribeStateGetAvailableIds(
    private val subscribeViewModel: SubscribeViewModel
) : (List<Int>) -> Unit {

    override fun invoke(it: List<Int>) {
        throw NullPointerException()
    }
}
