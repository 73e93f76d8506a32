/*
 * Mirror of TabContentSelected: shows the bookmark view, hides the catalog state and selects the
 * bookmark tab.
 */
package app.framework.common.ui.reader_group

import android.view.View

// tab switched to bookmarks
class TableMarkSelected(private val fragment: WelvaNoFragment) : (Unit) -> Unit {
    override fun invoke(unused: Unit) {
        fragment.binding.readerCatalogState.visibility = View.GONE
        fragment.binding.bookMarkView.visibility = View.VISIBLE
        fragment.binding.catalogTab.isSelected = false
        // Both flags are set together, so the catalog tab never stays selected alongside this one.
        fragment.binding.bookMarkTab.isSelected = true
    }
}
