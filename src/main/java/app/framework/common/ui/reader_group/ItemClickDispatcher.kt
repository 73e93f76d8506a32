/*
 * Routes list item clicks for two screens by selector: 0 handles a chapter tapped in the reader's
 * drawer, and any other value opens the reader from a book index list. Both read the clicked row
 * from the fragment's adapter by position and report the click to SensorsDataAutoTrackHelper,
 * including on the early return.
 */
package app.framework.common.ui.reader_group

import app.provider3.ServiceLocator
import android.content.Context
import android.view.View
import android.widget.AdapterView
import app.binding.ReaderBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.bookdetail.index.BookIndexFragment
import com.fentalix.app.ui.reader.ReaderActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.navigation.MessageHelper
import util.DensityUtils as DisplayUtils

class ItemClickDispatcher(
    val target: BaseBindingFragment<*>,
    val selector: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (selector) {
            0 -> {
                val m1 = target as WelvaNoFragment
                val c0 = m1.mAdapter.chapters[position]
                val indexId = c0.id
                // Tapping the chapter already being read only records the click, and nothing is
                // loaded.
                if (m1.viewModel.currentChapter().chapterId == indexId) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                    return
                }
                val cp = m1.binding as ReaderBinding
                // The drawer closes, a progress indicator shows and the chapter id is stored on
                // the fragment before the preload is requested.
                cp.drawerLayout.closeDrawers()
                m1.setProgressVisible(true)
                m1.pendingChapterId = indexId
                m1.viewModel.preloadChapter(0L, indexId, false)
                val cp3 = m1.binding as ReaderBinding
                val currentAlpha = cp3.adContainerParent.alpha
                val cp4 = m1.binding as ReaderBinding
                val currentTranslationY = cp4.adContainerParent.translationY
                c0.toString()
                val user = ServiceLocator.getAccountInfo()
                // True only for a priced chapter the account cannot pay for, where coin, premium
                // and dedicatedPremium together fall below the price. Example: price 30 with
                // balances 10, 5 and 0 gives 15 < 30, so true; a missing account counts as 0 on
                // every balance, and a price of 0 or less always gives false.
                val hasMoney = if (c0.price <= 0) false else (user?.coin ?: 0) + (user?.premium ?: 0) + (user?.dedicatedPremium ?: 0) < c0.price
                val cp5 = m1.binding as ReaderBinding
                // show is true unless the container already sits fully shown at alpha 1 and offset
                // 0; hide is true unless it already sits fully hidden at alpha 0 and 64 dp down.
                val show = !(cp5.adContainerParent.alpha == 1f && cp5.adContainerParent.translationY == 0f)
                val cp6 = m1.binding as ReaderBinding
                val hide = !(cp6.adContainerParent.alpha == 0f && cp6.adContainerParent.translationY == DisplayUtils.dpToPx(64f))
                val cp7 = m1.binding as ReaderBinding
                // The container moves only while it is visible and the id is not -1: it is brought
                // in when not fully shown and hasMoney is false, and pushed out of view when not
                // fully hidden and hasMoney is true.
                if (cp7.adContainerParent.visibility == View.VISIBLE && indexId != -1) {
                    if (show && !hasMoney) {
                        val cp8 = m1.binding as ReaderBinding
                        cp8.adContainerParent.translationY = 0f
                        val cp9 = m1.binding as ReaderBinding
                        cp9.adContainerParent.alpha = 1f
                    } else if (hide && hasMoney) {
                        val cp10 = m1.binding as ReaderBinding
                        cp10.adContainerParent.translationY = DisplayUtils.dpToPx(64f)
                        val cp11 = m1.binding as ReaderBinding
                        cp11.adContainerParent.alpha = 0f
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            }
            else -> {
                val frag = target as BookIndexFragment
                val c0 = frag.adapter.items[position]
                ReaderActivity.DEFAULT_VALUE
                val context: Context = frag.requireContext()
                // A bookId that does not parse as an Int is passed as 0, along with the source
                // string "catalog".
                MessageHelper.openReader(context, frag.bookId.toIntOrNull() ?: 0, c0.id, "catalog")
                SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            }
        }
    }

}
