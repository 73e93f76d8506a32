/*
 * Shows the wallet screen: coin and voucher balances plus rows for help, top-up, top-up history,
 * voucher history and unlocked records. The WalletViewModel is created lazily through
 * WalletActions on first access, and a reload is requested on every resume by pushing 1 into its
 * loadSubject. Once the view exists, each row's clicks are throttled and routed through a
 * HintActionRouter wrapping a WalletClickHandler. The view model's userSubject is observed on the
 * main thread to update the balance text. Every subscription goes into one CompositeDisposable
 * that is cleared when the view is destroyed.
 */
package com.fentalix.app.ui.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ConsumerAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.search.hint.HintActionRouter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.WalletTopUpBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.model.User
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class WalletFragment : BaseBindingFragment<WalletTopUpBinding>(), ScreenAutoTracker {
    // Resolves to a WalletViewModel, see WalletActions action 0
    val viewModel: Lazy<Any> = lazy(WalletActions(this, 0))
    /**
     * clear, not dispose, is used on this container, so it stays usable for the subscriptions
     * added again when the view is recreated.
     */
    val disposables5 = CompositeDisposable()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WalletTopUpBinding {
        return WalletTopUpBinding.bind(inflater.inflate(R.layout.fragment_wallet_layout, container, false))
    }

    override fun getScreenUrl() = "wallet"

    /**
     * Analytics properties for this screen, a single "$title" key with value "wallet".
     */
    override fun getTrackProperties(): JSONObject? = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "wallet")

    /**
     * Runs on every resume, not just the first, so the load is requested again each time the
     * fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        (viewModel.value as WalletViewModel).loadSubject.onNext(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // throttleFirst lets the first click through and drops further clicks for 300 ms: taps at
        // 0, 100 and 350 ms pass at 0 and 350. ON_ERROR_MISSING sends any stream error to
        // RxJavaPlugins rather than handling it here.
        disposables5.add(binding!!.ivWalletHelp.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(HintActionRouter(WalletClickHandler(this, 1), 22), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        disposables5.add(binding!!.btnTopUp.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(HintActionRouter(WalletClickHandler(this, 2), 23), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        disposables5.add(binding!!.llTopupHistory.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(HintActionRouter(WalletClickHandler(this, 3), 24), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        disposables5.add(binding!!.llVouchersHistory.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(HintActionRouter(WalletClickHandler(this, 4), 25), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        disposables5.add(binding!!.llMyUnlock.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(HintActionRouter(WalletClickHandler(this, 0), 21), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        val userSubject = (viewModel.value as WalletViewModel).userSubject
        // observeOn moves emissions to the main thread, because the consumer writes to views.
        val userObservable = androidx.room.util.SharedHelpers.asObservable(userSubject, userSubject).observeOn(AndroidSchedulers.mainThread())
        // The consumer dereferences binding, so it must stop before the view goes away; clearing
        // disposables5 in onDestroyView ends it.
        val user: (User) -> Unit = {
            binding!!.tvCoinValue.text = it.coin.toString()
            binding!!.tvVoucherValue.text = it.premium.toString()
        }
        disposables5.add(userObservable.subscribe(ConsumerAdapter(26, user), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    override fun onDestroyView() {
        // Clearing before super.onDestroyView ends all subscriptions while the view still exists.
        disposables5.clear()
        super.onDestroyView()
    }
}
