package app.ui

/** Told the segment a segmented seek bar was moved to. */
interface SegmentSeekListener {
    fun onSegmentSeek(progress: Int)
}
