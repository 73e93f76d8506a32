// Stand-in: the audience-network mediation adapter's native-ad mapper (neither the Facebook audience network nor AdMob's
// mediation adapters are served): the AdMob callback that a finished video is reported to. No ad loads, so none is reported.
package ads

class NativeAdMapper {
    @JvmField
    var adCallback: VideoCallback? = null

    interface VideoCallback {
        fun onVideoComplete()
    }
}
