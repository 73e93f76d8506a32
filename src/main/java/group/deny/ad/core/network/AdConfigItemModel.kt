package group.deny.ad.core.network

import com.squareup.moshi.i
import com.squareup.moshi.l_2

/**
 * Every field has a default, so any key may be missing from the JSON. type falls back to 1, not 0.
 */
@l_2(generateAdapter = true)
data class AdConfigItemModel(
    @i("id") val id: String = "",
    @i("display") val display: Int = 0,
    @i("refresh_time") val refreshTime: Long = 0,
    @i("ad_id") val adId: String = "",
    @i("type") val type: Int = 1,
)
