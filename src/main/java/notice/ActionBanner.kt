package notice

/**
 * A notice banner with its own action button: ItemClickListener runs the button's listener, then
 * closes the banner, telling it which event closed it.
 */
interface ActionBanner {
    fun dismissWithEvent(event: Int)
}
