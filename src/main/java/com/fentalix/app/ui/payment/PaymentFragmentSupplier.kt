/*
 * Supplies the objects and argument values a PaymentFragment needs, and kind chooses which one an
 * instance returns: a loading dialog, a view model, the usable payment channel names, a Bundle
 * flag or string, or a payment client registered with the fragment's lifecycle. The result is
 * typed Any?, so each caller must cast it to the type its kind yields. Any kind above 9 or below 0
 * calls retryPayment instead of building a value.
 */
package com.fentalix.app.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.reader_group.payment.PaymentViewModelFactory
import app.quasalix.ExposureViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.fentalix.app.R
import dialog.MessageLoadingDialog
import billing.PaymentClientFactory
import store.channel.StoreChannels

class PaymentFragmentSupplier(private val fragment: PaymentFragment, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> MessageLoadingDialog(fragment.requireContext())
            1 -> {
                // The factory ignores modelClass and always builds an ExposureViewModel, so the
                // unchecked cast only holds because it is requested under that class below.
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = ExposureViewModel() as T
                }
                // The provider returns the instance already held in the fragment's store if there
                // is one, so the factory runs at most once per store.
                ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)[ExposureViewModel::class]
            }
            2 -> {
                //google play service 是否可用
                val googlePlayServicesAvailable =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fragment.requireContext()) == ConnectionResult.SUCCESS
                val bizParams = StoreChannels.channelNames.toMutableList()
                //如果有多种，且GP不可用，移除此选项
                if (bizParams.size != 1 && !googlePlayServicesAvailable) {
                    bizParams.remove("googleplay")
                }
                bizParams
            }
            // These defaults apply only when the fragment has no arguments. A Bundle that lacks
            // the key gives false for booleans, so refresh is true only when there is no Bundle at
            // all. A missing string gives null and falls back to the default.
            3 -> fragment.arguments?.getBoolean("auto_back") ?: false
            4 -> fragment.arguments?.getString("source") ?: "0"
            5 -> fragment.arguments?.getString("source_page") ?: ""
            6 -> fragment.arguments?.getBoolean("refresh") ?: true
            7 -> LoadingDialog(fragment.requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Transparent).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(false)
            }
            8 -> {
                val b = fragment
                val context = b.requireContext()
                val platforms = b.platforms.value
                val lifecycle = b.lifecycle
                // Every value of the returned clients is added as an observer of the fragment's
                // lifecycle.
                PaymentClientFactory.create(context, b, platforms).also {
                    lifecycle.let { lifecycle->
                        it.values.forEach { lifecycle.addObserver(it) }
                    }
                }
            }
            9 -> {
                val b = fragment
                val platformMap = b.platformMap
                val source = b.source.value
                val platforms = b.platforms.value
                val factory = PaymentViewModelFactory(platformMap, source, platforms, 1)
                val viewModelStore = b.viewModelStore
                val defaultViewModelCreationExtras = b.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                provider[PaymentViewModel::class]
            }
            else -> {
                fragment.viewModel.retryPayment()
                Unit
            }
        }
    }
}
