package useractiondialog

import android.view.View
import useraction.UserActionPopActionDetail

/**
 * A page's action dialog as ActionDialogDelegateFragment drives it: trackPage, the listeners and
 * bindData, then show.
 */
interface UserActionDialog {
    fun trackPage(page: String)

    fun bindData(data: UserActionPopActionDetail)

    fun setConfirmListener(confirmListener: View.OnClickListener)

    fun setCancelListener(cancelListener: View.OnClickListener)

    fun show()
}
