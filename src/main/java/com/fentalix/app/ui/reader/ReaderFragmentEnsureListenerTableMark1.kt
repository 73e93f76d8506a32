/*
 * Shows the bookmark view, hides the catalog panel, and marks the bookmark tab as selected,
 * mirroring the catalog tab handler.
 */
package com.fentalix.app.ui.reader

import android.view.View

internal class ReaderFragmentEnsureListenerTableMark1(private val fragment: ReaderFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.mBinding.readerCatalogState.visibility = View.GONE
        fragment.mBinding.bookMarkView.visibility = View.VISIBLE
        fragment.mBinding.catalogTab.isSelected = false
        fragment.mBinding.bookmarkTab.isSelected = true
    }
}
