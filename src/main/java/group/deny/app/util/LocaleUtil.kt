package group.deny.app.util

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/**
 * The app's languages: the locales of R.array.language_select_items, in that order, the section
 * (content language) each one stands for, and putting the chosen one on the app's resources.
 */
object LocaleUtil {
    val supportedLocales: List<Locale> = listOf(
        Locale.US,
        Locale("es", "es"),
        Locale.FRANCE,
        Locale("id", "id"),
        Locale("pt", "PT"),
        Locale("ru", "RU"),
        Locale.SIMPLIFIED_CHINESE,
        Locale.TRADITIONAL_CHINESE,
        Locale("th", "TH")
    )

    /**
     * The supported locale for [locale] (the system's first locale when null): the same locale, or
     * else the first one of the same language ("in" counts as "id"; Chinese from Taiwan, Hong Kong
     * or Macau, or in Hant script, is the traditional one), or else US English.
     */
    fun toSupportedLocale(locale: Locale?): Locale {
        val wanted = locale ?: Resources.getSystem().configuration.locales.get(0) ?: return Locale.US
        if (wanted in supportedLocales) return wanted
        val language = if (wanted.language == "in") "id" else wanted.language
        if (language == "zh") {
            val traditional = wanted.script == "Hant" || wanted.country in setOf("TW", "HK", "MO")
            return if (traditional) Locale.TRADITIONAL_CHINESE else Locale.SIMPLIFIED_CHINESE
        }
        return supportedLocales.firstOrNull { it.language == language } ?: Locale.US
    }

    /** The section of [locale]: its place in the supported list (0 for an unsupported one). */
    fun sectionOf(locale: Locale): Int = supportedLocales.indexOf(toSupportedLocale(locale)).coerceAtLeast(0)

    /**
     * Puts the app's language on the resources of [context]: the default locale, which
     * RepositoryProvider.init and a language change set to it.
     */
    @Suppress("DEPRECATION")
    fun apply(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(Locale.getDefault())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
