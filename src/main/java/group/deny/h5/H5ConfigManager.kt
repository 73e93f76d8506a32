package group.deny.h5

import ads.config.AdConfigRepository
import app.ads.H5PageConfig
import app.ads.H5ResourceConfig
import group.deny.ad.manager.AdManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject

/**
 * The H5 pages shown between reads. Their rows stand in the ad database's h5_config table (one
 * list per user); StepDispatcher's step 0 watches that table and step 1 copies each new list into
 * configs together with the stored settings (configResponse, configIndex, showCount). Step 2
 * restarts the timer that offers the next page every showCount seconds.
 */
object H5ConfigManager {

    /** Every subscription of the table watch and of the timer. */
    @JvmField
    val disposables = CompositeDisposable()

    /** The current watch of the h5_config table; replaced on each step 0. */
    @JvmField
    var configDisposable: Disposable? = null

    /** The current timer; replaced on each step 2. */
    @JvmField
    var pollObserver: LambdaObserver<*>? = null

    /** The ad repository; its store holds the ad API, the int settings and the ad database. */
    @JvmStatic
    val repo: AdConfigRepository
        get() = AdManager.adsRepository

    /** The pages of the signed-in user, in table order. */
    @JvmField
    val configs: MutableList<H5PageConfig> = mutableListOf()

    /** The settings stored with the pages: md5, interval, cycle and image blocking. */
    @JvmField
    var configResponse: H5ResourceConfig? = null

    /** Which of configs is shown next. */
    @JvmField
    var configIndex = 0

    /** Seconds until the next page is offered. */
    @JvmField
    var showCount = 0

    /** Told false when the timer restarts, so the page on screen can close. */
    @JvmField
    var welvaNo: ((Boolean) -> Unit)? = null

    /** Told true when the pages are reloaded. */
    @JvmField
    var readyListener: ((Boolean) -> Unit)? = null

    /** Pushes a refresh of the pages to whoever listens. */
    @JvmField
    val refreshTrigger: PublishSubject<Boolean> = PublishSubject.create()

    /** The page in turn, or null while there is none at configIndex. */
    @JvmStatic
    val currentConfig: H5PageConfig?
        get() = configs.getOrNull(configIndex)

    /**
     * True when settings were read, the interval is positive and a page still has shows left.
     */
    @JvmStatic
    fun isConfigValid(): Boolean {
        val response = configResponse ?: return false
        return response.intervalTime > 0 && configs.any { it.showNum > 0 }
    }

    /** Watches the table again with the last settings; nothing before the first fetch. */
    @JvmStatic
    fun reload() {
        val response = configResponse ?: return
        StepDispatcher(0).invoke(response)
    }

    /** The screen showing the H5 popup page, while one is open. */
    @JvmField
    var popupCallback: h5popup.H5PopupListener? = null

    /** The page in turn was shown: the next page of configs is offered next time. */
    @JvmStatic
    fun markShown() {
        if (configs.isNotEmpty()) configIndex = (configIndex + 1) % configs.size
    }
}
