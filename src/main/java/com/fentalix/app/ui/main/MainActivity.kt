/*
 * Hosts the main screen. onCreate may install a layout-inflater factory that styles text widgets,
 * then initPage shows either a preference guide or the main fragment. On a cold start, initPage
 * also wires deep-link handling, broadcast receivers, purchase restoration and several background
 * workers. Deep links arrive from the intent's data and extras (handleIntentDeeplink), from the
 * application's deeplinks flow collected in lifecycleScope, and through attribution data sent on
 * each resume. Tab and ranking choices reach the UI as indices emitted into the main view model's
 * stateFlow, and onDestroy releases what cold-start setup registered.
 */
package com.fentalix.app.ui.main

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import app.framework.common.ui.reader_group.Function2Dispatcher
import receiver.ReceiverComponent
import app.payment.ConsumeResult
import app.payment.PurchaseInfo
import app.payment.PurchaseResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.fentalix.app.BaseActivity
import com.fentalix.app.CommentListHelper
import com.fentalix.app.FentaLixApplication
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.fentalix.app.ui.history.HistoryDispatcher
import com.fentalix.app.ui.library.BackPressCallback
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.payment.CompleteOrder
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.xm.analytics.SensorsAnalytics
import group.deny.app.analytics.W2aTracker
import group.deny.app.analytics.HuntmobiW2aEvent
import group.deny.attribution.bean.AttributionDeepLinkRoute
import group.deny.platform_api.PlatformManager
import group.deny.platform_api.payment.PaymentListener
import group.deny.fentalix.common.config.AppConfig
import group.deny.app.util.LocaleUtil
import inflater.MultiFactory
import inflater.TextViewHandler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import config.ContextHolder
import app.navigation.DeepLinkRouter
import app.deeplink.findRoute
import app.preference.PreferenceFragment
import scheduler.UiSchedulers
import app.provider3.ServiceLocator
import app.tapjoy.WorkerScheduler
import java.util.Locale

/**
 * Implements PaymentListener only to forward restored purchases; the other payment callbacks do
 * nothing.
 */
@SensorsDataIgnoreTrackAppViewScreen
class MainActivity : BaseActivity(), PaymentListener {

    private var pendingFlag = false
    /**
     * Set by onCreate when it installs the inflater factory, and cleared by initPage(true).
     * onNewIntent passes it as initPage's cold-start flag. If initPage returns early for the
     * preference guide, the flag stays set, so the next onNewIntent runs the cold-start setup.
     */
    private var initialized = false
    /** Set once the VIP daily reward dialog has been shown, so it shows once per activity. */
    var rewardDialogShown = false
    /**
     * Holds the Rx subscription made during cold-start setup; disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Maps widget class names to stylers; onCreate fills the map and onConfigurationChanged
     * reapplies its styles to the content view.
     */
    private val inflaterFactory = LibraryMultiHandler(20)
    /**
     * Built lazily, so the view model is first created when getMainViewModel is called in
     * onCreate.
     */
    private val mainViewModel = lazy(MainActivityComponentFactory(this, 1))
    private val topicsHelper = lazy(LibraryObjectFactory(1))
    /**
     * Added to the lifecycle at the end of cold-start setup and removed in onDestroy.
     */
    val lifecycleObserver = InAppUpdateSnackbar(this)
    private val paymentHelper = lazy(MainActivityComponentFactory(this, 2))
    /** The platforms whose billing clients [paymentHelper] builds, and the built client map. */
    val observerSpecs: List<String> get() = store.channel.StoreChannels.channelNames.toList()
    /**
     * Reading this forces paymentHelper to be built; the cast throws if the built value is not a
     * Map.
     */
    val observers: Map<*, *> get() = paymentHelper.value as Map<*, *>
    val paymentViewModel = lazy(MainActivityComponentFactory(this, 3))
    /**
     * Both lazy receivers are registered only during cold-start setup, and their own flags keep
     * them from being registered or unregistered twice.
     */
    private val loginReceiver = lazy(MainActivityComponentFactory(this, 4))
    private val profileReceiver = lazy(MainActivityComponentFactory(this, 5))
    /**
     * Has no flag: registered during each cold-start setup and unregistered unconditionally in
     * onDestroy.
     */
    private val restoreBillsReceiver = com.facebook.internal.RestoreBillsReceiver(this, 6)

    fun getMainViewModel(): MainViewModel {
        return mainViewModel.value as MainViewModel
    }

    /**
     * Subscribes to the push topic for the current language and unsubscribes from every other
     * language's topic. Nothing changes when the language has no entry in topicMap. Example:
     * language "en" with keys en, id and th subscribes topicMap["en"] and unsubscribes the id and
     * th topics.
     */
    private fun updateLanguageTopics() {
        var language = ServiceLocator.locale.language
        // Java reports Indonesian with the legacy code "in", while the topic map is looked up with
        // "id".
        if (language == "in") {
            language = "id"
        }
        val currentTopic = CommentListHelper.topicMap[language]
        if (currentTopic != null) {
            val topics = arrayOf(currentTopic)
            for (platform in PlatformManager.platforms.values) {
                for (topic in topics) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic)
                }
            }
            val otherTopics = CommentListHelper.topicMap.filter { it.key != language }.values.toList()
            for (platform in PlatformManager.platforms.values) {
                for (topic in otherTopics) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                }
            }
        }
    }

    override fun onSkuListChanged(skuList: List<*>?) {
    }

    /**
     * Each restored purchase becomes a CompleteOrder on the payment view model's orderSubject,
     * tagged with the store name "googleplay"; an empty list sends nothing.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
        restoreSkus.filterIsInstance<PurchaseInfo>().forEach {
            val viewModel = paymentViewModel.value as PaymentViewModel
            viewModel.orderSubject.onNext(
                CompleteOrder(packageName, it.productId, it.purchaseToken, it.profileId, "googleplay")
            )
        }
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
    }

    override fun onPurchaseError(consumeResult: ConsumeResult) {
    }

    /**
     * Reapplies widget styles and pushes the new locale into resources, preferences, the service
     * locator, request info and push topics, then re-enqueues the reader reward switch worker.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newCtx = createConfigurationContext(newConfig)
        @Suppress("DEPRECATION")
        this@MainActivity.resources.updateConfiguration(newConfig, resources.displayMetrics)
        val contentView = findViewById<View>(android.R.id.content)
        inflaterFactory.applyStyles(newCtx, contentView)
        // The first configured locale is mapped to a supported one before anything stores it.
        val appLang = LocaleUtil.toSupportedLocale(newConfig.locales[0])

        getMainViewModel().appConfigRepository.coreStore.preferences
            .putInt(LocaleUtil.sectionOf(appLang), "section")
        // This must be set before updateLanguageTopics, which reads ServiceLocator.locale.
        ServiceLocator.locale = appLang
        // A failure to change the JVM default locale is ignored, so the rest of the update still
        // runs.
        try {
            Locale.setDefault(appLang)
        } catch (e: Exception) {
        }
        val languageTag = ServiceLocator.getLanguageTag()
        ServiceLocator.store.localSource.putString("system:lang", languageTag)
        kotlin.text.RequestInfoHelpers.languageTag = languageTag
        updateLanguageTopics()
        // REPLACE makes the new request supersede one already queued under this unique name, so
        // repeated changes leave one pending worker.
        androidx.room.util.SharedHelpers.enqueueUniqueWorker(
            "ReaderRewardSwitchWorker",
            null,
            com.bumptech.glide.AppWorkFacade.appWorkManager,
            "ReaderRewardSwitchWorker",
            ExistingWorkPolicy.REPLACE
        )
    }

    /**
     * The inflater factory must be installed before super.onCreate and setContentView. A
     * LayoutInflater accepts factory2 only once and only before inflation, and AppCompat sets its
     * own during super.onCreate. This branch runs only while is_first_open is still true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (getMainViewModel().appConfigRepository.coreStore.preferences.getBoolean("is_first_open", true)) {
            val factory = inflaterFactory
            // The factory's target is the styler map consulted by widget class name; every listed
            // widget type shares one TextViewHandler.
            val handlers = factory.target as LinkedHashMap<String, style.ViewStyler>
            LayoutInflater.from(this@MainActivity).factory2 = MultiFactory(factory)
            val handler = TextViewHandler()

            handlers["TextView"] = handler
            handlers["Button"] = handler
            handlers["Switch"] = handler
            handlers["EditText"] = handler
            handlers["CheckBox"] = handler
            handlers["RadioButton"] = handler
            handlers["ToggleButton"] = handler
            handlers["Chronometer"] = handler
            handlers["Switch"] = handler
            initialized = true
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // onCreate always performs the cold-start setup, whatever the initialized flag holds.
        initPage(true)
        onBackPressedDispatcher.addCallback(BackPressCallback(this@MainActivity, 1))

        WorkerScheduler.schedulePointWallWorker()
        WorkerScheduler.scheduleTapjoyWorker()

        // If analytics is already ready and enabled, only its push and tracking settings are
        // updated and onCreate ends. Otherwise analytics is just switched on.
        if (SensorsAnalytics.sdkReady && SensorsAnalytics.isEnabled) {
            SensorsAnalytics.putPushEnableAndAllowTrack(this@MainActivity)
            return
        }
        SensorsAnalytics.isEnabled = true
    }

    /**
     * Undoes the cold-start setup: Rx subscriptions, the lifecycle observer and the three local
     * broadcast receivers. The flags are reset so a later setup can register the receivers again.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        lifecycle.removeObserver(lifecycleObserver)
        val login = loginReceiver.value as ContextHolder
        if (login.flag) {
            LocalBroadcastManager.getInstance(login.context).unregisterReceiver(login.store)
            login.flag = false
        }
        val profile = profileReceiver.value as ReceiverComponent
        if (profile.registered) {
            LocalBroadcastManager.getInstance(profile.context).unregisterReceiver(profile.receiver)
            profile.registered = false
        }
        LocalBroadcastManager.getInstance(this@MainActivity).unregisterReceiver(restoreBillsReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents with the launcher category are ignored, so reopening from the launcher keeps the
        // current page.
        if (intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
            return
        }
        // Replaces the stored intent first, because initPage and handleIntentDeeplink both read
        // intent.
        setIntent(intent)
        initPage(initialized)
        handleIntentDeeplink()
    }

    /**
     * Each resume pings countSubject, requests the VIP daily reward when none is recorded for
     * today, and passes the launch URI to the attribution listener.
     */
    override fun onResume() {
        super.onResume()

        getMainViewModel().countSubject.onNext(Unit)
        val lastVipRewardDate = (paymentViewModel.value as PaymentViewModel).appConfigRepository.getLastVipRewardsTime()
        val currentTimeMillis = System.currentTimeMillis()
        // A stored time of 0 means no reward was ever recorded. Otherwise the worker runs only
        // when isSameDay puts the stored time and now on different days. Example: last reward
        // yesterday, now today → worker enqueued.
        if (lastVipRewardDate == 0L || !com.facebook.appevents.DayTimeHelpers.isSameDay(lastVipRewardDate, currentTimeMillis)) {
            androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                "GetVipDailyRewardsWorker",
                null,
                com.bumptech.glide.AppWorkFacade.appWorkManager,
                "GetVipDailyRewardsWorker",
                ExistingWorkPolicy.REPLACE
            )
            // The status observer is tied to this activity's lifecycle, and the callback receives
            // each status update.
            com.bumptech.glide.AppWorkFacade.getWorkInfosByTag("GetVipDailyRewardsWorker")
                .observe(this@MainActivity) { MainActivityResultCallback(this@MainActivity, 0).invoke(it) }
        }

        lifecycleScope.launch {
            // Runs after a 300 ms delay. If no attribution listener of that type is registered,
            // nothing is sent.
            delay(300)
            // With no intent data, the empty URI is passed.
            val uri = intent.data ?: Uri.EMPTY
            val attribution =
                W2aTracker.listeners.firstOrNull { it is HuntmobiW2aEvent } as HuntmobiW2aEvent?
            if (attribution != null) {
                val isFirstOpen = ServiceLocator.store.preferences
                    .getBoolean("is_first_open", true)
                attribution.htmW2a.setAppDeepLinkData(
                    "fentalix",
                    isFirstOpen,
                    uri,
                    AppConfig.gaid,
                    Function2Dispatcher(attribution)
                )
            }
        }
    }

    /**
     * Routes three inputs from the current intent in order: its data URI, a "deeplink" extra and a
     * "splash_act" extra. More than one of them may trigger navigation.
     */
    fun handleIntentDeeplink() {
        val uri = intent.data
        if (uri != null) {
            // "/h5" links carry the real target in the url query parameter, which is opened only
            // if isRoutableLink accepts it.
            if (uri.path == "/h5") {
                uri.getQueryParameter("url")?.let { deep ->
                    if (androidx.credentials.CommentHelpers.isRoutableLink(deep)) {
                        DeepLinkRouter().openUrlFromSource(this@MainActivity, deep)
                    }
                }
            } else {
                // find matches anywhere in the path, so "/x/ranking/7" also selects ranking 7 and
                // switches to tab index 2. An id that is not an integer becomes 0; for example,
                // "/ranking/abc" gives selectedRankId 0.
                val regex = "/ranking/([^/]+)".toRegex().toPattern()
                val matcher = regex.matcher(uri.path ?: "")
                if (matcher.find()) {
                    lifecycleScope.launch {
                        getMainViewModel().needSelectRanking = true
                        getMainViewModel().selectedRankId = (matcher.group(1) ?: "0").toIntOrNull() ?: 0
                        getMainViewModel().stateFlow.emit(2)
                    }
                } else {
                    // A path ending in "/ranking" only switches to tab 2, without choosing a
                    // ranking.
                    val rankingMarch = "/ranking$".toRegex().toPattern()
                    if (rankingMarch.matcher(uri.path ?: "").find()) {
                        lifecycleScope.launch {
                            getMainViewModel().stateFlow.emit(2)
                        }
                    } else if (androidx.credentials.CommentHelpers.isRoutableLink(uri.toString())) {
                        DeepLinkRouter().openUrlFromSource(this@MainActivity, uri.toString())
                    }
                }
            }
        }
        intent.getStringExtra("deeplink")?.let {
            if (it.isNotEmpty()) {
                // Clears the intent before routing, so the push link is not routed again. As a
                // result, splash_act below is read from the empty intent and skipped.
                setIntent(Intent())
                if (androidx.credentials.CommentHelpers.isRoutableLink(it)) {
                    DeepLinkRouter().openUrlFromSource(this@MainActivity, it, "push")
                }
            }
        }
        // If the router cannot open the splash target, LoginActivity is started with the target as
        // login_uri.
        val target = intent.getStringExtra("splash_act") ?: ""
        if (target.isNotBlank()) {
            val router = DeepLinkRouter()
            val scheme = router.openUrlFromSource(this@MainActivity, target)
            if (!scheme) {
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                intent.putExtra("login_uri", target)
                startActivity(intent)
                return
            }
        }
    }

    /**
     * For the Chinese locale with the preference guide still pending, only PreferenceFragment is
     * shown and nothing else runs. Otherwise this picks the tab and shows MainFragment. When
     * isColdStart is true, it also performs the one-time setup.
     */
    fun initPage(isColdStart: Boolean) {
        if (getMainViewModel().appConfigRepository.coreStore.preferences.getBoolean("show_preference_guide", true) &&
            ServiceLocator.locale.language == "zh"
        ) {
            supportFragmentManager.commit {
                setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out,
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                replace(R.id.main_fragment_container, PreferenceFragment())
            }
            return
        }
        val data = intent.data
        // When the intent has data, the tab comes from its tab query even if that query is absent;
        // otherwise it comes from the "tab" extra. A missing or unknown name gives indexOf −1,
        // which falls back to index 1.
        val tabName = if (data != null) data.getQueryParameter("tab") else intent.getStringExtra("tab")
        lifecycleScope.launch {
            var tabIndex = getMainViewModel().tabNames.indexOf(tabName)
            if (tabIndex < 0) {
                tabIndex = 1
            }
            getMainViewModel().stateFlow.emit(tabIndex)
        }
        supportFragmentManager.commit {
            setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out,
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            replace(R.id.main_fragment_container, MainFragment(), "MainFragment")
        }

        if (isColdStart) {
            // Cleared so that onNewIntent does not repeat this setup.
            initialized = false
            updateLanguageTopics()
            val app = application as FentaLixApplication
            lifecycleScope.launch {
                // distinctUntilChanged skips an event equal to the previous one, and collectLatest
                // cancels handling of an event once a newer one arrives.
                app.deeplinks.distinctUntilChanged().collectLatest { event ->
                    val eventUri = event.uri
                    if (eventUri != null) {
                        var uri: Uri = eventUri
                        val bookId = uri.getQueryParameter("ndl_book_id")
                        // When ndl_book_id is absent and the path matches a known route, the third
                        // path segment is appended as ndl_book_id. Example: segments [a, b, 123]
                        // with a route match give ndl_book_id=123.
                        if (bookId.isNullOrBlank()) {
                            if (findRoute(uri.pathSegments) != null) {
                                val routeId = uri.pathSegments.getOrNull(2)
                                if (!routeId.isNullOrBlank()) {
                                    uri = uri.buildUpon().appendQueryParameter(
                                        "ndl_book_id",
                                        routeId
                                    ).build()
                                }
                            }
                        }

                        val fc = uri.getQueryParameter("ddl_type") ?: ""
                        val mediaSource = uri.getQueryParameter("ndl_pid") ?: ""
                        // Keeps every non-blank query parameter whose name starts with "ndl_". The
                        // enriched copy adds media and attribution fields, which default to "" and
                        // "false".
                        val deepLinkArgsBase = uri.queryParameterNames.filter { queryName ->
                            queryName.startsWith("ndl_")
                        }.mapNotNull { queryName ->
                            val value = uri.getQueryParameter(queryName)
                            if (!value.isNullOrBlank()) {
                                queryName to value
                            } else {
                                null
                            }
                        }.toMap()
                        val deepLinkArgs = deepLinkArgsBase.toMutableMap().apply {
                            put("media_external_id", uri.getQueryParameter("ddl_media_external_id") ?: "")
                            put("media_source", mediaSource)
                            put("isColdStart", uri.getQueryParameter("_sa_is_cold_start") ?: "false")
                            put("attributionId", uri.getQueryParameter("_sa_attribution_id") ?: "")
                        }

                        // A link carrying w2akey is not routed here. It becomes the intent data,
                        // which onResume hands to attribution, and the pending link is cleared.
                        if (uri.getQueryParameter("w2akey")?.isNotBlank() == true) {
                            intent.data = uri
                            app.postDeeplink(null)
                            return@collectLatest
                        }
                        val isDeepLinkConsumedBase =
                            (uri.getQueryParameter("is_deep_link_consumed") ?: "false").toBoolean()
                        val context = applicationContext
                        // The channel code and media source are kept both in AppConfig and in the
                        // "channel" preferences before being copied to request info.
                        AppConfig.readChannel = false
                        AppConfig.channelCode = fc
                        AppConfig.mediaSource = mediaSource
                        context.getSharedPreferences("channel", Context.MODE_PRIVATE).edit()
                            .putString("fc", fc)
                            .putString("media_source", mediaSource)
                            .apply()
                        // Reading the store fails early when it has not been initialised yet.
                        ServiceLocator.store
                        kotlin.text.RequestInfoHelpers.channelCode = AppConfig.channelCode
                        ServiceLocator.store
                        kotlin.text.RequestInfoHelpers.mediaSource = AppConfig.mediaSource!!
                        com.bumptech.glide.AppWorkFacade.enqueueAdCovertReport(deepLinkArgsBase)
                        // Channel code 15000 follows its own path. On the first such update, it
                        // saves a fixed analytics channel, sets it once on the profile and binds
                        // the app id. It then always records the open. If the router cannot open
                        // the link, the user goes to LoginActivity with the refer page, or a
                        // default source page.
                        if (fc == "15000") {
                            if (getMainViewModel().appConfigRepository.coreStore.preferences
                                    .getBoolean("is_first_update_channel", true)
                            ) {
                                getMainViewModel().appConfigRepository.saveSensorsChannel("huntmobi")
                                val properties = androidx.room.util.SharedHelpers.singleKeyProperties("from_channel", "huntmobi")
                                SensorsAnalytics.sensorsDataApi?.profileSetOnce(properties)
                                com.bumptech.glide.AppWorkFacade.enqueueBindAppIdWorker()
                            }
                            SensorsAnalytics.trackDeeplinkOpen("huntmobi", deepLinkArgs)
                            if (!DeepLinkRouter().openUrlFromSource(this@MainActivity, uri.toString(), "ddl_huntmobi")) {
                                val urlPage = uri.getQueryParameter("refer") ?: ""
                                val sourcePage = urlPage.takeIf {
                                    it.isNotBlank()
                                } ?: "ddl_huntmobi"
                                Intent(this@MainActivity, LoginActivity::class.java).apply {
                                    putExtra("source_page", sourcePage)
                                }.also {
                                    startActivity(it)
                                }
                            }
                        } else {
                            // Other links already marked as consumed stop here, and the pending
                            // link is not cleared.
                            if (isDeepLinkConsumedBase) {
                                return@collectLatest
                            }
                            DeepLinkRouter().openUrlFromSource(this@MainActivity, uri.toString(), "deeplink")
                            SensorsAnalytics.trackDeeplinkOpen("unknown", deepLinkArgs)
                        }
                        // Clearing the pending link marks it handled.
                        app.postDeeplink(null)
                    }
                }
            }
            handleIntentDeeplink()
            val policy = ExistingWorkPolicy.REPLACE
            androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                "BookHistoryPushWorker",
                null,
                com.bumptech.glide.AppWorkFacade.appWorkManager,
                "BookHistoryPushWorker",
                policy
            )
            // Each registration is guarded by its receiver's flag, so repeated cold-start setup
            // adds no second registration; onDestroy reverses it.
            val login = loginReceiver.value as ContextHolder
            if (!login.flag) {
                LocalBroadcastManager.getInstance(login.context)
                    .registerReceiver(login.store, IntentFilter("elritix.intent.action.USER_LOGIN"))
                login.flag = true
            }
            val profile = profileReceiver.value as ReceiverComponent
            if (!profile.registered) {
                LocalBroadcastManager.getInstance(profile.context)
                    .registerReceiver(profile.receiver, IntentFilter("sns.auth.profile.Request"))
                profile.registered = true
            }
            LocalBroadcastManager.getInstance(this@MainActivity)
                .registerReceiver(restoreBillsReceiver, IntentFilter("elritix.intent.action.ACTION_RESTORE_BILLS"))
            (paymentViewModel.value as PaymentViewModel).restorePurchases()
            // Resource events are handled on the main thread. The subscription goes into
            // disposables, so onDestroy ends it.
            val events = getMainViewModel().resourceSubject
            disposables.add(
                androidx.room.util.SharedHelpers.asObservable(events, events)
                    .observeOn(UiSchedulers.main())
                    .doOnNext(HistoryDispatcher(5, MainActivityResultCallback(this@MainActivity, 1)))
                    .subscribe()
            )

            // The app version is checked at most once per day, judged by version_check_time.
            // onErrorReturn turns errors into a value, and the subscription is held by the view
            // model's own disposables.
            if (!com.facebook.appevents.DayTimeHelpers.isToday(
                    com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences2.getLong("version_check_time", 0L)
                )
            ) {
                val viewModel = getMainViewModel()
                viewModel.disposables.add(
                    viewModel.appConfigRepository.checkAppVersion()
                        .map(HistoryDispatcher(15, FeedbackMapper(18)))
                        .onErrorReturn { LibraryCallbackDispatcher(1).apply(it) }
                        .doOnSuccess(HistoryDispatcher(16, MainEventHandler(viewModel, 5)))
                        .subscribe()
                )
            }
            // Reuses the REPLACE policy, so a queued splash worker is superseded.
            com.bumptech.glide.AppWorkFacade.workManager.enqueueUniqueWork(
                "SplashActWorker",
                policy,
                com.bumptech.glide.AppWorkFacade.createWorkRequest("SplashActWorker", null)
            )
            com.bumptech.glide.AppWorkFacade.enqueueBindAppIdWorker()
            // When the stored user id is not positive, a UUID-based login is queued.
            if (ServiceLocator.getUserId() <= 0) {
                com.bumptech.glide.AppWorkFacade.enqueueUuidLogin()
            }
            // Added last, after the rest of the cold-start setup; onDestroy removes it.
            lifecycle.addObserver(lifecycleObserver)
        }
    }

    companion object {
        const val index = 0
    }
}
