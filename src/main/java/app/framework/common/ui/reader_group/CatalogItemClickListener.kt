package app.framework.common.ui.reader_group

import android.view.View
import android.widget.AdapterView

/**
 * A tap on a catalog row opens that chapter at its start and closes the drawer.
 */
class CatalogItemClickListener(val fragment: WelvaNoFragment, val kind: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val chapter = fragment.mAdapter.chapters.getOrNull(position) ?: return
        fragment.viewModel.loadChapter(chapter.id, 0)
        fragment.binding.drawerLayout.closeDrawers()
    }
}
