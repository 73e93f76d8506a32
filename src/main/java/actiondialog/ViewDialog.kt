/*
 * Wraps a prebuilt view in a dialog styled with DefaultDialog. The dialog takes 70% of the screen
 * width and closes on outside taps. show and dismiss catch exceptions so they are not rethrown to
 * the caller.
 */
package actiondialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import app.platform.callbacks.WindowLayoutListener
import androidx.fragment.app.FragmentActivity
import com.fentalix.app.R

/**
 * 自定义弹窗视图
 */
class ViewDialog(val activity: FragmentActivity, val rootView: View) : Dialog(activity, R.style.DefaultDialog) {


    val contentView: View
    val cancelableOnTouchOutside = true
    var index: Int = 0

    init {
        this.contentView = rootView
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        val globalLayoutListener =
            WindowLayoutListener(this, 1)
        // Added to the content view's tree observer, so it is notified on every layout pass of
        // that view until it is removed.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            globalLayoutListener
        )
        // 获取屏幕宽度
        val screenWidth = context.resources.displayMetrics.widthPixels
        // 设置Dialog的宽度为屏幕宽度的70%
        val window: Window? = window
        window?.let {
            val params = window.attributes
            // Resizing is skipped if the display metrics report no width. For example, a 1080 px
            // wide screen gives a dialog width of 756 px.
            if (screenWidth > 0) {
                params.width = (screenWidth * 0.7).toInt()
            }
            window.attributes = params
        }
        setCanceledOnTouchOutside(cancelableOnTouchOutside)

    }


    override fun show() {
        // show is skipped while the activity is finishing. Any exception from the show call is
        // printed and not rethrown.
        if (activity != null && !activity.isFinishing) {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun dismiss() {
        try {
            // Exceptions from dismissal are swallowed without being logged.
            super.dismiss()
        } catch (e: Exception) {
        }
    }


}
