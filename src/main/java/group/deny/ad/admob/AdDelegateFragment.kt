/*
 * Checks whether ads are ready and shows them for a page, reading the ads held by an AdmobManager
 * and showing app-open, interstitial or NativeAdHolder ads on the host activity. On attach it sets
 * each tracked page key to NONE and subscribes to the manager's LiveData and to the view model's
 * subjects. The Rx subscriptions are kept in disposables, which onDetach disposes while also
 * clearing listeners. Each shown ad leads to a page view recorded through the view model.
 */
package group.deny.ad.admob

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.quasalix.CallbackAdapter
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.web.FunctionObserver
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdDelegateFragment : Fragment() {

    /**
     * Holds the Rx subscriptions made in onAttach so that onDetach can dispose of them together.
     */
    private val disposables by lazy { CompositeDisposable() }

    private val adManagerInstance by lazy(LibraryObjectFactory(26))

    @Suppress("UNCHECKED_CAST")
    val viewModel by viewModels<AdPreloadViewModel>(
        factoryProducer = AdDelegateInitializer(this, 0) as () -> ViewModelProvider.Factory
    )
    private val pageConfigs by lazy(LibraryObjectFactory(27))

    // Ad pages whose loading state is tracked
    private val pageKeys by lazy(AdDelegateInitializer(this, 1))

    /**
     * Loading state for each page key; onAttach sets every key to NONE.
     */
    private val loadingStates by lazy { mutableMapOf<String, LoadingState>() }
    /**
     * Notified by notifyPageVisible and notifyListeners; addListener skips duplicates by equals,
     * and onDetach empties the list.
     */
    val listeners = mutableListOf<PageAdListener>()

    /**
     * The lazily built manager is cast on every access, so anything that is not an AdmobManager
     * throws ClassCastException.
     */
    val adViewModel: AdmobManager get() = adManagerInstance as AdmobManager

    fun isCheckInAvailable(): Boolean {
        // With no check_in entry in the config map the result is false; otherwise shouldLoad
        // decides.
        val config = adViewModel.configMap()["check_in"]
        return config?.let {
            return adViewModel.shouldLoad(config)
        } ?: false
    }

    fun hasReadyAds(scene: String): Boolean {
        val adManager = adViewModel
        val groupByKey = adManager.adsByKey
        // A native scene is ready when at least one of its ids has a loaded ad and the scene is
        // due; for example, ids [a, b] where only a has a loaded ad count 1, so the result is
        // true.
        if (adManager.nativeKeys.contains(scene)) {
            val readyGroups = adManager.pageAds[scene]?.count { id ->
                groupByKey[id]?.any { it.isLoaded && adManager.isDue(scene) } == true
            } ?: 0

            return readyGroups > 0
        } else {
            val id = adManager.pageAds[scene]?.get(0)
            if (id.isNullOrEmpty()) return false
            // Only the first id counts here, and for chapter_ads_merc the group is looked up by
            // the scene name instead of by that id.
            val group = groupByKey[if (scene == "chapter_ads_merc") scene else id]
            return group?.any { it.isLoaded && adManager.isDue(scene) } == true
        }
    }

    fun notifyPageVisible(scene: String) {
        listeners.forEach { listener ->
            listener.onPageSelected(scene)
        }
    }

    fun decrementShowNum(page: String) {
        val model = viewModel
        // Runs on the IO dispatcher in the view model's scope, so the write stays off the main
        // thread and is tied to the view model rather than to this fragment.
        model.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                model.source.recordPageView(page)
            }
        }
    }

    fun showAd(page: String, callback: (() -> Unit)?): Boolean {
        val adManager = adViewModel
        // When takeAd has no ad for the page, the call returns false and shows nothing.
        val holder: AdLoadEntry = adManager.takeAd(page) ?: return false
        when (holder) {
            is AppOpenAdHolder -> {
                holder.ad?.run {
                    setFullScreenContentCallback(AdFullScreenCallback(0,this@AdDelegateFragment,page))
                    show(requireActivity())
                }
                // The page view is recorded even when holder.ad is null, because this call sits
                // outside run.
                decrementShowNum(page)
                return true
            }

            is InterstitialAdHolder -> {
                holder.ad?.run {
                    setFullScreenContentCallback(AdFullScreenCallback(1,this@AdDelegateFragment,page))
                    show(requireActivity())
                }
                decrementShowNum(page)
                return true
            }

            is NativeAdHolder -> {
                val ad = holder.ad
                if (null != ad) {
                    // Passes the user id, and the page name as custom data, for server-side
                    // verification of the reward.
                    val options = ServerSideVerificationOptions.Builder()
                        .setUserId(RepositoryProvider.getUserId().toString())
                        .setCustomData(page)
                        .build()
                    ad.setServerSideVerificationOptions(options)
                    ad.setFullScreenContentCallback(AdFullScreenCallback(2,this,page))
                    // The callback, the reload with the page's first id and the page-view record
                    // run only in the earned-reward listener; pageAds[page] must exist or the !!
                    // throws.
                    ad.show(requireActivity()) { _ ->
                        callback?.invoke()
                        adManager.requestAd(page, adManager.pageAds[page]!![0])

                        decrementShowNum(page)
                    }
                }
                // Returns true even when the holder has no ad.
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun onAttach(context: Context) {
        // Every tracked page starts in NONE before any observer reports a state.
        super.onAttach(context)
        (pageKeys as ArrayList<String>).forEach { pageKey ->
            loadingStates[pageKey] = LoadingState.NONE
        }

        // These observers are bound to this fragment's lifecycle, so LiveData removes them when it
        // is destroyed.
        adViewModel.ready.observe(
            this, FunctionObserver(
                AdDelegateCallback(
                    this, 5
                )
            )
        )

        adViewModel.pageStatusChanges.observe(
            this, FunctionObserver(
                AdDelegateCallback(
                    this, 6
                )
            )
        )

        adViewModel.pageStatusUpdates.observe(
            this, FunctionObserver(
                AdDelegateCallback(
                    this, 7
                )
            )
        )

        adViewModel.pageStatusEvents.observe(
            this, FunctionObserver(
                AdDelegateCallback(
                    this, 0
                )
            )
        )

        adViewModel.pageStatus.observe(
            this, FunctionObserver(
                AdDelegateCallback(
                    this, 1
                )
            )
        )

        // hide() stops callers from casting back to the subjects, and observeOn delivers each item
        // on the main thread.
        disposables.add(viewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CallbackAdapter(17, AdDelegateCallback(this, 2))).subscribe())
        disposables.add(viewModel.loadSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CallbackAdapter(18, AdDelegateCallback(this, 3))).subscribe())
        adViewModel.loadingState.observe(
            this, FunctionObserver(
                AdDelegateCallback(
                    this, 4
                )
            )
        )
    }

    override fun onDetach() {
        super.onDetach()
        listeners.clear()
        disposables.dispose()
    }

    fun addListener(listener: PageAdListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    companion object {

        @JvmStatic
        fun notifyListeners(fragment: AdDelegateFragment, scene: String) {
            fragment.listeners.forEach { listener ->
                listener.onPageSelected(scene)
            }
        }
    }

}
