/*
 * Shows or hides the limited-time free countdown over the reader, based on the free info it
 * receives.
 */
package com.fentalix.app.ui.reader

import android.widget.FrameLayout
import androidx.core.view.isVisible
import a3.MessageMapper
import model.FreeInfo

internal class ReaderFragmentEnsureSubscribeBookFreeInfo1(private val fragment: ReaderFragment) :
    (FreeInfo) -> Unit {
    override fun invoke(freeInfo: FreeInfo) {

        // A limitType of zero means no limit, so the countdown is hidden.
        if (freeInfo.limitType != 0) {
            val params = fragment.mBinding.limitTime.layoutParams as FrameLayout.LayoutParams
            // The countdown sits 2 dp above the bottom of the header, at top inset plus header
            // height.
            params.topMargin =
                (fragment.readerOptions.config.topInset() + fragment.readerOptions.config.headerHeight() - (MessageMapper.dpToPx(
                    2f
                ))).toInt()
            fragment.mBinding.limitTime.layoutParams = params
            fragment.mBinding.limitTime.setElapseTime(freeInfo.elapseTime)
            // The pattern takes four zero-padded values, days then hours, minutes and seconds,
            // such as 03-Day 04:05:06.
            fragment.mBinding.limitTime.setTimePattern("%1\$02d-Day %2\$02d:%3\$02d:%4\$02d")
            fragment.mBinding.limitTime.start()
            fragment.mBinding.limitTime.isVisible = true
            fragment.mBinding.limitTime.setOnClickListener(
                LimitTimeClickListener(fragment, freeInfo)
            )
        } else {
            fragment.mBinding.limitTime.isVisible = false
        }
    }
}
