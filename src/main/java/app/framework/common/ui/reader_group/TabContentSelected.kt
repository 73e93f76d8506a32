/*
 * Switches the side panel to the catalog: shows the catalog state, hides the bookmark view and
 * moves the tab selection.
 */
package app.framework.common.ui.reader_group

import android.view.View

// tab switched to catalog
class TabContentSelected(private val fragment: WelvaNoFragment) : (Unit) -> Unit {
    override fun invoke(unused: Unit) {
        fragment.binding.readerCatalogState.visibility = View.VISIBLE
        fragment.binding.bookMarkView.visibility = View.GONE
        // Both selection flags are set each time, so only one tab shows as selected;
        // TableMarkSelected does the reverse.
        fragment.binding.catalogTab.isSelected = true
        fragment.binding.bookMarkTab.isSelected = false
    }
}
