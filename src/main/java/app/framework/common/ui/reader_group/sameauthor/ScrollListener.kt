package app.framework.common.ui.reader_group.sameauthor

import androidx.recyclerview.widget.RecyclerView

/**
 * The same-author list's scroll listener. Like the record lists', it adds nothing to RecyclerView's
 * own scrolling: the list is one page, reloaded by pull-to-refresh and retry.
 */
class ScrollListener(val fragment: SameAuthorFragment) : RecyclerView.OnScrollListener()
