package app.bookdetail

import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopViewPagerItem

/**
 * The top books pager's sizes in pixels: kind 0 the side padding that lets neighbouring pages
 * show, any other kind the offset that pulls them towards the middle.
 */
class PagerDimensionProvider(private val item: DetailTopViewPagerItem, private val kind: Int) : () -> Float {
    override fun invoke(): Float =
        item.resources.getDimension(if (kind == 0) R.dimen.x40 else R.dimen.x18)
}
