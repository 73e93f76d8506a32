/*
 * Predicate that accepts every SubscribeIds value, so filtering with it lets everything through.
 */
package app.framework.common.ui.reader_group

import app.model.SubscribeIds

object BookReaderViewModelRequestSubscribeIds2 : (SubscribeIds) -> Boolean {
    override fun invoke(it: SubscribeIds): Boolean {
        return true
    }
}
