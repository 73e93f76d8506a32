/*
 * Wraps an optional AdView in a FrameLayout, and bases equality and hashing only on that AdView.
 */
package group.deny.ad.admob

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

class AdmobAdCustomView(context: Context) : FrameLayout(context) {
    var adView: AdView? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdmobAdCustomView

        return adView == other.adView
    }

    override fun hashCode(): Int {
        // A null adView hashes to 0, which agrees with two wrappers holding null being equal.
        return adView.hashCode()
    }
}
