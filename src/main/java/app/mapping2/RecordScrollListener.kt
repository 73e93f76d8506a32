package app.mapping2

import androidx.recyclerview.widget.RecyclerView

/** The record list's scroll listener; scrolling the records needs no action of its own. */
class RecordScrollListener : RecyclerView.OnScrollListener()
