/*
 * Keeps AdMob ads preloaded per page and hands them out on demand. Configs flow through loadAll,
 * loadIfNeeded and shouldLoad into requestAd, which picks a native, interstitial, rewarded,
 * app-open, medium-rectangle or banner loader from the page string. Each loader works on a queue
 * in adsByKey: it drops entries that are not loaded, returns if the queue is at its cap, and
 * otherwise starts an SDK load. takeAd removes a loaded entry for a page and calls requestAd again
 * once that page's list is empty. context must be assigned before any request, since every loader
 * reads it.
 */
package group.deny.ad.admob

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.ads.AdConfig
import app.framework.common.ui.reader_group.PropertyChangeObserver
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import group.deny.ad.manager.AdManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.LazyThreadSafetyMode
import app.mapping.ResultMapper

class AdmobManager {

    // Context用于广告加载
    lateinit var context: Context
    /**
     * Lets callers check before use, because reading the lateinit context before assignment throws
     * UninitializedPropertyAccessException.
     */
    val hasContext get() = ::context.isInitialized

    /**
     * Holds the config subscription. disposable remembers the current one so subscribeRefresh can
     * remove it before subscribing again.
     */
    private val compositeDisposable = CompositeDisposable()
    private var disposable: Disposable? = null


    /**
     * Set just before AppOpenAd.load and cleared in both callbacks, so an openscreen request made
     * while a load is in flight returns at once.
     */
    var openAppAdLoading = false

    // 页面与广告ID、广告key的映射
    val pageAds: MutableMap<String, List<String>> = mutableMapOf()

    // 广告key与广告实例队列的映射
    val adsByKey: MutableMap<String, MutableList<AdLoadEntry>> = mutableMapOf()

    // 全部广告配置
    var configs: List<AdConfig> = emptyList()

    // 配置ID索引
    private val lazyConfigs by lazy {
        // Starts empty on first access. configMap returns this same map, so isDue reads whatever
        // callers have put into it.
        mutableMapOf<String, AdConfig>()
    }

    // 页面状态变化LiveData
    val pageStatus = MutableLiveData<Pair<String, LoadingState>>()
    /**
     * The status streams split by format: banner and chapter_ads_merc post to pageStatusUpdates,
     * native loaders to pageStatusEvents, and loadRewarded to pageStatusChanges. takeAd posts
     * FAILED to all three.
     */
    val pageStatusChanges = MutableLiveData<Pair<String, LoadingState>>()
    val pageStatusUpdates = MutableLiveData<Pair<String, LoadingState>>()
    val pageStatusEvents = MutableLiveData<Pair<String, LoadingState>>()

    /**
     * Posted by the openscreen load callbacks and by takeAd when a page has no keys.
     */
    val loadingState = MutableLiveData<LoadingState>()
    val ready = MutableLiveData<Boolean>()
    val adState = MutableLiveData<LoadingState>()

    /**
     * While true, openscreen requests are skipped. takeAd sets it back to false before refilling
     * the openscreen queue.
     */
    var mOpenAppAdLoadState: Boolean by PropertyChangeObserver(this)


    // 原生广告key列表
    val nativeKeys = mutableListOf("chapter_ads_native", "chapter_end_native", "reader_fullscreen_native")


    // 判断广告是否需要加载
    fun shouldLoad(config: AdConfig): Boolean {
        // The interval is in seconds and lastShowTime is in milliseconds. With interval 30 and the
        // last show 20,000 ms ago, 20000 < 30000, so the ad is not due yet. An interval of 0 or
        // less skips the wait. Only a showNum of exactly 0 blocks loading; negative values
        // pass.
        if (config.interval <= 0 || System.currentTimeMillis() - config.lastShowTime >= config.interval * 1000L) {
            return config.showNum != 0
        }
        return false
    }

    // 按需加载广告
    fun loadIfNeeded(config: AdConfig) {
        // chapter_ads_merc queues are keyed by the page string. Every other page uses the first
        // key listed for it in pageAds. If the page has no entry there, the fallback is an empty
        // list, so the request goes ahead.
        val page = config.page
        if (shouldLoad(config)) {
            val list = if ("chapter_ads_merc" == page) {
                adsByKey[page] ?: mutableListOf()
            } else {
                pageAds[page]?.firstOrNull()?.let { adsByKey[it] } ?: mutableListOf()
            }
            // A single loaded entry is enough to skip the request. requestAd is then given
            // config.id as the ad unit id.
            if (list.any { it.isLoaded }) return
            requestAd(page, config.id)
        }
    }

    // 请求广告（按页面）
    fun requestAd(page: String, id: String) {
        // Only the chapter_ads_merc branch reads this cap.
        val maxNum = 2
        // The page string alone picks the ad format. Any page not listed falls through to
        // requestFromConfigs.
        when (page) {
            "book_store", "detail","reader_bottom_native","home_native","quit_fullscreen_native","search_results_native" -> requestNativeAd(page, id)

            "h5_interstitial10", "h5_interstitial1", "h5_interstitial2",
            "h5_interstitial3", "h5_interstitial4", "h5_interstitial5",
            "h5_interstitial6", "h5_interstitial7", "h5_interstitial8",
            "h5_interstitial9","new_chapter","plug_screen" -> requestInterstitialAd(page, id)



            "h5_rewarded2", "h5_rewarded3", "h5_rewarded4",
            "h5_rewarded5", "h5_rewarded6", "h5_rewarded7",
            "h5_rewarded8", "h5_rewarded9", "h5_rewarded10","open_listen",
            "h5_rewarded1","banner_ad_close"

            -> loadRewarded(page, id)



            // 开屏广告
            "openscreen" -> {

                // The openscreen queue is keyed by ad id. A load in flight, the state flag, or a
                // loaded ad still queued each stop a new request.
                if (openAppAdLoading)  return
                if (mOpenAppAdLoadState) return

                val list = adsByKey.getOrPut(id) { mutableListOf() }
                list.removeAll { !it.isLoaded }
                if (list.size > 0) return
                // Unlike the other formats, this holder joins the queue only in onAdLoaded, so a
                // failed load leaves the queue empty.
                val ad = AppOpenAdHolder(
                    id = id
                )
                openAppAdLoading = true

                loadingState.postValue(LoadingState.LOADING)
                AppOpenAd.load(context, id, AdRequest.Builder().build(), object : AppOpenAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: AppOpenAd) {
                        ad.ad = interstitialAd
                        ad.state = LoadingState.LOADED
                        // elapsedRealtime is a monotonic clock, so the recorded load time is
                        // unaffected by changes to the wall clock.
                        ad.loadedAt = SystemClock.elapsedRealtime()
                        list.add(ad)
                        loadingState.postValue(LoadingState.LOADED)
                        openAppAdLoading = false
                    }

                    // Clearing the flag here lets the next requestAd for openscreen try again.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        loadingState.postValue(LoadingState.FAILED)
                        openAppAdLoading = false
                    }
                })
            }

            //激励
            "reward_item_list","lottery","reader_sub","check_in","reader_rewarded_adsfree",
            "open_auto_reading","shelf_top","chapter_end"
            -> loadRewarded(page, id)

            "chapter_ads_native", "chapter_end_native", "reader_fullscreen_native" -> loadNative(page, id)

            "chapter_ads_merc" -> {
                // Keyed by page, not by id, to match the lookups in loadIfNeeded and takeAd. Up to
                // two entries are kept: with two queued, size 2 >= 2 returns.
                val list =adsByKey.getOrPut(page){ mutableListOf()}
                list.removeAll { !it.isLoaded }
                if (list.size >= maxNum)  return
                val ad = AdmobCustomAd(
                    id = id
                )
                list.add(ad)
                pageStatusUpdates.postValue(page to LoadingState.LOADING)
                val adView = AdView(context)
                adView.adSize = AdSize.MEDIUM_RECTANGLE
                adView.adUnitId = id
                adView.adListener = AdmobListener(id, ad, this, page, adView)
                adView.loadAd(AdRequest.Builder().build())
            }

            "bookshelf_banner", "mine_banner", "home_bottom_banner", "home_banner", "reader_bottom" -> showBannerAd(page, id)

            else -> requestFromConfigs(page, id)
        }
    }

    private fun showBannerAd(page: String, id: String) {


        val maxNum = 1

        val list = adsByKey.getOrPut(id) { mutableListOf() }

        list.removeAll { !it.isLoaded }

        // With maxNum 1, any remaining entry (size > 0) stops a new banner load.
        if (list.size > maxNum - 1) return
        val ad = AdmobCustomAd(id = id)
        list.add(ad)
        pageStatusUpdates.postValue(page to LoadingState.LOADING)
        val adView = AdView(context)
        adView.adSize = context.getAdSize()
        adView.adUnitId = id
        adView.resume()
        adView.adListener = AdmobListener(page, id, ad, this,adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Converts the screen width to dp for the adaptive banner. For example, 1080 px at density 3.0
     * gives 360 dp, and that width is sized for the current orientation.
     */
    private fun Context.getAdSize(): AdSize {
        val displayMetrics = resources.displayMetrics
        val adWidthPixels = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

    }

    // 根据页面取出一个可用广告
    fun takeAd(page: String): AdLoadEntry? {
        // A page with no mapped keys reports FAILED on every status stream and returns null
        // without requesting anything.
        val keys = pageAds[page]
        if (keys.isNullOrEmpty()) {
            pageStatusChanges.postValue(page to LoadingState.FAILED)
            pageStatusUpdates.postValue(page to LoadingState.FAILED)
            pageStatusEvents.postValue(page to LoadingState.FAILED)
            loadingState.postValue(LoadingState.FAILED)
            return null
        }
        // For the listed native pages, the queues of all keys are merged into a temporary list.
        // Removing from that copy does not touch adsByKey, which is why the taken entry is also
        // removed from adsByKey by its id.
        val list = when (page) {
            "chapter_ads_merc" -> adsByKey[page] ?: mutableListOf()
            else -> {
                if (nativeKeys.contains(page)) {
                    val temp = mutableListOf<AdLoadEntry>()
                    keys.map {
                        adsByKey[it]?.let { list -> temp.addAll(list) }
                    }
                    temp
                } else {
                    adsByKey[keys[0]] ?: mutableListOf()
                }
            }
        }
        list.removeAll { !it.isLoaded }
        val ad = list.firstOrNull { it.isLoaded }
        ad?.let { entry ->
            list.remove(entry)
            adsByKey[entry.id]?.remove(entry)
        }
        // Only an empty list triggers a refill, and keys[0] is used as the ad id. For openscreen
        // the flag is cleared first, so the refill is not skipped by the state check in requestAd.
        if (list.isEmpty()) {
            if (page == "openscreen") {
                mOpenAppAdLoadState = false
            }
            requestAd(page, keys[0])
        }
        ad?.let { mEntry ->
            when (mEntry) {
                is AdmobNativeAd -> {

                }
            }
        }
        return ad
    }

    fun configMap(): MutableMap<String, AdConfig> {
        return lazyConfigs
    }
    /**
     * Compares times the same way shouldLoad does, but looks the config up by id. An unknown id
     * returns false.
     */
    fun isDue(id: String): Boolean {
        val config = configMap()[id]
        if (config != null && System.currentTimeMillis() - config.lastShowTime >= config.interval * 1000L) {
            return config.showNum != 0
        }
        return false
    }

    // 原生广告加载
    fun loadNative(page: String, id: String) {
        // Allows two queued native ads per key: size > 1 returns. Video in these ads starts muted.
        val maxNum = 2
        val list = adsByKey.getOrPut(id) { mutableListOf() }

        list.removeAll { !it.isLoaded }

        if (list.size > maxNum - 1) return
        val ad = AdmobNativeAd(id)
            .also {
                list.add(it)
            }
        pageStatusEvents.postValue(page to LoadingState.LOADING)
        AdLoader.Builder(context, id)
            .forNativeAd(
                NativeAdListener(
                    this@AdmobManager,
                    ad,
                    page,
                    id
                )
            )
            .withAdListener(AdmobListener(this@AdmobManager, ad, page, id))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )

            .build().loadAd(AdRequest.Builder().build())
    }

    // 页面原生广告加载
    private fun requestNativeAd(page: String, id: String) {
        // Same load as loadNative. The cap is written as size >= 2, which stops at the same count.
        val maxNum = 2
        val list = adsByKey.getOrPut(id) { mutableListOf() }
        list.removeAll { !it.isLoaded }
        if (list.size >= maxNum) return
        val ad = AdmobNativeAd(id)
        list.add(ad)
        pageStatusEvents.postValue(page to LoadingState.LOADING)
        AdLoader.Builder(context, id)
            .forNativeAd(NativeAdListener(this@AdmobManager, ad, page, id))
            .withAdListener(AdmobListener(this@AdmobManager, ad, page, id))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .build().loadAd(AdRequest.Builder().build())
    }


    // 激励广告加载
    fun loadRewarded(page: String, id: String) {
        // Rewarded ads are kept one per key. A NativeAdHolder serves as the queue entry and is
        // passed to the load callback.
        val list = adsByKey.getOrPut(id) { mutableListOf() }
        list.removeAll { !it.isLoaded }
        if (list.size > 0) return
        val ad = NativeAdHolder(id = id)
        list.add(ad)
        pageStatusChanges.postValue(page to LoadingState.LOADING)
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, id, adRequest, NativeAdLoadCallback(page, id, ad, this))
    }


    // 插屏广告加载
    private fun requestInterstitialAd(page: String, id: String) {
        // Interstitials are capped at one per key. No status is posted when the load starts.
        val maxNum = 1
        val list = adsByKey.getOrPut(id) { mutableListOf() }
        list.removeAll { !it.isLoaded }
        if (list.size > maxNum - 1) return
        val ad = InterstitialAdHolder(
            id = id
        )
        list.add(ad)
        InterstitialAd.load(context, id, AdRequest.Builder().build(), InterstitialLoadCallback(page, id, ad))
    }

    // 其他页面：从配置中查找该页面的激励广告(advertisType == 2)
    private fun requestFromConfigs(page: String, id: String) {

        run {
            // The id argument is not used. The first config for this page with advertisType 2
            // supplies the id, and if none matches nothing is loaded.
            val config = configs.find { it.page == page && it.advertisType==2 }
            config?.let {
                loadRewarded(page, it.id)
            }
        }
    }

    // 订阅配置刷新
    fun subscribeRefresh() {
        // CompositeDisposable.remove also disposes the old subscription, so repeated calls do not
        // stack observers.
        disposable?.let { compositeDisposable.remove(it) }
        AdManager.adsRepository.observeConfig()
            .map(app.dispatch3.ActionDispatcher(this@AdmobManager, 21)::invoke)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // loadAll receives the configs property, not the emitted item, and runs on the
                // main thread.
                loadAll(configs)
            }
            .subscribe()
            .also { disposable = it }
            .also { compositeDisposable.add(it) }
    }

    fun loadAll(configs: List<AdConfig>) {
        // Each config is checked on its own, so pages sharing a key can each trigger requests.
        configs.forEach { loadIfNeeded(it) }
    }

    companion object {
        /**
         * One shared instance for the process, created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdmobManager() }
    }
}
