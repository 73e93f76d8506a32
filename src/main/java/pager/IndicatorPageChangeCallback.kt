/*
 * Passes each ViewPager2 page event, with the same arguments and in the order the pager sends
 * them, to a MagicIndicator, so the indicator's scrolling and selected tab follow the pager once
 * registered.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/** Hands a ViewPager2's page events to its MagicIndicator. */
class IndicatorPageChangeCallback(private val indicator: MagicIndicator) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
    }
}
