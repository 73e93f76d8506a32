/*
 * Adapts one object to three RxJava callback interfaces: accept, apply and test each cast target
 * to the handler type that kind selects and pass the argument on. The pairing of kind and target
 * is fixed at construction and never checked, so a mismatched pair throws ClassCastException only
 * when the callback fires.
 */
package com.fentalix.app.ui.search.hint

import android.content.Intent
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.fentalix.app.ui.settings.DialogResultConsumer
import com.fentalix.app.ui.settings.SettingsFragment
import com.fentalix.app.ui.settings.account.AccountUnbindResultHandler
import com.fentalix.app.ui.settings.account.SubscriptionCallback
import com.fentalix.app.ui.wallet.WalletClickHandler
import com.fentalix.app.ui.wallet.WalletUpdateHandler
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.resource.ComponentResource

// Forwards to the wrapped target, chosen by kind
class HintActionRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    Consumer<Any?>, Function<Any, Any?>, Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(p1: Any?) {
        // Kinds 16 through 20 cast the argument to non-null Any, so a null value fails there,
        // while the other branches pass null through. Any kind not listed, including 4, 6 and 15,
        // falls to the WalletUpdateHandler cast.
        when (kind) {
            3, 5, 7 -> (target as DialogResultConsumer).invoke(p1)
            11 -> {
                val settingsFragment = target as SettingsFragment
                // The current screen is closed before login is launched. A detached fragment gets
                // past the safe call here, but requireContext on the next line then throws
                // IllegalStateException.
                settingsFragment.activity?.onBackPressed()
                val context = settingsFragment.requireContext()
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("source_page", "settings")
                settingsFragment.startActivity(intent)
            }

            13, 14 -> (target as AccountUnbindResultHandler).invoke(p1)
            23, 24, 25 -> (target as WalletClickHandler).invoke(p1)
            21, 22 -> (target as WalletClickHandler).invoke(p1)
            16 -> (target as IndexActionHandler).invoke(p1 as Any)
            18, 20 -> (target as SubscriptionCallback).invoke(p1 as Any)
            10, 9 -> (target as (Any?) -> Any?).invoke(p1)
            8 -> (target as (Any?) -> Any?).invoke(p1)
            17 -> (target as SubscriptionCallback).invoke(p1 as Any)
            0 -> (target as HintListHandler).invoke(p1)
            12 -> (target as (Any?) -> Any?).invoke(p1)
            1 -> (target as HintListHandler).invoke(p1)
            2 -> (target as HintListHandler).invoke(p1)
            19 -> (target as SubscriptionCallback).invoke(p1 as Any)
            else -> (target as WalletUpdateHandler).invoke(p1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any {
        // The casts check only the mapped value: kinds 15 and 4 need a ComponentResource and kind
        // 6 a String, so a null or different result throws.
        return when (kind) {
            15 -> (target as ResultMapper).invoke(p1) as ComponentResource<*>
            4 -> (target as ResultMapper).invoke(p1) as ComponentResource<*>
            6 -> (target as ResultMapper).invoke(p1) as String
            else -> (target as WalletUpdateHandler).invoke(p1)
        }
    }

    /**
     * This method ignores kind, so every predicate instance must wrap a ResultMapper that returns
     * a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(p1: Any): Boolean = (target as ResultMapper).invoke(p1) as Boolean
}
