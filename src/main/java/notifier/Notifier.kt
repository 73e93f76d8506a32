package notifier

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fentalix.app.widgets.swipedismiss.NotifierView
import panel.AnimatedPanel

/**
 * An in-app notice: [notifierView] is the card, added by the caller to [mTargetView], the screen's
 * root view. [kind] only tells the call sites apart.
 */
class Notifier(val context: Context, val kind: Int) : AnimatedPanel {

    lateinit var mTargetView: ViewGroup

    val notifierView = NotifierView(context)

    override fun contentView(): View = notifierView
}
