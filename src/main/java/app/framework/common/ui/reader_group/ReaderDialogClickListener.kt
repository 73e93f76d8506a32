/*
 * Routes a dialog button press by type, in a pattern shared by every branch. The two reader types
 * cast target to the reader fragment, act on it, and then report the click to the analytics
 * helper. Every other type hands dialog and which to the web view's b method.
 */
package app.framework.common.ui.reader_group

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tapjoy.TJSplitWebView

/**
 * 对话框通用点击事件。
 * [type]：0=关闭引导, 1=重试加载, 其他=交给 [TJSplitWebView] 处理。
 */
class ReaderDialogClickListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val reader = target as WelvaNoFragment
                if (!reader.isGuideDismissed()) {
                    reader.dismissGuide()
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            1 -> {
                val reader = target as WelvaNoFragment
                // To retry, the fragment flags retryAfterError, turns auto buy on and shows the
                // loading state.
                reader.retryAfterError = true
                reader.viewModel.updateAutoBuy(true)
                reader.mStateHelper.showLoading()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            else -> (target as TJSplitWebView).b(dialog, which)
        }
    }
}
