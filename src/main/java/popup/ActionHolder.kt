package popup

import actiondialog.ViewDialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import useraction.UserActionPopActionDetail
import useractiondialog.UserActionDialog

/**
 * An action dialog whose layout a subclass inflates and hands to [attachView]; it is shown in a
 * [ViewDialog].
 */
abstract class ActionHolder(@JvmField val activity: FragmentActivity) : UserActionDialog {

    var actionDetail: UserActionPopActionDetail? = null
    @JvmField var confirmListener: View.OnClickListener? = null
    @JvmField var cancelListener: View.OnClickListener? = null
    var page: String = ""
    private var dialog: ViewDialog? = null

    abstract fun inflateBinding()

    abstract fun bindListeners()

    fun attachView(view: View) {
        dialog = ViewDialog(activity, view)
    }

    /** The first call the delegate makes, so the layout is inflated here, before bindData. */
    override fun trackPage(page: String) {
        this.page = page
        if (dialog == null) {
            inflateBinding()
            bindListeners()
        }
    }

    override fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
