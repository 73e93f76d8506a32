package z2

/** A screen with a pull-to-refresh list: its refresher is built on first use. */
interface SwipeRefreshHost {
    val refresher: Lazy<*>
}
