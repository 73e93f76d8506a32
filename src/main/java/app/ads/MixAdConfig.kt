package app.ads

data class MixAdConfig(
    val page: String,
    val platform: Int,
    val adId: String
) {
    // The empty ad type, pool level 10 and weight 0 are fixed parts of the hash.
    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + platform
        // The doubled 31 skips the ad type slot, which adds nothing. The final multiply does the
        // same for weight.
        result = 31 * 31 * result + adId.hashCode()
        result = 31 * result + 10
        return 31 * result
    }

    override fun toString(): String =
        "MixAdConfig(page=$page, platform=AdNetwork(value=$platform), adType=, adId=$adId, " +
            "poolLevel=AdPoolLevel(level=10), weight=0)"
}
