package pagerender

import android.view.View

/**
 * Both pages move together: the upper page leaves to the left as the lower page comes in.
 */
class SlideRender : PageRender() {
    override fun layoutPages(first: View?, second: View?, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        first?.translationX = (scrollX - width).toFloat()
        second?.translationX = scrollX.toFloat()
    }
}
