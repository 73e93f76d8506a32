/*
 * Keeps a row of page indicators in step with a ViewPager. On each page selection, the indicator
 * at the page's index gets the activity's selected drawable and every other indicator gets the
 * default one.
 */
package app.adapter

import android.widget.ImageView
import com.fentalix.app.ui.feedback.preview.PreviewActivity
import androidx.viewpager.widget.ViewPager

/**
 * Only onPageSelected reacts; page scroll progress and scroll-state changes leave the indicators untouched.
 */
class PreviewIndicatorListener(private val activity: PreviewActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Child index i is taken to be page i, and every child must be an ImageView for the cast
        // to hold.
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
