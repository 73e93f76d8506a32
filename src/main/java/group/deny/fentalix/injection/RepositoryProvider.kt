/*
 * Builds the app's shared data stores once and hands out repositories over them. init must run
 * first: it fills NetworkConfig with device, locale, time zone and carrier details, then creates
 * every store on one shared HttpClientBuilder and registers several of them with ServiceLocator.
 * It also sets up ads, then picks the user locale from the cached language and writes it back.
 * After that, each provide method wraps one of the stores in a fresh repository, and the user-id
 * accessors read store.userId.
 */
package group.deny.fentalix.injection

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager

import androidx.annotation.WorkerThread
import androidx.work.impl.WorkStore

import ads.config.AdConfigRepository
import com.elritix.common.network.HttpClientBuilder
import com.elritix.common.network.NetworkConfig
import com.elritix.data.AuthDataRepository
import com.elritix.data.BannerDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookReportDataRepository
import com.elritix.data.CategoryDataRepository
import com.elritix.data.ChapterDataRepository
import com.elritix.data.CoreStore
import com.elritix.data.LibraryDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.ShelfDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.TaskDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.cache.CacheClient
import com.elritix.data.preference.PreferenceDataRepository
import com.elritix.data.search.SearchDataRepository
import com.elritix.data.useraction.UserActionDataRepository

import e4.UserActionStore

import group.deny.ad.core.AdLoader
import group.deny.ad.manager.AdManager
import group.deny.app.util.LocaleUtil

import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

import n3.AnalyticsStore

import app.network.ApiService
import app.provider3.ServiceLocator

import group.deny.fentalix.common.config.Identity

import v1.PreferenceStore

import v4.ContentStore
import app.db.migrations.AppHelper
import app.storage.DatabaseProvider
import com.fentalix.app.ui.splash.SplashDispatcher
import com.google.common.reflect.ProviderTriple
import commentcache.ChapterCommentLazy

/**
 * Provides repositories and initializes the shared data stores.
 */
object RepositoryProvider {

    /**
     * init sets this at its start, before building any store, so if init throws partway this is
     * already true and a later call returns at once.
     */
    private var initialized = false

    /**
     * These lateinit stores are assigned only in init. Calling any provide method or
     * hasCachedData earlier throws UninitializedPropertyAccessException.
     */
    lateinit var store: CoreStore
        /**
         * Only init assigns it, once per process.
         */
        private set

    private lateinit var preferenceStore: PreferenceStore

    private lateinit var commentStore: ContentStore

    private lateinit var searchStore: ContentStore

    private lateinit var userActionStore: UserActionStore

    private lateinit var analyticsStore: AnalyticsStore

    private lateinit var workStore: WorkStore

    /**
     * Until init reads the cached language, the US locale is used. So the language sent first in
     * NetworkConfig is derived from it.
     */
    var userLocale: Locale = Locale.US
        private set

    /**
     * A tag is rewritten only when the language is "in": the first "in" in the tag becomes "id",
     * so a tag of "in-ID" yields "id-ID". Tags for every other language come back unchanged.
     */
    fun getUserLanguageTag() = with(userLocale) {
        val tag = toLanguageTag()
        if (language != "in") {
            tag
        } else {
            val index = tag.indexOf("in")
            if (index >= 0) tag.replaceRange(index, index + 2, "id") else tag
        }
    }

    /**
     * This reads through store, so init must already have run.
     */
    fun provideServerApi() = store.remote.api

    /**
     * This and the other provide methods build a new repository on every call. All of those
     * repositories share the single store that init created.
     */
    fun providePreferenceRepository() = PreferenceDataRepository(preferenceStore)

    fun provideAuthRepository() = AuthDataRepository(store)

    fun provideBannerRepository() = BannerDataRepository(store)

    fun provideUserRepository() = UserDataRepository(store)

    fun provideProfileRepository() = ProfileDataRepository(store)

    fun provideBookRepository() = BookDataRepository(store)

    @SuppressLint("CheckResult")
    fun init(context: Context) {
        // Repeat calls do nothing, so the stores and NetworkConfig are set up only once.
        if (initialized) return
        initialized = true

        // Spaces and symbols in the model name are URL-encoded, so a model of "Pixel 7" gives
        // "Fentalix/Android Pixel+7".
        val ua = "Fentalix/Android " + URLEncoder.encode(Build.MODEL, "utf-8")
        val deviceId = Identity.sId
        // On the first run userLocale is still Locale.US, so this is "en-US" until the locale
        // chosen below replaces it.
        val userLanguageTag = getUserLanguageTag()
        val timeZoneId = TimeZone.getDefault().id
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // On API 24 and up this takes the first entry of the system locale list. Older releases
        // read the single locale field instead.
        val systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales.get(0).toLanguageTag()
        } else {
            Resources.getSystem().configuration.locale.toLanguageTag()
        }
        // The TelephonyManager values are joined by semicolons, with a trailing semicolon. The
        // roaming flag is written as 1 or 0, so a result looks like "310260;us;us;0;en-US;".
        val operatorInfo = "${tm.simOperator};${tm.networkCountryIso};${tm.simCountryIso};${if (tm.isNetworkRoaming) 1 else 0};$systemLocale;"

        // If the package lookup fails, the stack trace is printed and NetworkConfig.versionName is
        // left as it was, and init carries on.
        try {
            val pInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            NetworkConfig.versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        NetworkConfig.userAgent = ua
        NetworkConfig.installId = deviceId
        NetworkConfig.language = userLanguageTag
        NetworkConfig.timeZone = timeZoneId
        NetworkConfig.operatorInfo = operatorInfo

        val httpClientBuilder = HttpClientBuilder()

        // store has to exist before the cache reads further down, and before any provide method
        // that uses it.
        store = CoreStore(context, httpClientBuilder)
        ServiceLocator.store = store

        NetworkConfig.platform = "1"
        // The comment store and the search store below are separate ContentStore instances, told
        // apart only by their third argument.
        commentStore = ContentStore(context, httpClientBuilder, 1)
        // The comment repository reads the same store as (API, comment cache JSON, comment database).
        ServiceLocator.commentStore = ProviderTriple(AppHelper(AppHelper(lazyOf(httpClientBuilder))), AppHelper(ChapterCommentLazy(lazyOf(httpClientBuilder.moshi))), SplashDispatcher(DatabaseProvider { commentStore.database }, 0))

        userActionStore = UserActionStore(context, httpClientBuilder)
        ServiceLocator.userActionStore = userActionStore

        val apiService = httpClientBuilder.create(ApiService::class.java)

        CacheClient(context)

        preferenceStore = PreferenceStore(context, httpClientBuilder)
        // The reading-preference screens and worker read the same store as (API wrapper, local store with its Moshi).
        ServiceLocator.preferenceStore = app.support.Dispatcher(0, app.network.preference.ServiceCallbackWrapper(preferenceStore.api),
            app.support.Dispatcher(0, preferenceStore.preferences, app.ad.lazy.LazyAdContainer(context, 2)))
        searchStore = ContentStore(context, httpClientBuilder, 2)

        analyticsStore = AnalyticsStore(context, httpClientBuilder)
        workStore = WorkStore(context, httpClientBuilder)

        // The ad store and its config repository; initialize starts Mobile Ads and the first ad
        // config refresh.
        AdManager.adsRepository = AdConfigRepository(AdLoader(context, httpClientBuilder))
        // adsRepository is assigned first because initialize starts the first ad config refresh.
        AdManager.initialize(context)

        // An empty cached language gives toSupportedLocale(null); otherwise the cached tag is
        // parsed first. The chosen locale is then saved back under "system:lang", along with its
        // section value.
        val language = store.cache.getSystemLang()
        userLocale =
            if (language.isEmpty()) LocaleUtil.toSupportedLocale(null) else LocaleUtil.toSupportedLocale(Locale.forLanguageTag(language))
        store.cache.putString("system:lang", userLocale.toLanguageTag())
        store.cache.putInt(LocaleUtil.sectionOf(userLocale), "section")

        // This replaces the language set earlier from the default US locale.
        NetworkConfig.language = userLocale.toLanguageTag()

        // Any exception from setDefault, such as a SecurityException, is swallowed, and the JVM
        // default locale then stays as it was.
        try {
            Locale.setDefault(userLocale)
        } catch (e: Exception) {
        }
    }

    /**
     * Per the annotation, this must run off the main thread. It returns true only when dataVersion
     * is positive.
     * dataVersion is getDataVersion(), the signed-in user's id, so this tells whether a user is
     * signed in, which is what its callers ask.
     */
    @WorkerThread
    fun hasCachedData(): Boolean = store.userId > 0

    /**
     * Category, chapter and most of the other repositories share store. Comments, search and user
     * actions each use their own store.
     */
    fun provideCategoryRepository() = CategoryDataRepository(store)

    fun provideChapterRepository() = ChapterDataRepository(store)

    fun provideCommentRepository() = CommentDataRepository(commentStore)

    fun provideRecommendRepository() = RecommendDataRepository(store)

    fun provideLibraryRepository() = LibraryDataRepository(store)

    fun provideShelfRepository() = ShelfDataRepository(store)

    fun provideSearchRepository() = SearchDataRepository(searchStore)

    fun provideStoreRepository() = StoreDataRepository(store)

    fun provideTaskRepository() = TaskDataRepository(store)

    fun provideVipRepository() = VipDataRepository(store)

    fun provideBenefitsRepository() = BenefitsDataRepository(store)

    fun provideUserActionRepository() = UserActionDataRepository(userActionStore)

    /**
     * getDataVersion and getUserId return the same value, store.userId.
     */
    fun getDataVersion() = store.userId

    fun getUserId() = store.userId

    /**
     * Only a positive id counts as signed in, so an id of 0 or below returns false.
     */
    fun isLoggedIn() = store.userId > 0

    /** Buying a single chapter is offered only to a signed-in user, whose purchases the server keeps. */
    fun isChapterPurchaseEnabled() = isLoggedIn()

    /**
     * This returns Locale.US if init has not run yet.
     */
    fun getCurrentLocale() = userLocale

    fun provideBookReportRepository() = BookReportDataRepository(store)

}
