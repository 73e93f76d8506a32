/*
 * Supplies MineFragment's lazily created objects and click actions through one zero-argument
 * function chosen by branch. Branches 0 to 3 look up view models in a ViewModelProvider under the
 * default key for the class, so repeated calls return the instance already in that store. Branch 4
 * builds a loading dialog, and the rest start screens, follow a route or open messages. Every
 * branch that needs a context calls requireContext or requireActivity, which throw unless the
 * fragment is attached.
 */
package com.fentalix.app.ui.mine

import app.dispatch3.ViewModelFactory
import android.content.Intent
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.payment.log.PaymentLogActivity
import com.fentalix.app.ui.payment.premium.PremiumActivity
import com.fentalix.app.ui.profile.ProfileActivity
import com.fentalix.app.ui.wallet.WalletActivity
import com.xm.analytics.SensorsAnalytics
import a3.MessageMapper
import app.quasalix.ExposureViewModel
import app.navigation.DeepLinkRouter
import app.data.ModuleAdapter
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import app.dialog2.LoadingDialog

/** Lazy values and click actions of [MineFragment]; the action is selected by [branch]. */
class MineActionFunction(@JvmField val fragment: MineFragment, @JvmField val branch: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                // The factory is used only when the store has no model under the key; later calls
                // return the stored instance.
                val factory = ViewModelFactory(12)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = AccountCenterViewModel::class
                // qualifiedName is null only for local or anonymous classes, so this throw cannot
                // happen for the named class here.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This key matches the one ViewModelProvider.get(Class) uses, so default lookups
                // of AccountCenterViewModel in this fragment's store get the same object.
                return provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    modelClass.java
                ) as AccountCenterViewModel
            }
            1 -> {
                val factory = ViewModelFactory(25)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = ExposureViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    modelClass.java
                ) as ExposureViewModel
            }
            2 -> {
                val factory = ViewModelFactory(13)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = VipInfoViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    modelClass.java
                ) as VipInfoViewModel
            }
            3 -> {
                // Scoped to the hosting activity.
                val activity = fragment.requireActivity()
                val factory = ViewModelFactory(11)
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = MainViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    modelClass.java
                ) as MainViewModel
            }
            4 -> {
                // A new dialog is built on each call, with its message from the loading_message
                // string.
                return LoadingDialog(fragment.requireContext()).apply {
                    message2 = fragment.getString(R.string.loading_message)
                }
            }
            5 -> {
                val vipUrl = fragment.pendingScreenUrl
                // With no pending URL, nothing happens, not even tracking.
                if (vipUrl != null) {
                    // The restore broadcast goes out before the URL is opened.
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(Intent("elritix.intent.action.ACTION_RESTORE_BILLS"))
                    val router = DeepLinkRouter()
                    val context = fragment.requireContext()
                    // "mine" is passed as the source of the navigation.
                    router.openUrlFromSource(context, vipUrl, "mine")
                    // The tracked is_vip_valid flag is read from fragment.isLoading at the moment
                    // of the click.
                    val isVipValid = fragment.isLoading
                    val properties = JSONObject()
                    properties.put("is_vip_valid", isVipValid)
                    val sensorsApi = SensorsAnalytics.sensorsDataApi
                    // Tracking is skipped when the analytics API is null, but the broadcast and
                    // navigation have already run.
                    if (sensorsApi != null) {
                        sensorsApi.track("mine_vip_click", properties)
                    }
                }
                return Unit
            }
            6 -> {
                val context = fragment.requireContext()
                // Started from the fragment, unlike branches 7 to 10, which start from the
                // context.
                fragment.startActivity(ModuleAdapter.createPayIntent(context, null, "mine", false))
                return Unit
            }
            7 -> {
                val context = fragment.requireContext()
                // Each of these screens opens with a plain explicit intent and no extras.
                context.startActivity(Intent(context, WalletActivity::class.java))
                return Unit
            }
            8 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, PaymentLogActivity::class.java))
                return Unit
            }
            9 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, ProfileActivity::class.java))
                return Unit
            }
            10 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, PremiumActivity::class.java))
                return Unit
            }
            else -> {
                val context = fragment.requireContext()
                // Every branch above 10 ends here; MessageMapper.open gets the context and 2.
                MessageMapper.open(context, 2)
                return Unit
            }
        }
    }
}
