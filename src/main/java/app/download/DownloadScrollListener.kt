package app.download

import androidx.recyclerview.widget.RecyclerView

/**
 * The downloaded-chapters list's scroll listener. Like the other record lists', it adds nothing to
 * RecyclerView's own scrolling: selection, deletion and jumps run through the fragment's subjects.
 */
class DownloadScrollListener(val fragment: DownloadManageFragment) : RecyclerView.OnScrollListener()
