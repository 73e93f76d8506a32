package app.model

/**
 * The app settings the server sends, in the order ConfigModel reads them: personalized-page
 * settings, the home tabs' switches, the forced ads, and the reader, exchange and drama sections.
 */
data class AppConfig2(
    val personalizedConfig: PersonalizedConfig,
    val guessYouLikeType: Int,
    val autoTurnPageNum: Int,
    val forceAds: List<ForceAdConfig>,
    val adsMove: Int,
    val hotOpenAppAdDelay: Long,
    val homeForYouSwitch: Int,
    val readerConfig: ReaderConfig,
    val wz4: Wz4Config,
    val dramaConfig: DramaConfig
)
