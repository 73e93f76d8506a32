package redraw

/**
 * The redraw step of a page with no themed colours (loading, error): a theme change leaves it
 * as it is.
 */
class EmptyReDrawAction(val kind: Int) : (Any?) -> Unit {
    override fun invoke(theme: Any?) {}
}
