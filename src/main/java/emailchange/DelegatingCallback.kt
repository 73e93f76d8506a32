/*
 * Adapts one stored target to several callback interfaces, so a single object can act as an Rx
 * consumer, function or predicate, a task handler and an insets listener. The kind fixed at
 * construction picks, for each interface method, the type the target is cast to before the call is
 * forwarded. A target of another type makes that cast throw ClassCastException. Only the insets
 * listener ignores kind and always treats the target as a View.
 */
package emailchange

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.mission.MissionActionHandler
import appcontext.AppContext
import app.data.Counter
import kotlin.sequences.ResultCallback
import app.network.rx.ValueHolder
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import taskutils.TaskUtils
import tasks.TaskHandler
import app.viewmodel.HomeStateHandler

/**
 * 合并的转发回调：按 [kind] 把调用转发给 [target]。
 */
class DelegatingCallback(private val target: Any, private val kind: Int) :
    Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?>, TaskHandler, OnApplyWindowInsetsListener {

    override fun accept(p1: Any?) {
        when (kind) {
            0 -> (target as EmailFieldAction).invoke(p1)
            2, 3, 4, 5, 6 -> (target as EmailCallback).invoke(p1)
            12, 14, 20, 22 -> (target as ResultCallback).invoke(p1)
            15, 17, 18, 19 -> (target as HomeStateHandler).invoke(p1)
            else -> (target as ResultCallback).invoke(p1)
        }
    }

    override fun apply(p0: Any) = when (kind) {
        // Kind 26 calls a target that takes no arguments and wraps its result in a ValueHolder, so
        // p0 is not used.
        26 -> ValueHolder((target as Function0<Any?>).invoke())
        1 -> (target as EmailCallback).invoke(p0)
        24, 25 -> (target as (Any?) -> Any?).invoke(p0)
        13, 21 -> (target as Counter).invoke(p0)
        10 -> (target as Counter).invoke(p0)
        8, 9 -> (target as Counter).invoke(p0)
        else -> (target as Counter).invoke(p0)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val view = target as View
        // 647：要避让的 inset 类型掩码
        val typeInsets = insets.getInsets(647)
        // Left, top and right follow the masked insets, but bottom padding is always reset to 0,
        // so the view avoids those insets on three sides only.
        view.setPadding(typeInsets.left, typeInsets.top, typeInsets.right, 0)
        // Returning CONSUMED stops these insets from being dispatched on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun test(p0: Any) = when (kind) {
        // The forwarded result must be a Boolean, or the cast throws.
        27 -> (target as MissionActionHandler).invoke(p0) as Boolean
        else -> (target as Counter).invoke(p0) as Boolean
    }

    /**
     * The input is ignored, and the result depends only on the AppContext target.
     */
    override fun completedTrue(input: Any?) = TaskUtils.create(target as AppContext)

}
