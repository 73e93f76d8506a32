package pagerender

import android.view.View

/**
 * Places two pages while one is turned over the other. first is the upper page (the page that
 * leaves when turning forward, or the previous page that comes back), second the page under it.
 * scrollX runs from width (first page fully shown) down to 0 (first page gone); scrollY likewise
 * with height.
 */
abstract class PageRender {

    abstract fun layoutPages(first: View?, second: View?, scrollX: Int, scrollY: Int, width: Int, height: Int)

    /**
     * How far past its resting place the upper page may be dragged.
     */
    open fun pageOffset(): Int = 0

}
