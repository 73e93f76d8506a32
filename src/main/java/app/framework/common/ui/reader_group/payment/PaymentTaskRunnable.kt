/*
 * An RxJava Action that runs one repository or store call with value and name, with index choosing
 * the view model type that time is cast to. Index 1 renames a bookshelf folder, and every other
 * index removes a purchase.
 */
package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.library.BookshelfViewModel
import com.fentalix.app.ui.payment.PaymentViewModel as PaymentOrderViewModel
import com.fentalix.app.ui.payment.dialog.PaymentDialogViewModel
import io.reactivex.functions.Action

/**
 * time must be the view model type that matches index, or run throws ClassCastException.
 */
class PaymentTaskRunnable(
    val time: ViewModel,
    val value: String,
    val name: String?,
    val index: Int
) : Action {

    override fun run() {
        when (index) {
            0 -> (time as PaymentViewModel).repository.removePurchase(value, name)
            1 -> (time as BookshelfViewModel).store.renameFolder(value, name)
            // PaymentOrderViewModel is an import alias for a different PaymentViewModel than the
            // one cast in branch 0.
            2 -> (time as PaymentOrderViewModel).skuRepository.removePurchase(value, name)
            else -> (time as PaymentDialogViewModel).paymentRepository.removePurchase(value, name)
        }
    }
}
