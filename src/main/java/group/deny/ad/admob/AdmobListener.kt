/*
 * Handles AdListener callbacks for ads owned by AdmobManager, in three modes fixed by the
 * constructor. Modes 0 and 1 serve AdViews held by an AdmobCustomAd. On load they wrap the AdView
 * in an AdmobAdCustomView, store it on the holder and post LOADED for the page; on failure they
 * mark the holder FAILED and post that. Mode 2 serves native ads: on failure it asks AdmobManager
 * to load the next ad key listed for the page, then marks the native ad FAILED. Modes 0 and 1 post
 * status to pageStatusUpdates, and mode 2 posts to pageStatusEvents.
 */
package group.deny.ad.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.Pair

class AdmobListener : AdListener {

    private val mode: Int

    private val viewModel: AdmobManager

    private val pageId: String

    /**
     * In modes 0 and 1 this is an AdmobCustomAd, but in mode 2 it is the String ad key that was
     * being loaded.
     */
    private val holder: Any

    /**
     * In modes 0 and 1 this is an AdView, and in mode 2 it is an AdmobNativeAd; each callback
     * casts it to match the mode.
     */
    private val adView: Any

    constructor(
        pageId: String,
        adKey: String,
        holder: AdmobCustomAd,
        viewModel: AdmobManager,
        adView: AdView,
    ) : super() {
        mode = 0
        this.pageId = pageId
        this.holder = holder
        this.viewModel = viewModel
        this.adView = adView
    }

    /**
     * This constructor differs from the first only in argument order and in setting mode 1. Modes
     * 0 and 1 run identical code in every callback.
     */
    constructor(
        adKey: String,
        holder: AdmobCustomAd,
        viewModel: AdmobManager,
        pageId: String,
        adView: AdView,
    ) : super() {
        mode = 1
        this.viewModel = viewModel
        this.pageId = pageId
        this.holder = holder
        this.adView = adView
    }

    /**
     * In mode 2, holder is the ad key tried for pageId, and onAdFailedToLoad uses it to find the
     * next key.
     */
    constructor(viewModel: AdmobManager, adView: AdmobNativeAd, pageId: String, holder: String) : super() {
        mode = 2
        this.pageId = pageId
        this.viewModel = viewModel
        this.holder = holder
        this.adView = adView
    }

    override fun onAdImpression() {
        when (mode) {
            0, 1 -> {
                super.onAdImpression()
                (adView as AdView).responseInfo?.responseId
            }

            else -> {
                super.onAdImpression()
                (adView as AdmobNativeAd).nativeAd?.responseInfo?.responseId
            }
        }
    }

    override fun onAdLoaded() {
        when (mode) {
            0, 1 -> {
                super.onAdLoaded()
                val loadEntry = holder as AdmobCustomAd
                loadEntry.state = LoadingState.LOADED
                val customView = AdmobAdCustomView(viewModel.context)
                customView.adView = adView as AdView
                loadEntry.adView = customView
                // Posts only when the last value is not already LOADED for this page, so repeated
                // loads do not re-notify observers.
                if (viewModel.pageStatusUpdates.value != Pair(pageId, LoadingState.LOADED)) {
                    viewModel.pageStatusUpdates.postValue(Pair(pageId, LoadingState.LOADED))
                }
            }

            else -> super.onAdLoaded()
        }
    }

    override fun onAdClicked() {
        when (mode) {
            0, 1 -> {
                super.onAdClicked()
                (adView as AdView).responseInfo?.responseId
            }

            else -> {
                super.onAdClicked()
                (adView as AdmobNativeAd).nativeAd?.responseInfo?.responseId
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {

        when (mode) {
            0 -> {
                val loadEntry = holder as AdmobCustomAd
                loadEntry.state = LoadingState.FAILED
                val liveData = viewModel.pageStatusUpdates
                if (liveData.value != Pair(pageId, LoadingState.FAILED)) {
                    liveData.postValue(Pair(pageId, LoadingState.FAILED))
                }
            }

            1 -> {
                val loadEntry = holder as AdmobCustomAd
                loadEntry.state = LoadingState.FAILED
                val liveData = viewModel.pageStatusUpdates
                if (liveData.value != Pair(pageId, LoadingState.FAILED)) {
                    liveData.postValue(Pair(pageId, LoadingState.FAILED))
                }
            }

            else -> {
                val state = viewModel

                val liveCustomNextAd = state.pageStatusEvents

                val adKey = holder as String

                val ads = state.pageAds


                // pageAds[pageId] lists ad keys in order, and unless adKey is the last one, the
                // key after it is loaded. For example, with [k1, k2, k3], a failure of k1 loads k2
                // and a failure of k3 loads nothing. A page with no list loads nothing. If adKey
                // is not in the list, indexOf gives -1, so the first key is loaded.
                ads[pageId]?.also {
                    if (it.last() != adKey) {
                        state.loadNative(pageId, it[it.indexOf(adKey) + 1])
                    }
                }

                (adView as AdmobNativeAd).state = LoadingState.FAILED
                // FAILED is posted with pageId only when the last value is not already FAILED for
                // this page.
                if (liveCustomNextAd.value != Pair(pageId, LoadingState.FAILED)) {
                    liveCustomNextAd.postValue(Pair(pageId, LoadingState.FAILED))
                }
            }
        }
    }
}
