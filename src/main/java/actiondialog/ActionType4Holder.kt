/*
 * Builds the type-4 popup: a title above a vertical list of books, where tapping a row opens the
 * reader through ActionItemClickListener. inflateBinding must run before bindData and
 * bindListeners, because both read the lateinit mBinding. bindData also appends to bookIds, which
 * has to be assigned before it runs.
 */
package actiondialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogTypeFourBinding
import app.provider3.ServiceLocator
import android.view.View.OnClickListener
import com.fentalix.app.R
import com.fentalix.app.view.actiondialog.DialogType4.ExitDialogUserActionPopActionDetailAdapter
import com.xm.analytics.SensorsAnalytics
import payment.PaymentClickHandler
import popup.ActionHolder
import useraction.UserActionPopActionDetail

class ActionType4Holder(context: FragmentActivity) : ActionHolder(context) {

    lateinit var mBinding:DialogTypeFourBinding
    /**
     * Not assigned in this class. Each bindData call appends one id per book.
     */
    lateinit var bookIds:ArrayList<Int>
    override fun inflateBinding() {
        mBinding= DialogTypeFourBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_user_action_type4,null,false))
        attachView(mBinding.root)
    }

    override fun bindData(data: UserActionPopActionDetail) {
        val books = data.books
        actionDetail=data
        mBinding.title.text=data.title
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        val manager = LinearLayoutManager(activity, 1, false)
        mBinding.list.layoutManager=manager
        val adapter = ExitDialogUserActionPopActionDetailAdapter()
        // The touch listener and the list share the same adapter instance, so a tapped position
        // resolves to an id from the books shown.
        mBinding.list.addOnItemTouchListener(ActionItemClickListener(this,adapter,data))
        adapter.setNewData(books)
        mBinding.list.adapter=adapter
        for (book in books){
            bookIds.add(book.id)
        }

        // This popup reports "1" as the second argument, where the other popups report "2".
        SensorsAnalytics.trackPopupShow(
            data.id.toString(),
            "1",
            data.popPosition,
            data.eventId,
            data.groupId,
            ServiceLocator.getAppVersion()
        )
    }

    override fun bindListeners() {
        // Only the cancel button gets a listener here. Book rows are handled by the touch listener
        // added in bindData.
        mBinding.cancelButton.setOnClickListener(PaymentClickHandler(this, 17))
    }

    override fun setConfirmListener(confirmListener: OnClickListener) {
        this.confirmListener = confirmListener
    }

    override fun setCancelListener(cancelListener: OnClickListener) {
        this.cancelListener = cancelListener
    }
}
