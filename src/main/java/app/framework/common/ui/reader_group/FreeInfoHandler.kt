/*
 * Shows or hides the limited-time countdown from a FreeInfo. Any nonzero status marks it visible.
 * Each such call repositions the countdown view, sets its time, restarts it and rewires its click
 * listener.
 */
package app.framework.common.ui.reader_group

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.play.core.appupdate.ConversionHelpers
import app.reader.page.PageItem
import model.FreeInfo

/**
 * Shows the limited-time countdown when the free-info status is set.
 */
internal class FreeInfoHandler(private val fragment: WelvaNoFragment) : Function1<FreeInfo, Unit> {
    override fun invoke(it: FreeInfo) {
        fragment.limitTimeVisible = it.status != 0
        if (fragment.limitTimeVisible) {
            val params = fragment.mBinding.limitTime.layoutParams as ConstraintLayout.LayoutParams
            // The margin makes the countdown overlap the bottom bar by 1 dp. For example, a 150 px
            // bar at density 3 gives a 147 px margin.
            params.bottomMargin = fragment.shareHelper.config.bottomBarHeight() - ConversionHelpers.dpToPx(1)
            fragment.mBinding.limitTime.layoutParams = params
            fragment.mBinding.limitTime.setElapseTime(it.elapseTime)
            // Each of the four values prints as a space-padded integer of width two. For example,
            // 1, 5, 7, 9 gives " 1Day  5: 7: 9".
            fragment.mBinding.limitTime.setTimePattern("%1\$2dDay %2\$2d:%3\$2d:%4\$2d")
            fragment.mBinding.limitTime.start()
            fragment.mBinding.limitTime.setOnClickListener(LimitTimeClickListener(fragment, it))
        }
        // Even with a nonzero status, the countdown stays hidden on the COVER page style. A zero
        // status hides it without touching its earlier setup.
        fragment.mBinding.limitTime.visibility =
            if (fragment.pageStyle != PageItem.PageStyle.COVER && fragment.limitTimeVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
