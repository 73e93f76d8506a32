/*
 * Forwards the call straight to the owner's onPageStart.
 */
package app.framework.common.ui.reader_group

class GenerateExtraView5(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        owner.onPageStart()
    }
}
