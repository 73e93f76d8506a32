/*
 * Asks the owner's payment view model to reload its data.
 */
package app.framework.common.ui.reader_group

class GenerateExtraView10(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        owner.paymentViewModel.reload();
    }
}
