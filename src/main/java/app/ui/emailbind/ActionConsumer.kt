/*
 * Adapts one stored target object to three callback interfaces: an RxJava Consumer, an RxJava
 * Function and a Toolbar menu listener. The integer kind picks the type the target is cast to, and
 * each branch forwards the received value to that target's invoke. Kind and target must be paired
 * correctly when the object is built, because a wrong pairing only fails at call time with
 * ClassCastException.
 */
package app.ui.emailbind

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.comment2.ReplyTitleAction
import app.sns.login.LoginFragment
import app.sns.login.LoginStateObserver
import app.sns.login.SubjectForwarder
import app.data.Counter
import app.resource.ComponentResource
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.data.DispatchLambda
import emailchange.EmailFieldAction
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

class ActionConsumer(
    val target: Any,
    val kind: Int
) : Consumer<Any>, Function<Any, Any?>, Toolbar.OnMenuItemClickListener {


    /**
     * Kind 5 expects an EmailRequestHandler returning a SingleSource. Every other kind assumes a
     * Counter, so a mismatched target throws ClassCastException.
     */
    override fun apply(t: Any) = when (kind) {
        5-> {
            val target = target as EmailRequestHandler
            target.invoke(t) as SingleSource<*>
        }
        else-> {
            val target = target as Counter
            target.invoke(t) as ComponentResource<*>
        }
    }

    override fun accept(t: Any) {
        when (kind) {
            // Kinds not listed in any branch (5, 14, 17, 20, 22, anything above 23, and negatives)
            // fall to the EmailFieldAction cast. So a kind-5 instance built for apply would throw
            // here.
            4,6,7,8,9,11-> {
                val target = target as EmailRequestHandler
                target.invoke(t)
            }
            0,1,2,3-> {
                val target = target as EmailBindAction
                target.invoke(t)
            }
            10-> {
                val target = target as DispatchLambda
                target.invoke(t)
            }
            12,13-> {
                val target = target as ReplyTitleAction
                target.invoke(t)
            }
            15,16-> {
                val target = target as LoginStateObserver
                target.invoke(t)
            }
            18,19,21,23-> {
                val target = target as SubjectForwarder
                target.invoke(t)
            }
            else-> {
                val target = target as EmailFieldAction
                target.invoke(t)
            }
        }
    }

    /**
     * Ignores kind, so the target must be a LoginFragment whenever this listener is installed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val target = target as LoginFragment
        // Only the skip item pops the back stack. Every other item still reaches the tracking call
        // and returns true, so the toolbar treats the click as handled.
        if (item.itemId == R.id.login_skip) {
            target.requireActivity().supportFragmentManager.popBackStack()
         }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
}
