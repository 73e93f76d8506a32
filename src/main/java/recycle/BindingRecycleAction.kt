package recycle

import androidx.viewbinding.ViewBinding
import com.welvano.app.extra.ExtraView

/**
 * A page view's recycle step: removes the root that the page added to the extra view, so the
 * view can host another page. The kind only tells the page styles apart (20 loading, 21 unlock,
 * 22 cover, 23 error and login).
 */
class BindingRecycleAction(val kind: Int, val view: ExtraView, val layout: ViewBinding) : () -> Unit {
    override fun invoke() {
        view.removeView(layout.root)
    }
}
