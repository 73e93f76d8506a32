/*
 * Shows an interstitial ad for the page named in the launching intent, and closes itself when the
 * plug_screen page is reported as selected.
 */
package group.deny.ad.interstitial

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.reader.ProviderFactory
import group.deny.ad.admob.LazyAdDelegate
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.PageAdListener
import app.ads.AdConfig

class InterstitialAdMobActivity : AppCompatActivity(), PageAdListener {

    var adPage = ""

    /**
     * The provider reads adPage, so its value is first read in onCreate, after adPage is set and
     * after super.onCreate.
     */
    val adDelegate = LazyAdDelegate(this, ProviderFactory(this, 7), 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or intent yields an empty page name.
        adPage = intent?.getStringExtra("ad_page_key").orEmpty()
        adDelegate.value.addListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the ad is requested again whenever the activity returns to the
        // foreground.
        adDelegate.value.showAd(adPage, null)
    }

    override fun onDataLoaded(configs: Map<String, AdConfig>) {

    }

    override fun onPageChanged(position: Int, page: String) {

    }

    override fun onPageLoadingChanged(page: String, loadingState: LoadingState) {

    }

    override fun onLoadingStateChanged(page: String, loadingState: LoadingState) {

    }

    override fun onPageSelected(page: String) {
        // Any other selected page keeps the activity open.
        if (page == "plug_screen") finish()
    }

    companion object {
        const val defaultCode = 0b00_00_00_00
    }
}
