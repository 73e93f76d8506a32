// Stand-in for the Google Mobile Ads SDK's URL pinger (ad services are not rebuilt): pings one address and tells how it went.
package ads

import com.google.android.gms.ads.internal.util.client.zzt

interface UrlPinger {
    fun zza(url: String?): zzt
}
