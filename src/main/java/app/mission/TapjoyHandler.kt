/*
 * Adapts one target object to several callback interfaces: SwipeRefreshLayout refresh, an RxJava
 * Consumer and Function, and a Tapjoy task completion handler. Each method casts target to the
 * class that type expects and forwards the argument. A type that does not match the target's real
 * class throws ClassCastException. onRefresh reloads data in a mission or recommend fragment,
 * accept forwards results to handlers, and apply casts the forwarded result to the type the stream
 * expects.
 */
package app.mission

import adconfig.AdConfigHolder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.reader_group.ChapterLoadCallback2
import com.tapjoy.TJTaskHandler
import com.tapjoy.TapjoyConnectCore
import app.dispatch3.ActionDispatcher
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import group.deny.h5.StepDispatcher
import reactive.ResultSource
import app.recommend.RecommendMoreFragment
import app.recommend.RecommendMoreViewModel
import app.recommend.RecommendUiStateHandler
import app.resource.ComponentResource
import app.ui.subrecommend2.SubRecommendFragment
import app.ui.subrecommend2.SubRecommendViewModel

class TapjoyHandler(val target: Any, val type: Int) : Consumer<Any?>, Function<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener, TJTaskHandler<Any?> {

    override fun onRefresh() {
        val fragment = target
        // Any type other than 13 or 18 assumes the target is a SubRecommendFragment.
        when (type) {
            13 -> {
                (fragment as MissionFragment).viewModel.loadWelfareData()
            }
            18 -> {
                (fragment as RecommendMoreFragment).viewModel.loadRecommend()
            }
            else -> {
                (fragment as SubRecommendFragment).feedViewModel.loadRecommend()
            }
        }
    }

    /**
     * Types not listed here are sent to ChapterLoadCallback2, and t is cast to non-null Any, so
     * null input throws.
     */
    override fun accept(t: Any?) {
        when (type) {
            0, 6, 7, 9 -> (target as MissionActionHandler).invoke(t)
            11, 12, 14, 15, 16, 17 -> (target as MissionActionHandler2).invoke(t)
            19 -> (target as RecommendUiStateHandler).invoke(t)
            21 -> (target as ActionDispatcher).invoke(t)
            24, 26 -> (target as kotlin.sequences.ResultCallback).invoke(t)
            else -> (target as ChapterLoadCallback2).invoke(t as Any)
        }
    }

    override fun apply(t: Any): Any? {
        when (type) {
            // MissionMapper expects a Message2 and returns a success resource carrying the mission
            // id.
            1, 3 -> return (target as MissionMapper).invoke(t) as ComponentResource<*>
            2 -> return (target as StepDispatcher).invoke(t) as ResultSource
            4 -> return (target as ActionDispatcher).invoke(t) as ComponentResource<*>
            5, 8, 20, 25 -> return (target as StepDispatcher).invoke(t) as ComponentResource<*>
            10 -> return (target as MissionActionHandler).invoke(t) as ResultSource
            else -> return (target as StepDispatcher).invoke(t) as Int
        }
    }

    fun showMessage(message: String) {
        val holder = target as AdConfigHolder
        holder.dispatcher.onMessage(message)
    }

    /**
     * The completion argument must be a String, or the cast throws.
     */
    override fun onComplete(arg: Any?) {
        (target as TapjoyConnectCore).a(arg as String)
    }
}
