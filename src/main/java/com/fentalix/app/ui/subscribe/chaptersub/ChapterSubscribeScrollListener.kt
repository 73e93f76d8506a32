package com.fentalix.app.ui.subscribe.chaptersub

import androidx.recyclerview.widget.RecyclerView

/**
 * The unlocked-chapters list's scroll listener. Like the unlocked-books list's, it adds nothing to
 * RecyclerView's own scrolling; paging runs through the adapter's load-more listener.
 */
class ChapterSubscribeScrollListener : RecyclerView.OnScrollListener()
