package navmenu

/** Told when a bottom bar tab is tapped: a new tab, or the one already selected. */
interface ItemClickCallback {
    fun onItemSelected(index: Int)

    fun onItemReselected(index: Int)
}
