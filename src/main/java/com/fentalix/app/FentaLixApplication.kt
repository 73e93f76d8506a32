/*
 * Sets up process-wide state when the app process starts. It loads config and repositories
 * synchronously, hands WorkManager and shared-preference handles to helper singletons, starts
 * analytics with a stored or newly derived distinct id, registers push platforms and lifecycle
 * observers, and queues background work. Deep links come in through postDeeplink and reach
 * collectors through the replaying deeplinks flow. Order matters: the blocking init must finish
 * before RepositoryProvider is queried, and the preference handles must be set before
 * initOfflineH5App reads "package_time".
 */
package com.fentalix.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fentalix.app.worker.actiondialog.ClearUserActionDialogDataWorker
import com.xm.analytics.SensorsAnalytics
import group.deny.platform_api.PlatformManager
import group.deny.platform_google.GooglePlatform
import group.deny.fentalix.common.config.AppConfig
import group.deny.fentalix.common.config.Identity
import hooks.AppHooks
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import group.deny.app.util.LocaleUtil
import model.NavigationInfo
import offline.H5OfflineConfig
import org.json.JSONObject
import group.deny.fentalix.injection.RepositoryProvider
import useraction.ActionDataCache
import session.UserState
import app.tapjoy.WorkerScheduler

class FentaLixApplication : Application() {

    var navigator: NavigationInfo? = null
    var router: ActionDataCache? = null

    /**
     * With replay = 1 the latest event is kept, so a collector that subscribes after postDeeplink
     * still receives it; each new emission replaces the replayed one.
     */
    private val deeplinkFlow = MutableSharedFlow<DeeplinkEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val deeplinks: SharedFlow<DeeplinkEvent> = deeplinkFlow.asSharedFlow()

    private val preferenceStore by lazy {
        RepositoryProvider.providePreferenceRepository()
    }

    /**
     * tryEmit never suspends; if the buffer cannot take the event it returns false, and since the
     * result is ignored the event is then dropped.
     */
    fun postDeeplink(uri: Uri?) {
        deeplinkFlow.tryEmit(DeeplinkEvent(uri))
    }

    override fun onCreate() {
        super.onCreate()
        AppHooks.primaryHook = { }
        AppHooks.secondaryHook = { }

        RxJavaPlugins.setErrorHandler { }
        // runBlocking holds onCreate until both inits complete, so the later calls to isLoggedIn,
        // getUserId and store see initialized state.
        runBlocking {
            AppConfig.init(this@FentaLixApplication)
            RepositoryProvider.init(this@FentaLixApplication)
        }

        com.bumptech.glide.AppWorkUtils.workManager = WorkManager.getInstance(applicationContext.applicationContext)
        com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences = getSharedPreferences("global_pref", Context.MODE_PRIVATE)
        com.facebook.appevents.internal.AppGlobalHelpers.mPreferences2 =
            getSharedPreferences("global_pref_2", Context.MODE_PRIVATE)
        com.bumptech.glide.AppWorkFacade.enqueueUuidLogin()
        WorkerScheduler.workManager = WorkManager.getInstance(applicationContext.applicationContext)
        // WorkerScheduler.workManager is assigned on the line above; it must be set before this
        // scheduling call. The config worker is scheduled only for a logged-in user.
        if (RepositoryProvider.isLoggedIn()) {
            WorkerScheduler.scheduleAppConfigWorker()
        }
        RepositoryProvider.store.updates.subscribe { }

        val distinctId = preferenceStore.getDistinctId()
        val userId = RepositoryProvider.getUserId()
        val isVip = RepositoryProvider.store.user?.vipState ?: false
        val sensorParam = UserState(RepositoryProvider.getUserLanguageTag(), userId, isVip)
        // Reusing a stored distinct id keeps the analytics identity stable across launches.
        // Otherwise initSensors derives one in a coroutine, so analytics may not be initialized
        // when onCreate returns.
        if (distinctId.isNotBlank()) {
            SensorsAnalytics.initialize(distinctId, this, sensorParam)
        } else {
            initSensors(this, sensorParam)
        }

        // The map is keyed by name, so registering again under "Google" replaces the earlier
        // instance; every platform in the map then subscribes to its topics.
        PlatformManager.platforms["Google"] = GooglePlatform()
        for (platform in PlatformManager.platforms.values) {
            platform.subscribeTopics()
        }
        PlatformManager.init(this) { }

        val lifecycleWatcher = ActivityTracker.getInstance()
        lifecycleWatcher.isEnabled = true
        registerActivityLifecycleCallbacks(lifecycleWatcher)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppInitialLifecycle(this))

        // The worker receives clear_all = false as input. This enqueue is not unique, so each
        // process start queues a new request.
        WorkManager.getInstance(this).enqueue(
            OneTimeWorkRequest.Builder(ClearUserActionDialogDataWorker::class.java)
                .setInputData(workDataOf("clear_all" to false))
                .build()
        )
        resolveDeferDeeplink()
        initOfflineH5App()
        LocaleUtil.apply(this)

    }

    /**
     * The coroutine starts on Main.immediate and runs inline until getGaid suspends. With an
     * advertising id such as "abc", the distinct id becomes "readerapp_abc" and is saved before
     * analytics starts.
     */
    private fun initSensors(context: Context, sensorParam: UserState) {
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
            val deviceId = Identity.getGaid(this@FentaLixApplication)
            if (deviceId.isNotBlank()) {
                val distinctId = "readerapp_" + deviceId
                preferenceStore.saveDistinctId(distinctId)
                SensorsAnalytics.initialize(distinctId, context, sensorParam)
            } else {
                // Persist the id the analytics SDK generates on its own.
                SensorsAnalytics.distinctIdCallback = { id ->
                    RepositoryProvider.providePreferenceRepository().saveDistinctId(id)
                }
                SensorsAnalytics.initialize(deviceId, context, sensorParam)
            }
        }
    }

    /**
     * Waits five seconds, then records the channel only while the first-update flag is set.
     */
    private fun resolveDeferDeeplink() {
        MainScope().launch {
            delay(5000)
            if (preferenceStore.isFirstUpdateChannel()) {
                channelFromWhich()
            }
        }
    }

    private fun initOfflineH5App() {

        val upgradeHostUrl: String = "https://api.readerapp.example/"
        val cookieDomain: String = kotlin.text.RequestInfoHelpers.channelCode
        val device: String = kotlin.text.RequestInfoHelpers.DEVICE_ID
        val baseUrlHostSet: Set<String> = setOf(".readerapp.example")
        val lang: String = kotlin.text.RequestInfoHelpers.LANG
        val operator = kotlin.text.RequestInfoHelpers.OPERATOR_INFO
        val timeZone = kotlin.text.RequestInfoHelpers.TIMEZONE
        val gaPreference: String = kotlin.text.RequestInfoHelpers.UA

        try {
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            // If the package is not found, versionName keeps its earlier value and the rest of the
            // configuration still runs.
            H5OfflineConfig.versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        H5OfflineConfig.context = this
        // Offline packages are kept under cacheDir, which the system may clear.
        H5OfflineConfig.offlineDir = this.cacheDir.absolutePath + "/h5_offline"
        H5OfflineConfig.upgradeHostUrl = upgradeHostUrl
        H5OfflineConfig.hostSet.addAll(baseUrlHostSet)
        H5OfflineConfig.userAgent = gaPreference
        H5OfflineConfig.deviceId = device
        H5OfflineConfig.lang = lang
        H5OfflineConfig.timeZone = timeZone
        H5OfflineConfig.operatorInfo = operator
        H5OfflineConfig.cookieDomain = cookieDomain
        // "package_time" holds the millisecond time of the last enqueued check, or 0 if none has
        // run. Example: a last check at 1,000,000 allows the next one once the current time passes
        // 1,300,000.
        val packageId = com.facebook.appevents.internal.AppGlobalHelpers.mPreferences2.getLong("package_time", 0L)

        // Check the offline H5 package at most once every five minutes.
        if (packageId + 1000 * 60 * 5 < System.currentTimeMillis()) {
            // REPLACE swaps out any pending check with the same unique name. The timestamp is
            // written only after the check is enqueued.
            androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                "H5OfflineCheckWorker",
                null,
                com.bumptech.glide.AppWorkFacade.workManager,
                "H5OfflineCheckWorker",
                ExistingWorkPolicy.REPLACE
            )
            val editor = com.facebook.appevents.internal.AppGlobalHelpers.mPreferences2.edit()
            editor.putLong("package_time", System.currentTimeMillis())
            editor.apply()
        }
    }


    /**
     * Stores the channel in preferences, sets it once on the analytics profile, and queues the
     * bind worker; if sensorsDataApi is null, the profile step is skipped.
     */
    private fun channelFromWhich() {
        preferenceStore.updateChannel("google")
        SensorsAnalytics.sensorsDataApi?.profileSetOnce(JSONObject().put("from_channel", "google"))
        com.bumptech.glide.AppWorkFacade.enqueueBindAppIdWorker()
    }
}
