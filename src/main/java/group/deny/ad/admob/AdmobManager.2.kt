package group.deny.ad.admob

import android.content.Context
import android.text.format.DateUtils

import com.google.android.gms.ads.MobileAds

import group.deny.ad.admob.AdmobController

import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ads.config.AdsRepository

object AdmobManager {

    /**
     * Must be assigned before refresh() is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var adsRepository: AdsRepository

    val admobManager = lazy {
        AdmobController.newInstance()
    }

    val refreshSubject = PublishSubject.create<Boolean>()

    init {
        // Every emission calls refreshAds after it is delivered. The subscription is never
        // disposed.
        refreshSubject
            .doAfterNext { admobManager.value.refreshAds() }
            .subscribe()
    }

    @JvmStatic
    fun refresh() {
        val refresh = DateUtils.isToday(adsRepository.lastRefreshTime())
        if (refresh) System.currentTimeMillis()
        // A single refresh() call refreshes twice: once directly, and once through refreshSubject.
        admobManager.value.refreshAds()
        refreshSubject.onNext(true)
    }

    val initSubject = PublishSubject.create<Boolean>()


    fun initialize(context: Context) {
        // MobileAds.initialize runs on the IO dispatcher and is not awaited before the controller
        // is used.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(context)
        }
        val manager = admobManager.value
        // Only the first context is kept. Later calls skip this initial refresh.
        if (manager.context == null) {
            manager.context = context
            manager.refreshAds()
        }

        initSubject
            .doOnNext { }
            .subscribe()
    }
}
