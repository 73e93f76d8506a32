// Stand-in: RecyclerView's fast-scroller state under its shrunk name (FastScroller and its fields are package-private in
// recyclerview): the hub listener app.dispatch3.GenreScrollListener (kind 1) sizes and places the thumbs from the list's scroll
// ranges and moves the scroller between hidden (0) and visible (1).
package androidx.recyclerview.widget

class FastScrollerState(
    /** The list this scroller belongs to. */
    @JvmField val s: RecyclerView,
    /** The shortest view extent for which a thumb is shown. */
    @JvmField val a: Int
) {
    /** The list's width and height. */
    @JvmField var q: Int = 0
    @JvmField var r: Int = 0

    /** Whether the vertical and the horizontal thumb are needed. */
    @JvmField var t: Boolean = false
    @JvmField var u: Boolean = false

    /** The state: 0 hidden, 1 visible. */
    @JvmField var v: Int = 0

    /** The vertical thumb's centre and height, the horizontal thumb's centre and width. */
    @JvmField var l: Int = 0
    @JvmField var k: Int = 0
    @JvmField var o: Int = 0
    @JvmField var n: Int = 0

    /** Sets the state and redraws the list. */
    fun i(state: Int) {
        v = state
        s.invalidate()
    }
}
