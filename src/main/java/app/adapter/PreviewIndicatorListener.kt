package app.adapter

import android.widget.ImageView
import com.fentalix.app.ui.feedback.preview.PreviewActivity
import k2.f_2

/**
 * Only c() reacts; page scroll progress and scroll-state changes leave the indicators untouched.
 */
class PreviewIndicatorListener(private val activity: PreviewActivity) : f_2 {
    override fun a(position: Int, positionOffset: Float) {
    }

    override fun b(state: Int) {
    }

    /**
     * Repaints every child so only the one at position shows mSelected; each child must be an
     * ImageView or the cast throws.
     */
    override fun c(position: Int) {
        for (i in 0 until activity.mIndicatorContainer.childCount) {
            (activity.mIndicatorContainer.getChildAt(i) as ImageView).setImageDrawable(
                if (i == position) {
                    activity.mSelected
                } else {
                    activity.mDefault
                }
            )
        }
    }
}
