package androidx.viewpager2.widget

import app.viewmodel.DiscoverFragment

/**
 * Page callback of the discover tabs (kind 4, the only kind built): the page selected is kept as
 * the channel the tabs open on next time.
 */
class DiscoverPageCallback(private val fragment: DiscoverFragment, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.viewModel.recordCurrentPage(position)
    }
}
