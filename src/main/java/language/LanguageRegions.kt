package language

/** Regions whose Chinese is written in simplified characters. */
object LanguageRegions {
    val simplifiedChineseRegions = setOf("CN", "SG", "MY")
}
