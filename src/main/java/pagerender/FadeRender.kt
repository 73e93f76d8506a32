package pagerender

import android.view.View

/**
 * The upper page fades out over the lower page; neither moves.
 */
class FadeRender : PageRender() {
    override fun layoutPages(first: View?, second: View?, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        first?.translationX = 0f
        first?.alpha = if (width > 0) scrollX.toFloat() / width else 1f
        second?.translationX = 0f
        second?.alpha = 1f
    }
}
