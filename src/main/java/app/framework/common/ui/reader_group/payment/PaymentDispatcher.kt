/*
 * Adapts one target object to several callback types at once: an accessibility command, a
 * swipe-to-refresh listener, and RxJava's Consumer and Function. The integer kind picks the class
 * that apply and accept cast target to before calling its invoke, so a kind paired with the wrong
 * target fails with a ClassCastException on first use. perform ignores kind and always casts to
 * DrawerLayout, and onRefresh always casts to GenreBooksFragment. PaymentViewModel builds these
 * with PaymentFlowFunction targets to plug its steps into Rx chains.
 */
package app.framework.common.ui.reader_group.payment

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.reader_group.ReaderResultMapper
import app.comment.request.ActionHandler
import app.genre.controller.GenreBooksFragment
import app.genre.controller.LoadMoreScrollListener
import app.genre.controller.StateObserver
import app.genre.controller.StateUpdateAction
import androidx.core.view.accessibility.AccessibilityViewCommand
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class PaymentDispatcher(
    private val target: Any,
    private val kind: Int
) : AccessibilityViewCommand,
    SwipeRefreshLayout.OnRefreshListener,
    Consumer<Any?>,
    Function<Any, Any?> {
    /**
     * Kind 3 casts to ProductFetchFunction, 12 to SkuMapFunction and 13 to PaymentFlowFunction.
     * Every other kind, listed or not, casts to ReaderResultMapper. For example, PaymentViewModel
     * passes kind 13 with a PaymentFlowFunction to flatMapSingle.
     */
    override fun apply(obj: Any): Any? = when (kind) {
        0 -> (target as ReaderResultMapper).invoke(obj)
        3 -> (target as ProductFetchFunction).invoke(obj)
        5 -> (target as ReaderResultMapper).invoke(obj)
        6 -> (target as ReaderResultMapper).invoke(obj)
        8 -> (target as ReaderResultMapper).invoke(obj)
        9 -> (target as ReaderResultMapper).invoke(obj)
        12 -> (target as SkuMapFunction).invoke(obj)
        13 -> (target as PaymentFlowFunction).invoke(obj)
        21 -> (target as ReaderResultMapper).invoke(obj)
        23 -> (target as ReaderResultMapper).invoke(obj)
        25 -> (target as ReaderResultMapper).invoke(obj)
        else -> (target as ReaderResultMapper).invoke(obj)
    }

    /**
     * Returns true only when the view is an open drawer and its lock mode is not 2. That is
     * the only path that closes the drawer.
     */
    override fun perform(drawerView: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The cast comes first, so a target that is not a DrawerLayout throws before any drawer
        // check runs.
        val drawerLayout = target as DrawerLayout
        // Lock mode 2 keeps the drawer closed
        if (drawerLayout.isDrawerOpen(drawerView)) {
            if (drawerLayout.getDrawerLockMode(drawerView) != 2) {
                drawerLayout.closeDrawer(drawerView)
                return true
            }
        }
        return false
    }

    override fun onRefresh() {
        // More data is marked as available before the reload starts, so the scroll listener can
        // ask for further pages of the refreshed list.
        val fragment = target as GenreBooksFragment
        (fragment.scrollListener.value as LoadMoreScrollListener).setHasMoreData(true)
        fragment.viewModel.reload()
    }

    /**
     * Kinds 1, 4, 14 and 15 go to PaymentFlowFunction, 2 and 7 to PaymentLoadHandler, and 10 and
     * 11 to PaymentResultHandler. Kinds 17, 19 and 20 go to StateObserver, 22, 24 and 26 go to
     * StateUpdateAction, and 27 or any unlisted kind goes to ActionHandler. The value invoke
     * returns is dropped.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            1 -> (target as PaymentFlowFunction).invoke(obj)
            2 -> (target as PaymentLoadHandler).invoke(obj)
            4 -> (target as PaymentFlowFunction).invoke(obj)
            7 -> (target as PaymentLoadHandler).invoke(obj)
            10 -> (target as PaymentResultHandler).invoke(obj)
            11 -> (target as PaymentResultHandler).invoke(obj)
            14 -> (target as PaymentFlowFunction).invoke(obj)
            15 -> (target as PaymentFlowFunction).invoke(obj)
            17 -> (target as StateObserver).invoke(obj)
            19 -> (target as StateObserver).invoke(obj)
            20 -> (target as StateObserver).invoke(obj)
            22 -> (target as StateUpdateAction).invoke(obj)
            24 -> (target as StateUpdateAction).invoke(obj)
            26 -> (target as StateUpdateAction).invoke(obj)
            27 -> (target as ActionHandler).invoke(obj)
            else -> (target as ActionHandler).invoke(obj)
        }
    }
}
