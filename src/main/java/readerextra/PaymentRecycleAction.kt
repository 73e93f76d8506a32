package readerextra

import androidx.lifecycle.findViewTreeLifecycleOwner
import app.binding.PaymentBinding
import app.ui.StatusLayoutObserver
import com.welvano.app.extra.ExtraView

/**
 * The payment page's recycle step: the state observer leaves the lifecycle and lets go of its
 * layout, then the page's root is removed.
 */
class PaymentRecycleAction(
    val view: ExtraView,
    val layout: PaymentBinding,
    val stateObserver: StatusLayoutObserver
) : () -> Unit {
    override fun invoke() {
        view.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(stateObserver)
        stateObserver.statusLayout = null
        view.removeView(layout.root)
    }
}
