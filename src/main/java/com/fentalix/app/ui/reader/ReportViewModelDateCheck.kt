/*
 * Predicate that ignores its argument and passes only when the stored data version is above zero;
 * for example, a version of 0 gives false.
 */
package com.fentalix.app.ui.reader

import group.deny.fentalix.injection.RepositoryProvider

object ReportViewModelDateCheck : (Int) -> Boolean {

    override fun invoke(it: Int): Boolean {
        return RepositoryProvider.getDataVersion() > 0
    }
}
