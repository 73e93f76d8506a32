package app.framework.common.ui.reader_group

import android.widget.AbsListView

/**
 * Keeps catalogIndex at the first visible catalog row and shows the sort label that points back
 * to the current chapter: the top one while the current chapter is above the visible rows.
 */
class CatalogScrollListener(val fragment: WelvaNoFragment) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        // A scroll started by the user stops the catalog from following the current chapter.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.autoScrollCatalog = false
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        fragment.catalogIndex = firstVisibleItem
        if (totalItemCount == 0) return
        val current = fragment.indexOfChapter(fragment.viewModel.currentChapter().chapterId)
        fragment.toggleContentVisibility(current < firstVisibleItem)
    }
}
