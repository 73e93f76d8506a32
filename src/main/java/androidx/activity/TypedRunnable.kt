/*
 * Wraps one of nine deferred actions in a single Runnable. The type code picks the branch in run,
 * and each branch casts target, arg and extra to the types it expects, so a type code that doesn't
 * match its values fails with a ClassCastException at run time. The branches deliver activity
 * results, pass on profile installer diagnostics, make Tapjoy currency calls, update the database
 * and centre a list item. Any code above 7 scrolls.
 */
package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.fentalix.app.ui.splash.SplashDispatcher
import com.fentalix.app.widgets.CenterLayoutManager
import com.tapjoy.TJAwardCurrencyListener
import com.tapjoy.TJCurrency
import com.tapjoy.TJSpendCurrencyListener
import com.tapjoy.TapjoyConnectCore
import com.elritix.data.database.AppDatabase
import app.db.migrations.AppHelper

class TypedRunnable(
    val target: Any?,
    val arg: Int,
    val extra: Any?,
    val type: Int
) : Runnable {

    /**
     * Builds a type 8 scroll action, with the layout manager as target and the list as extra.
     */
    constructor(
        layoutManager: RecyclerView.LayoutManager,
        position: Int,
        centerLayoutManager: CenterLayoutManager,
        recyclerView: EpoxyRecyclerView
    ) : this(layoutManager, position, recyclerView, 8)

    /**
     * Builds a type 6 action, with the set as target and the dispatcher as extra.
     */
    constructor(
        values: Set<*>,
        dispatcher: SplashDispatcher,
        arg: Int
    ) : this(values, arg, dispatcher, 6)

    override fun run() {
        when (type) {
            0 -> dispatchResult()
            1 -> dispatchSendIntentException()
            2 -> notifyProfileInstaller()
            3 -> spendCurrency()
            4 -> awardCurrency()
            5 -> notifyConnectCore()
            6 -> addEntries()
            7 -> removeEntry()
            else -> scrollToCenter()
        }
    }

    private fun dispatchResult() {
        val registry = target as androidx.activity.result.ActivityResultRegistry
        val value = (extra as androidx.activity.result.contract.ActivityResultContract.SynchronousResult<*>).value
        // If arg maps to no key, the result is dropped. With no callback yet the registry keeps the
        // value for it, and a repeat dispatch of a key already delivered is ignored.
        registry.dispatchResult(arg, value)
    }

    private fun dispatchSendIntentException() {
        val registry = target as androidx.activity.result.ActivityResultRegistry
        val exception = extra as IntentSender.SendIntentException?
        val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
        // Delivers result code 0 (Activity.RESULT_CANCELED) with an intent holding the exception
        // under the extra key, so the launcher sees a cancelled request that carries the failure.
        registry.dispatchResult(arg, 0, intent)
    }

    private fun notifyProfileInstaller() {
        val field = target as androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
        field.onResultReceived(arg, extra)
    }

    private fun spendCurrency() {
        val field = target as TJCurrency
        // Because listener has the spend listener type, the call below resolves to the TJCurrency
        // overload that takes that type, which is what separates this branch from awardCurrency.
        val listener = extra as TJSpendCurrencyListener?
        field.a(arg, listener)
    }

    private fun awardCurrency() {
        val field = target as TJCurrency
        val listener = extra as TJAwardCurrencyListener?
        field.a(arg, listener)
    }

    private fun notifyConnectCore() {
        val field = target as TapjoyConnectCore
        val d = extra as String?
        field.a(arg, d)
    }

    private fun addEntries() {
        @Suppress("UNCHECKED_CAST") val field = target as Set<Number>
        val d = extra as SplashDispatcher
        for (number in field) {
            val intValue = number.toInt()
            // Each number is recorded through the dispatcher and its shelf row is then removed. An empty set
            // writes nothing.
            d.insertEntry(arg, intValue, 1)
            // The database is reached through the dispatcher's target on every pass, so the cast
            // throws for a dispatcher whose target is not an AppHelper wrapping an AppDatabase.
            val database = (d.target as AppHelper).wrapped as AppDatabase
            database.bookShelfDao().deleteBook(arg, intValue)
        }
    }

    private fun removeEntry() {
        val field = target as com.elritix.data.LocalDataSource
        val d = extra as String?
        val database = field.database
        // Drops the user's row of the folder named d.
        androidx.room.util.performBlocking(database, false, true, androidx.work.impl.model.FixedStatementRunner(d ?: "", arg, 3))
    }

    // Scrolls horizontally so that the item at [arg] ends up centred in the list.
    private fun scrollToCenter() {
        val field = target as RecyclerView.LayoutManager
        val d: RecyclerView = extra as EpoxyRecyclerView
        var view: View? = field.findViewByPosition(arg)
        // An item that isn't laid out yet is first scrolled to the leading edge with offset 0 and
        // then looked up again. This needs a LinearLayoutManager, or the cast throws. If the item
        // is still absent, nothing scrolls.
        if (view == null) {
            val manager = field as LinearLayoutManager
            manager.scrollToPositionWithOffset(arg, 0)
            view = manager.findViewByPosition(arg)
        }
        if (view != null) {
            val scrollDistance: Int
            // A list that can't scroll horizontally gets a distance of 0, so the final scrollBy
            // moves nothing.
            if (!field.canScrollHorizontally()) {
                scrollDistance = 0
            } else {
                // The margins widen the item's decorated bounds, so the whole slot it occupies is
                // centred, not just the view.
                val lp = view.layoutParams as RecyclerView.LayoutParams
                val left = field.getDecoratedLeft(view) - lp.leftMargin
                val right = field.getDecoratedRight(view) + lp.rightMargin
                val paddingLeft = field.paddingLeft
                // With width 1080, no padding, left = 100 and right = 300, the result is 540 -
                // 200 = 340.
                scrollDistance = (field.width - field.paddingRight - paddingLeft) / 2 + paddingLeft - ((right - left) / 2 + left)
            }
            // scrollDistance is how far the item must move right to be centred, and scrolling by
            // its negation shifts the content that way: 340 becomes scrollBy(-340, 0).
            d.scrollBy(-scrollDistance, 0)
        }
    }
}
