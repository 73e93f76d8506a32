package com.fentalix.app.ui.bookdetail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ToolbarTitleScrollListener(val host: BookDetailFragment, val layoutManager: GridLayoutManager) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(p1: RecyclerView, p2: Int, p3: Int) {
        // Shows the book name once the first item has scrolled away.
        host.binding!!.titleToolbar.title = if (layoutManager.findFirstVisibleItemPosition() != 0) host.bookInfo?.name ?: "" else ""
    }
}
