package app.framework.common.ui.reader_group

import android.view.View
import android.widget.AdapterView

/**
 * A tap on a catalog row closes the drawer and opens that chapter at its start, as a bookmark tap
 * opens its chapter at the bookmark's position.
 */
class CatalogItemClickListener(val fragment: WelvaNoFragment, val kind: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val chapter = fragment.mAdapter.chapters.getOrNull(position) ?: return
        fragment.binding.drawerLayout.closeDrawers()
        fragment.pendingChapterId = chapter.id
        fragment.viewModel.preloadChapter(0L, chapter.id, false)
    }
}
