/*
 * Bundles many unrelated callback roles into one class: each constructor stores a kind number and
 * a target object, and each method casts target to the type its role needs. A call on an instance
 * built for a different role therefore fails with a ClassCastException. Only b and the no-argument
 * zza branch on kind. The other methods assume the matching target. A group of helpers manages a
 * file cache: buildCacheFileName derives names, getNetworkCacheDir ensures the directory,
 * writeToCache writes under the temporary name, and findCachedFile looks only for the
 * non-temporary names.
 */
package app.dispatch4

import am.DecodeJobFactory
import app.network.ApiService
import app.binding.ReaderBinding
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.framework.common.ui.reader_group.ReaderSettingsListener
import app.ui.adapter.OnRadioCheckedListener
import com.airbnb.lottie.network.FileExtension
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzbmh
import com.google.android.gms.internal.ads.zzdml
import com.google.android.gms.internal.ads.zzhcv
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zze
import billinglog.LogReason
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.common.collect.ImmutableMap
import com.google.common.reflect.NativeTypeVariableFlag
import com.google.common.reflect.ArtificialTypeVariables
import com.fentalix.app.ui.reader.ReaderSettingView
import com.tencent.mmkv.MMKV
import com.xm.analytics.SensorsAnalytics
import app.data.StringResponseParser
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import app.task.WrappedMediaContent
import elritix.io.component.widget.RadioGroupLayout
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.ContentInfo
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.datastore.core.CorruptionException
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2

/**
 * Shared callback implementation; [kind] selects which role an instance plays for [target].
 */
class TaggedDelegate private constructor(
    val kind: Int,
    var target: Any?,
) : androidx.datastore.core.CorruptionCallback,
    androidx.core.view.AccessibilityPageCommand,
    OnRadioCheckedListener,
    androidx.core.view.DifferentialFlingTarget,
    androidx.profileinstaller.InstallResultCallback,
    androidx.sqlite.SQLiteDriver,
    com.bumptech.glide.util.pool.FactoryPools.Factory<Any?>,
    ActivityResultCallback<Any?>,
    q4.PlayCoreProvider,
    zzbmh,
    zzhcv,
    com.google.android.material.button.ButtonListener,
    y9.InsetsHandler,
    com.google.android.gms.tasks.OnFailureListener,
    com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>,
    com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser {
    /**
     * Kind 1 stores the function that a later calls with each CorruptionException.
     */
    constructor(produceNewData: (CorruptionException) -> Any?) : this(kind = 1, target = produceNewData)

    /**
     * Kind 4 stores the ApiService instance that Retrofit creates, not the Retrofit object itself.
     */
    constructor(factory: retrofit2.Retrofit) : this(kind = 4, target = factory.create(ApiService::class.java))

    /**
     * Kind 8 keeps the open helper that open checks names against and takes its writable database
     * from.
     */
    constructor(openHelper: androidx.sqlite.db.SupportSQLiteOpenHelper) : this(kind = 8, target = openHelper)

    /**
     * The flag argument is not stored, and target starts as null.
     */
    constructor(kindValue: Int, flag: Boolean) : this(kind = kindValue, target = null)

    /**
     * Kind 14 stores source.b through an unchecked-at-compile-time cast, so a non-zzbt value fails
     * here at construction.
     */
    constructor(source: sb.BillingServiceHolder) : this(
        kind = 14,
        target = source.b as zzbt?,
    )

    /**
     * Kind 27 stores the settings JSON file located inside the directory held in fileStore.c.
     */
    constructor(fileStore: wa.CrashlyticsFileStore) : this(
        kind = 27,
        target = File(fileStore.c as File?, "com.crashlytics.settings.json"),
    )

    /**
     * defaultTarget picks target: 25 gives an empty ImmutableMap, 28 gives StringResponseParser(17), and any other
     * kind gives a main-thread Handler.
     */
    constructor(kindValue: Int) : this(kind = kindValue, target = defaultTarget(kindValue))

    /**
     * Kind 26 keeps the task that then reads its e field from. The name argument is not stored.
     */
    constructor(crashlytics: com.google.firebase.crashlytics.internal.common.CrashRecordTask, name: String) : this(kind = 26, target = crashlytics)

    /**
     * Generic form that stores any value under any kind, so the caller must match the kind to the
     * target type that later methods cast to.
     */
    constructor(value: Any?, kindValue: Int) : this(kind = kindValue, target = value)

    /**
     * Kind 5 wraps a platform ContentInfo.Builder, which build, c, h and setExtras all cast back
     * to.
     */
    constructor(data: ClipData, source: Int) : this(kind = 5, target = ContentInfo.Builder(data, source))

    /**
     * Returns whatever the stored function returns for the exception.
     */
    override fun a(exception: CorruptionException): Any? =
        (target as (CorruptionException) -> Any?).invoke(exception)

    @Suppress("UNCHECKED_CAST")
    override fun b(view: View): Boolean =
        when (kind) {
            // The next index comes from the view argument but is applied to the target pager. For
            // example, a current item of 2 moves the target to 3 with smooth scrolling. The method
            // returns true even when user input is disabled and nothing moves.
            9 ->
                run {
                    val pager = view as ViewPager2
                    val targetPager = target as ViewPager2
                    val nextItem = pager.currentItem + 1
                    if (targetPager.isUserInputEnabled) {
                        targetPager.setCurrentItem(nextItem, true)
                    }
                    true
                }
            else ->
                run {
                    // Every kind other than 9 lands here and needs a SwipeDismissBehavior target.
                    val behavior = target as SwipeDismissBehavior<View>
                    if (!behavior.canSwipeDismissView(view)) {
                        false
                    } else {
                        // A layoutDirection of 1 is View.LAYOUT_DIRECTION_RTL.
                        val isRtl =
                            view.layoutDirection ==
                                1
                        val swipeDirection = com.google.android.material.behavior.SwipeDismissInternals.swipeDirection(behavior)
                        // For example, with a width of 300, direction 0 in RTL or direction 1 in
                        // LTR gives -300. Every other combination, including other direction
                        // values, gives +300.
                        val offset =
                            if ((
                                    swipeDirection ==
                                        0 &&
                                        isRtl
                                ) ||
                                (swipeDirection == 1 && !isRtl)
                            ) {
                                -view.width
                            } else {
                                view.width
                            }
                        // The view is moved a full width sideways and then made invisible before
                        // the listener hears of the dismissal.
                        view.offsetLeftAndRight(offset)
                        view.alpha = 0.0f
                        val listener = behavior.listener
                        listener?.onDismiss(view)
                        true
                    }
                }
        }

    /**
     * Needs a kind 5 instance and converts the built platform object into the compat wrapper.
     */
    fun build(): androidx.core.view.ContentInfoCompat = androidx.core.view.ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())

    fun c(uri: Uri) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Builds a decode job from fields c and d of the DecodeJobFactory target.
     */
    override fun create(): Any? {
        val factory = target as DecodeJobFactory
        return com.bumptech.glide.load.engine.DecodeJobs.create(
            factory.c,
            factory.d,
        )
    }

    override fun onCheckedChanged(
        layout: RadioGroupLayout,
        checkedId: Int,
    ) {
        val settingView = target as ReaderSettingView
        // indexOf gives -1 when checkedId is not in animationIds, and that -1 then flows into both
        // the renderer and the saved preference.
        val animationIndex = (settingView.animationIds.indexOf(checkedId))
        val listener = settingView.settingChangeListener
        // Nothing happens without a listener, not even the preference save.
        if (listener != null) {
            val host = (listener as ReaderSettingsListener).fragment
            val binding = host.binding
            ((binding as ReaderBinding).readerPageView
                .setAnimatorRender(animationIndex))
            val preferences = com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences2
            // The animator is already switched before this check, so a missing preferences object
            // throws after the view has changed and leaves the choice unsaved.
            val sP2 =
                (
                    preferences
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property mPreferences2 has not been initialized",
                        )
                )
            val editor = sP2.edit()
            // Stores the zero-based index under "flip_animation".
            editor.putInt("flip_animation", animationIndex)
            editor.apply()
            val value = (animationIndex + 1).toString()
            val analyticsReady = SensorsAnalytics.sdkReady
        }
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. Any other code ensures an extras bundle exists and
     * adds the error reason and details to it.
     */
    override fun onActivityResult(o: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = o as ActivityResult
        activity.javaClass
        val data = result.data
        val resultCode = result.resultCode
        var bundle = data?.extras
        if (resultCode != -1) {
            val extras =
                bundle ?: run {
                    val created = Bundle()
                    // Writes the new bundle back into bundle, so the receiver gets the one
                    // carrying the error fields. On success with no extras, null is sent.
                    bundle = created
                    created
                }
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer flow finished with resultCode: $resultCode",
            )
            extras.putInt("INTERNAL_LOG_ERROR_REASON", LogReason.ERROR_IN_ACTIVITY_RESULT.zza())
            extras.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode",
            )
        }
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.intent.getParcelableExtra<android.os.ResultReceiver>("external_payment_dialog_result_receiver")
        // Without a receiver in the activity intent, the result is dropped, but the activity still
        // finishes.
        if (receiver != null) {
            receiver.send(responseCode, (bundle))
        } else {
            zze.zzl("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $responseCode",
            )
        }
        // Runs on every path, so the proxy activity closes whatever the outcome.
        activity.finish()
    }

    override fun f(
        code: Int,
        data: Any?,
    ) {
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * A null settings value yields an already-completed task with a null result. Otherwise the
     * returned task completes once both listed tasks complete.
     */
    override fun then(o: Any?): com.google.android.gms.tasks.Task<Any?> {
        val settings = o as com.google.firebase.crashlytics.internal.settings.CrashSettings?
        val controller = (target as com.google.firebase.crashlytics.internal.common.CrashRecordTask).e
        return if (settings == null) {
            com.google.android.gms.tasks.Tasks.forResult(null)
        } else {
            @Suppress("UNCHECKED_CAST")
            com.google.android.gms.tasks.Tasks.whenAll(
                Arrays.asList(
                    com.google.firebase.crashlytics.internal.common.CrashController.a(controller),
                    controller.m.f(null, controller.e.a),
                ),
            ) as com.google.android.gms.tasks.Task<Any?>
        }
    }

    fun h(source: Int) {
        (target as ContentInfo.Builder).setFlags(source)
    }

    @Throws(IOException::class)
    override fun i(stream: InputStream): Any? =
        try {
            // Turns the parser's string into a JSONObject and rethrows a JSONException as an
            // IOException, so callers only deal with I/O failures.
            JSONObject((target as StringResponseParser).i(stream))
        } catch (error: JSONException) {
            IOException(error).let { throw it }
        }

    override fun open(fileName: String): androidx.sqlite.SQLiteConnection {
        val openHelper = target as androidx.sqlite.db.SupportSQLiteOpenHelper
        val databaseName = openHelper.databaseName
        // A configured name matches if it is equal or if both sides give the same substringAfterLast result
        // with '/'. Otherwise the request is rejected.
        databaseName?.let { name ->
            if (name != fileName &&
                name.substringAfterLast('/', name) != fileName.substringAfterLast(
                    '/',
                    fileName,
                )
            ) {
                // For example, a configured "/data/x/app.db" accepts a request for "app.db",
                // because both give "app.db".
                throw IllegalArgumentException(
                    "This driver is configured to open a database named '" +
                        openHelper.databaseName +
                        "' but '" +
                        fileName +
                        "' was requested.",
                )
            }
        } ?: run {
            // A null configured name means an in-memory database, so only ":memory:" is accepted.
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                    "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested.",
                )
            }
        }
        // Each successful call wraps the helper's writable database in a new connection.
        return androidx.room.driver.SupportSQLiteConnection(openHelper.writableDatabase)
    }

    override fun k(velocity: Float): Boolean {
        // A zero velocity returns false and leaves any running fling untouched.
        if (velocity == 0.0f) {
            return false
        }
        // Stops any current fling through o before starting the new one at the truncated velocity.
        o()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun l(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val layout = target as CollapsingToolbarLayout
        // When the layout does not fit system windows, null is stored instead of the insets.
        val appliedInsets = if (layout.fitsSystemWindows) insets else null
        // Stores the value and requests layout only when it differs from the last stored value,
        // which avoids relayout on repeated identical insets.
        if (com.google.android.material.appbar.CollapsingToolbarInsets.lastInsets(layout) != appliedInsets) {
            com.google.android.material.appbar.CollapsingToolbarInsets.setLastInsets(layout, appliedInsets)
            layout.requestLayout()
        }
        // The returned insets have their system window part consumed whichever branch ran.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Negates the platform's scaled vertical scroll factor for the target's context.
     */
    override fun m(): Float = -(androidx.core.view.ViewConfigurationCompat.getScaledVerticalScrollFactor(android.view.ViewConfiguration.get((target as NestedScrollView).context), (target as NestedScrollView).context))

    override fun n(): Boolean = true

    /**
     * A fling of 0 is how k halts motion before its own fling.
     */
    override fun o() {
        (target as NestedScrollView).fling(0)
    }

    /**
     * Closes the channel with the failure, so its consumers see that exception.
     */
    override fun onFailure(exception: Exception) {
        (target as kotlinx.coroutines.channels.SendChannel<*>).close(exception)
    }

    /**
     * Tries JSON, then ZIP, then GZIP under the non-temporary names and returns the first file
     * that exists, or null.
     */
    fun findCachedFile(url: String): File? {
        val file = File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        val file2 = File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.ZIP, false))
        if (file2.exists()) {
            return file2
        }
        val file3 = File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.GZIP, false))
        return if (file3.exists()) {
            file3
        } else {
            null
        }
    }

    fun getSectionId(): Int {
        // Throws IllegalArgumentException when target is null. Otherwise the value comes only from
        // the default MMKV store's "section" key, with 1 as the default.
        requireNotNull(target)
        return MMKV.defaultMMKV().decodeInt("section", 1)
    }

    fun getNetworkCacheDir(): File {
        val context = (target as androidx.work.impl.DefaultLottieCacheProvider).a
        val file = File(context.cacheDir, "lottie_network_cache")
        // Deletes a regular file that has the directory's name, so mkdirs can create the directory
        // in its place.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun setExtras(bundle: Bundle) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    fun resolveTypeVariable(
        variable: TypeVariable<*>,
        guard: com.google.common.reflect.GuardedTypeTable,
    ): Type {
        // Looks the variable up in the target map, wrapped in a VariableKey.
        val mapped =
            (target as ImmutableMap<*, *>)[com.google.common.reflect.VariableKey(variable)] as
                Type?
        if (mapped == null) {
            // An unmapped variable keeps its identity unless its bounds resolve to something new.
            val bounds = variable.bounds
            if (bounds.isNotEmpty()) {
                val types = com.google.common.reflect.GuardedTypeResolver(guard).c(bounds)
                // A new artificial variable is made unless the flag is set and the resolved bounds
                // equal the originals.
                if (!NativeTypeVariableFlag.nativeTypeVariableOnly ||
                    !Arrays.equals(
                        bounds,
                        types,
                    )
                ) {
                    return ArtificialTypeVariables.newArtificialTypeVariable(variable.genericDeclaration, variable.name, types)
                }
            }
            // Reached when there are no bounds, or when the flag is set and the bounds are
            // unchanged.
            return variable
        }
        // A mapped type is itself resolved again with the same guard.
        return com.google.common.reflect.GuardedTypeResolver(guard).b(mapped)
    }

    companion object {
        /**
         * Gives targets to the kind-only constructor: 25 gets an empty map, 28 gets a parser, and
         * every other kind gets a main-looper Handler.
         */
        private fun defaultTarget(kindValue: Int): Any? =
            when (kindValue) {
                25 -> ImmutableMap.of<Any, Any>()
                28 -> StringResponseParser(17)
                else -> computeMainHandler()
            }

        private fun computeMainHandler(): Handler {
            val looper = Looper.getMainLooper()
            // From API 28, createAsync is used. Below that, the constructor taking Looper,
            // Callback and a boolean is called reflectively with true, and access or lookup
            // failures fall back to a plain Handler.
            return if (Build.VERSION.SDK_INT >= 28) {
                Handler.createAsync(looper)
            } else {
                try {
                    val declaredConstructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                    declaredConstructor.newInstance(looper, null, true) as Handler
                } catch (e: IllegalAccessException) {
                    Handler(looper)
                } catch (e: InstantiationException) {
                    Handler(looper)
                } catch (e: NoSuchMethodException) {
                    Handler(looper)
                } catch (e: InvocationTargetException) {
                    // Unwraps the constructor's own exception, rethrowing runtime exceptions and
                    // errors as they are and wrapping anything else.
                    val cause = e.cause
                    when (cause) {
                        is RuntimeException ->
                            throw cause
                        is Error ->
                            throw cause
                        else ->
                            throw RuntimeException(cause)
                    }
                }
            }
        }

        @JvmStatic
        fun buildCacheFileName(
            url: String,
            extension: FileExtension,
            temporary: Boolean,
        ): String {
            // Temporary files get the extension's temporary form, and all other files get the
            // plain extension.
            val suffix = if (temporary) extension.tempExtension() else extension.extension
            var name = url.replace(Regex("\\W+"), "")
            // Caps the sanitized name so that name plus suffix is at most 242 characters. For
            // example, a five-character suffix allows 237.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                val digest =
                    try {
                        MessageDigest.getInstance("MD5")
                    } catch (error: NoSuchAlgorithmException) {
                        // Without MD5, a long name is truncated to maxLength instead of hashed.
                        name = name.substring(0, maxLength)
                        return "lottie_cache_$name$suffix"
                    }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val sBuilder = StringBuilder()
                // Each digest byte becomes two hex digits, so a 16-byte MD5 gives a 32-character
                // name.
                for (byte in bytes.indices) {
                    sBuilder.append(String.format("%02x", bytes[byte]))
                }
                val hashed = sBuilder.toString()
                name = hashed
            }
            return "lottie_cache_$name$suffix"
        }
    }

    @Throws(IOException::class)
    fun writeToCache(
        url: String,
        stream: InputStream,
        extension: FileExtension,
    ): File {
        // Writes under the temporary name, which findCachedFile does not look for.
        val fileName = buildCacheFileName(url, extension, true)
        val file = File(getNetworkCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1024-byte chunks until read returns -1.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                // The output is closed even when a read or write fails, and the input stream is
                // closed after it in every case.
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun zza(): Any? =
        when (kind) {
            // For kind 22, target is another TaggedDelegate whose target holds the module. Its
            // field a is used to create an update manager.
            22 -> {
                val context = ((target as TaggedDelegate).target as com.google.android.play.core.appupdate.AppUpdateModule).a
                com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context)
            }
            else -> (target as com.google.android.play.core.appupdate.AppUpdateModule).a
        }

    /**
     * Passes the value to the zzdml target after casting it to GeneratedSignals.
     */
    override fun zzb(o: Any?) {
        (target as zzdml).zza(o as com.google.android.gms.ads.nonagon.signalgeneration.GeneratedSignals?)
    }

    override fun zza(error: Throwable) {
        val callback = (target as zzdml)
        // The message may be null and is passed on as is.
        val message = error.message
        callback.zzb(message)
    }

    override fun zza(content: com.google.android.gms.ads.MediaContent?) {
        val nativeAdView = target as NativeAdView
        // Returns without doing anything when the view's b is null.
        val delegate = nativeAdView.b ?: return
        try {
            // WrappedMediaContent forwards its a, null clears the content, and any other type is only logged.
            // RemoteException is swallowed.
            when (content) {
                is WrappedMediaContent -> {
                    delegate.zzdE(content.a)
                    return
                }
                null -> {
                    delegate.zzdE(null)
                    return
                }
                else -> {
                    v6.AdsLogger.log("Use MediaContent provided by NativeAd.getMediaContent")
                    return
                }
            }
        } catch (e: RemoteException) {
            val logger = v6.AdsLogger.messages
        }
    }
}
