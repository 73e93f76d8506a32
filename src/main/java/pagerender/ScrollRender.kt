package pagerender

import android.view.View

/**
 * Vertical paging: the upper page moves up as the lower page comes up from below.
 */
class ScrollRender : PageRender() {
    override fun layoutPages(first: View?, second: View?, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        first?.translationY = (scrollY - height).toFloat()
        second?.translationY = scrollY.toFloat()
    }
}
