/*
 * Shows one native ad for the page named in the "ad_page_key" argument. onAttach reads the page,
 * and onViewCreated takes an ad for that page from the delegate's view model, registers and fills
 * the ad layout's asset views, and wires the close button. The NativeAd is kept on the fragment so
 * onDestroyView can destroy it before the base class drops the binding.
 */
package app.ad.fragment

import adbinding.FragmentInterstitialBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.reader.ClickDispatcher
import com.google.android.gms.ads.nativead.NativeAd
import com.fentalix.app.R
import app.ads.AdConfig
import group.deny.ad.admob.AdmobNativeAd
import group.deny.ad.admob.LoadingState

class NativeAdFragment : BaseAdFragment<FragmentInterstitialBinding>() {

    /**
     * Built fresh on every read from the current page; before onAttach this is a one-item list
     * holding "".
     */
    override val adPages: ArrayList<String>
        get() {
            return arrayListOf(page)
        }

    var page = ""

    var nativeAd: NativeAd? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing key both leave page as "".
        page = arguments?.getString("ad_page_key", "").orEmpty()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInterstitialBinding {
        // Inflated with no parent so nothing is attached here; the fragment framework adds the
        // returned root itself.
        val view = inflater.inflate(R.layout.fragment_interstitial, null, false)
        return FragmentInterstitialBinding.bind(view)
    }

    override fun onDataLoaded(configs: Map<String, AdConfig>) {

    }

    override fun onLoadingStateChanged(page: String, loadingState: LoadingState) {

    }

    override fun onPageSelected(page: String) {
    }

    override fun onPageChanged(groupId: Int, page: String) {
    }

    override fun onDestroyView() {
        // Destroyed and cleared before super, while binding is still set, so a recreated view
        // never reuses an old ad.
        nativeAd?.destroy()
        nativeAd = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (adDelegate
            .adViewModel
            .takeAd(page) as? AdmobNativeAd)
            ?.run {
                // Stored on the fragment so onDestroyView can destroy it.
                this@NativeAdFragment.nativeAd = nativeAd
                binding!!.run {
                    // Asset views are registered with the ad view before setNativeAd is called
                    // below, so the SDK knows which views hold which asset.
                    adView.callToActionView = callToAction
                    adView.bodyView = description
                    adView.iconView = appIcon
                    adView.mediaView = adMedia
                    adView.headlineView = title

                    adMedia.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    nativeAd?.let {
                        // An ad without an icon hides the icon view; the cast assumes the layout's
                        // icon view is an AppCompatImageView.
                        if (it.icon != null) {
                            adView.iconView?.run {
                                visibility = View.VISIBLE
                                (this as AppCompatImageView)
                                    .setImageDrawable(it.icon?.drawable)
                            }
                        } else {
                            adView.iconView?.run {
                                visibility = View.GONE
                            }
                        }

                        it.mediaContent?.let(adMedia::setMediaContent)
                        callToAction.text = it.callToAction
                        title.text = it.headline
                        // A null or empty body hides the description instead of leaving a blank
                        // text view.
                        if (it.body.isNullOrEmpty()) {
                            description.visibility = View.GONE
                        } else {
                            description.text = it.body
                            description.visibility = View.VISIBLE
                        }
                        adView.setNativeAd(it)

                        // Disabled after setNativeAd, so these views stop taking taps.
                        adView.advertiserView?.isEnabled = false
                        adView.iconView?.isEnabled = false
                    }
                }
            }

        binding!!.run {
            // Wired whether or not an ad was shown, so the screen can always be closed.
            close.setOnClickListener(ClickDispatcher(this@NativeAdFragment, 4))
        }
    }
}
