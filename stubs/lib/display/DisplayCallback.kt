// Stand-in: the Google Mobile Ads SDK's full-screen display callback (the SDK's internals are not served): told when
// an ad is shown, dismissed or fails, with the event's extras.
package display

import android.os.Bundle

interface DisplayCallback {
    fun onShown(bundle: Bundle)

    fun onDismissed(bundle: Bundle)

    fun onError(bundle: Bundle)
}
