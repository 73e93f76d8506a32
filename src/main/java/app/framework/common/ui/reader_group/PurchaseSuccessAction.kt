/*
 * After a successful purchase, closes the payment dialog if one is attached under its tag; a
 * failed purchase changes nothing.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment

/**
 * 购买成功回调处理
 */
class PurchaseSuccessAction(private val fragment: WelvaNoFragment) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            // The cast expects whatever is found under this tag to be a PaymentDialogFragment.
            fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment")?.let {
                (it as PaymentDialogFragment).dismissPayment(false, false)
            }
        }
    }
}
