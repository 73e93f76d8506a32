/*
 * Holds app-wide ad state: the settings repository, the lazily created AdmobManager and two
 * subjects. adsRepository must be assigned before refresh is called, since reading an unset
 * lateinit property throws.
 */
package group.deny.ad.manager

import android.content.Context
import android.text.format.DateUtils

import com.google.android.gms.ads.MobileAds

import group.deny.ad.admob.AdmobManager

import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ads.config.AdConfigRepository

object AdManager {

    @JvmStatic
    lateinit var adsRepository: AdConfigRepository

    /**
     * AdmobManager.instance is read on the first access to value, not when AdManager loads.
     */
    val admobManager = lazy {
        AdmobManager.instance
    }

    val refreshSubject = PublishSubject.create<Boolean>()

    init {
        // Every emission calls subscribeRefresh after it is delivered. The subscription is never
        // disposed.
        refreshSubject
            .doAfterNext { admobManager.value.subscribeRefresh() }
            .subscribe()
    }

    @JvmStatic
    fun refresh() {
        val refresh = DateUtils.isToday(adsRepository.getUpdateTime())
        // Settings not from today are fetched again (ResultMapper kind 25 stores them, with the time, and signals "ads").
        if (!refresh) (app.mapping.ResultMapper(25).invoke(null) as io.reactivex.Completable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({}, {})
        admobManager.value.subscribeRefresh()
        refreshSubject.onNext(true)
    }

    val initSubject = PublishSubject.create<Boolean>()

    private var initSubscribed = false


    fun initialize(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on an IO thread and is not awaited, so initialize returns before the SDK call
            // finishes.
            MobileAds.initialize(context)
        }
        val manager = admobManager.value
        // The context is set and refresh is subscribed only while the manager reports that it has
        // no context.
        if (!manager.hasContext) {
            manager.context = context
            manager.subscribeRefresh()
        }

        // The flag keeps repeated initialize calls from adding more subscriptions to initSubject.
        if (!initSubscribed) {
            initSubscribed = true
            initSubject
                .doOnNext { }
                .subscribe()
        }
    }
}
