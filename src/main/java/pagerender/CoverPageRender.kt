package pagerender

import android.view.View

/**
 * The upper page slides off to the left over the page under it, which stays in place.
 */
class CoverPageRender : PageRender() {
    override fun layoutPages(first: View?, second: View?, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        first?.translationX = (scrollX - width).toFloat()
        second?.translationX = 0f
    }
}
