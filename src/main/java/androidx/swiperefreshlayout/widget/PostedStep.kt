package androidx.swiperefreshlayout.widget

import android.util.Log
import android.view.View
import androidx.fragment.app.strictmode.Violation
import app.mission.MissionFragment
import com.fentalix.app.widgets.swipedismiss.NotifierView
import panel.AnimatedPanel

/**
 * App code the shrinker moved into this package: a posted step whose [kind] chooses what it does
 * with [target]. A target of the wrong type for its kind throws ClassCastException.
 */
class PostedStep(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    @JvmField
    var fragmentName: String? = null

    /** The PENALTY_DEATH step of a fragment strict-mode policy: it throws the violation. */
    constructor(fragmentName: String, violation: Violation) : this(violation, KIND_PENALTY_DEATH) {
        this.fragmentName = fragmentName
    }

    override fun run() {
        when (kind) {
            // The notifier's button was tapped: its content slides out.
            2 -> ((target as AnimatedPanel).contentView() as NotifierView).slideOut()
            // A new cover was set: the page is drawn again.
            21 -> (target as View).invalidate()
            // The offerwall request failed: the user no longer waits for it.
            26 -> {
                val fragment = target as MissionFragment
                fragment.dialogPending = false
                fragment.loadingDialog.dismiss()
            }
            else -> {
                val violation = target as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                throw violation
            }
        }
    }

    companion object {
        const val KIND_PENALTY_DEATH = -1
    }
}
