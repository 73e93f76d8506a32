package reader

/**
 * Told how far a page turn has gone: offset from 0 to 1, direction -1 (back) or 1 (forward),
 * and whether the drag started at the first page's boundary (forward turn).
 */
interface PageOffsetListener {
    fun onPageOffsetChanged(offset: Float, direction: Int?, dragFromBoundary: Boolean)
}
