/*
 * Shows the catalog panel, hides the bookmark view, and marks the catalog tab as selected; it
 * ignores its Unit argument.
 */
package com.fentalix.app.ui.reader

import android.view.View

internal class ReaderFragmentEnsureListenerTabContent1(private val fragment: ReaderFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.mBinding.readerCatalogState.visibility = View.VISIBLE
        fragment.mBinding.bookMarkView.visibility = View.GONE
        // The two tab selection flags are always set as a pair, so exactly one tab looks selected.
        fragment.mBinding.catalogTab.isSelected = true
        fragment.mBinding.bookmarkTab.isSelected = false
    }
}
