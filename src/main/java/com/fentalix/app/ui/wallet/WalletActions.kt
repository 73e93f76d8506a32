/*
 * Runs one wallet-screen action chosen by the integer passed in with the fragment. It is a
 * no-argument function, so it can serve as a lazy initializer or a deferred callback. Action 0
 * builds the fragment's WalletViewModel, and action 4 configures a highlight controller around the
 * help icon and returns it. Actions 1, 2, 3 and any other value start an activity and return Unit.
 */
package com.fentalix.app.ui.wallet

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.internal.IntQuad
import com.fentalix.app.R
import com.fentalix.app.ui.payment.log.PaymentLogActivity
import com.fentalix.app.ui.payment.premium.PremiumActivity
import com.fentalix.app.ui.subscribe.record.SubscribeRecordActivity
import app.highlight.Constraint
import app.highlight.HighlightController
import app.highlight.HighlightState
import com.fentalix.app.ui.payment.PayActivity
import util.DensityUtils
import app.dispatch3.ViewModelFactory

/**
 * Actions of the wallet screen; [action] selects which one [invoke] runs.
 */
class WalletActions(val fragment: WalletFragment, val action: Int) : () -> Any {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                val factory = ViewModelFactory(23)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                // ViewModelProvider returns the instance already held in the fragment's
                // viewModelStore if there is one, so the factory only creates it the first time
                // per store.
                return ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[WalletViewModel::class.java]
            }
            1 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, PremiumActivity::class.java))
                return Unit
            }
            2 -> {
                val context = fragment.requireContext()
                // Unlike the other branches, this starts the pay screen through the fragment
                // rather than its context, with an intent built by PayActivity.createIntent using
                // the "wallet" argument.
                fragment.startActivity(PayActivity.createIntent(context, null, "wallet", false))
                return Unit
            }
            3 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, PaymentLogActivity::class.java))
                return Unit
            }
            4 -> {
                val controller = HighlightController()
                // binding!! throws if the view does not exist, so this action only works between
                // view creation and destruction.
                controller.targetView = fragment.binding!!.ivWalletHelp
                controller.stepIndex = R.layout.pop_wallet_balance_tips_top
                val list = listOf<Constraint>(HighlightState.End, HighlightState.Dismissing)
                // The steps list is cleared before adding, so the controller holds exactly End
                // followed by Dismissing.
                val constraints = controller.steps
                constraints.clear()
                constraints.addAll(list)
                val end = DensityUtils.dpToPx(-7).toInt()
                val top = DensityUtils.dpToPx(-5).toInt()
                // The -7 and -5 values pass through DensityUtils.dpToPx and are truncated toward
                // zero by toInt before going into the padding.
                controller.padding = IntQuad(0, top, end, 9)
                return controller
            }
            else -> {
                // Any action outside 0 to 4 lands here and opens the subscribe record screen.
                val context = fragment.requireContext()
                context.startActivity(Intent(context, SubscribeRecordActivity::class.java))
                return Unit
            }
        }
    }
}
