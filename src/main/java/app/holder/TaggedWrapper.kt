/*
 * Holds one untyped `target` and a fixed integer `kind`, and each interface method casts target to
 * the type it works on, so a given instance is usable only for the callbacks that match its
 * target. The constructors choose that target. A bare kind goes through initialTarget (a map, an
 * LRU cache, an EAN-13 writer, a set or null), while the other constructors store a Facebook
 * dialog Uri, an ApiService proxy or a WorkDatabase with their own kinds. Over a
 * ByteArrayOutputStream target, the write methods together emit tag, length and content bytes in
 * order, and SubStream instances reuse them. Over a LinkedHashMap target, putBundleValue fills the
 * map and buildMapData then wraps it in work Data.
 */
package app.holder

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.Data
import androidx.work.impl.WorkDatabase
import app.db.migrations.AppHelper
import app.framework.common.ui.reader_group.ReaderSettingsListener
import asn1.Encodable
import asn1.EncoderStream
import asn1.Primitive
import asn1.SubStream
import app.provider3.ServiceLocator
import com.google.zxing.common.BitMatrix
import com.bumptech.glide.util.LruCache
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.facebook.internal.GamingAction
import com.facebook.FacebookSdk
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks
import com.google.android.gms.internal.ads.zzbmj
import com.google.android.gms.internal.ads.zzhcf
import com.google.android.gms.internal.ads.zzhcy
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zze
import com.google.android.material.appbar.AppBarLayout
import com.google.common.base.Function
import com.google.common.cache.LoadingCache
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashRecordTask
import com.google.firebase.crashlytics.internal.common.TaskWaiter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.dialog.CommentSentListener
import com.fentalix.app.ui.reader.ReaderSettingView
import continuation.CallableContinuation
import core.Callback
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.material.resources.CancelableFontCallback.ApplyFont
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import app.model.Comment
import result.ResultCallback
import app.network.ApiService
import app.reader.style.ThemeProvider
import app.ui.adapter.OnRadioCheckedListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.text.RequestInfoHelpers
import elritix.io.component.widget.RadioGroupLayout

/**
 * kind never changes after construction; among these methods only onApplyWindowInsets reads it,
 * treating 1 as AppBarLayout and any other value as CoordinatorLayout.
 */
open class TaggedWrapper(@JvmField var target: Any?, @JvmField val kind: Int) : OnApplyWindowInsetsListener, ApplyFont, ResultCallback, AdViewParentApi, zzbmj, zzhcf, SignOutCallbacks, Callback, Function<Any?, Any?>, Writer, CommentSentListener, OnRadioCheckedListener, app.ui.ScrollListener {

    companion object {
        @Volatile
        @JvmField
        var sharedInstance: TaggedWrapper? = null

        /**
         * A null bundle is replaced by an empty one, so the built Uri never receives null
         * parameters.
         */
        private fun buildDialogUri(action: String, bundle: Bundle?): Uri {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            val actions = GamingAction.values()
            val rawValues = ArrayList<String>(actions.size)
            for (gamingAction in actions) {
                rawValues.add(gamingAction.rawValue)
            }
            // Only actions that are a GamingAction raw value use the "fb.gg" host. Anything else
            // goes to the default host with the Graph API version prefixed to the path.
            if (rawValues.contains(action)) {
                return com.facebook.internal.Utility.buildUri(String.format("%s", *arrayOf<Any>("fb.gg")), "/dialog/$action", bundle)
            }
            return com.facebook.internal.Utility.buildUri(com.facebook.internal.ServerProtocol.getDialogAuthority(), FacebookSdk.getGraphApiVersion() + "/dialog/" + action, bundle)
        }

        /**
         * Picks the starting target for the kind-only constructor. Kind 7 gives null, so every
         * casting method fails until target is assigned. Any kind not listed gets an empty
         * HashSet.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                7 -> null
                9 -> LinkedHashMap<Any, Any>()
                11 -> LruCache<Any, Any>(500L)
                16 -> {
                    HashMap<Any, Any>()
                    HashMap<Any, Any>()
                }
                // Kind 27 is the target that both encode overloads expect.
                27 -> com.google.zxing.oned.EAN13Writer()
                else -> HashSet<Any>()
            }
        }
    }

    /**
     * flag is not stored; the target starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * target must be the LinkedHashMap filled through putBundleValue, so its values are already
     * normalised to the types the Data constructor receives.
     */
    fun buildMapData(): Data {
        val data = Data(target as LinkedHashMap<String, Any?>)
        RequestInfoHelpers.dataToBytes(data)
        return data
    }

    /**
     * The key is forced non-null, so a null key throws before the cache is consulted; getUnchecked
     * loads missing entries through the cache's loader.
     */
    override fun apply(key: Any?): Any? {
        return (target as LoadingCache<Any, Any>).getUnchecked(key!!)
    }

    /**
     * Opens a sub-stream over the same output stream, passing 0 where openNestedStream passes 1.
     */
    open fun openStream(): SubStream {
        return SubStream(target as ByteArrayOutputStream, 0)
    }

    override fun onCommentSent(bookId: Int, commentId: Int, commentContent: String, scoreReason: String) {
        // The score is refreshed with the fragment's own bookId string, parsed to an Int and
        // falling back to 0 when it is not numeric.
        val commentFragment = target as CommentFragment
        (commentFragment.detailViewModel as BookScoreViewModel).fetchScore(commentFragment.bookId.toIntOrNull() ?: 0)
        // Inserted at position 0, so the new comment appears first without reloading the list.
        commentFragment.commentAdapter.addData(0, Comment(
                scoreReason,
                commentContent,
                ServiceLocator.getUserId(),
                ServiceLocator.getUserName(),
                ServiceLocator.getCountryCode(),
                commentFragment.enabledFlag,
                ""))
        // The count is incremented before the text is updated, so a fragment showing 4 comments
        // shows 5 afterwards.
        commentFragment.commentCount += 1
        commentFragment.updateCommentCountText()
    }

    /**
     * Stores the proxy created by AppHelper as the target, with kind 12.
     */
    constructor(appHelper: AppHelper) : this(appHelper.createApiProxy(ApiService::class.java) as ApiService, 12)

    override fun onCheckedChanged(group: RadioGroupLayout?, checkedId: Int) {
        val readerSettingView = target as ReaderSettingView
        val fontSmallView = readerSettingView.fontSmallImageView
        val fontBigView = readerSettingView.fontBigImageView
        val themeId = readerSettingView.themeChecked.getValue(checkedId)
        // Without a settings listener only the setting panel's own icons, selection states and
        // divider change; the reader layout keeps its old style.
        readerSettingView.settingChangeListener?.also {
            (it as ReaderSettingsListener).apply {
                val style = ThemeProvider.create(themeId)
                fragment.binding.readerSettingView.setNightTheme(style.isNightMode())
                val config = fragment.readerLayout().settings
                // The day style (fontName, kept as "restoreTheme") is written only on a day-to-night
                // switch. Moving from one night style to another keeps the day style recorded earlier.
                if (style.isNightMode() && !config.config.isNightMode()) {
                    config.fontName = config.config.themeName()
                }
                // Assigned only after the check above, which needs the previous style to tell
                // whether this is a day-to-night switch.
                config.config = style
                // mark the style as changed
                config.pendingChanges = config.pendingChanges or 8
                // Dispatch runs after the pending bit is set, so listeners see the style change;
                // the background and outline below then read the updated config.
                fragment.readerLayout().settings.dispatchChanges()
                fragment.binding.readerSettingView.background =
                    fragment.readerLayout().settings.config.backgroundDrawable(fragment.requireContext(), true)
                fragment.binding.readerSettingOutline.setBackgroundResource(
                    if (fragment.readerLayout().settings.config.isNightMode())
                        R.drawable.background_reader_outline_night
                    else
                        R.drawable.background_reader_outline_normal
                )
                fragment.applyToolbarTheme()
            }
        }
        // Everything from here depends only on whether themeId equals the literal "night_theme",
        // not on the style's isNightMode().
        if (themeId == "night_theme") {
            fontBigView.setImageResource(R.drawable.ic_reader_font_big_white)
            fontSmallView.setImageResource(R.drawable.ic_reader_font_small_white)
        } else {
            fontBigView.setImageResource(R.drawable.ic_reader_font_big)
            fontSmallView.setImageResource(R.drawable.ic_reader_font_small)
        }
        readerSettingView.progressTextView.isSelected = themeId == "night_theme"
        readerSettingView.catalogView.isSelected = themeId == "night_theme"
        readerSettingView.modeView.isSelected = themeId == "night_theme"
        readerSettingView.displayView.isSelected = themeId == "night_theme"
        readerSettingView.sendCommentsView.isSelected = themeId == "night_theme"
        readerSettingView.previousTextView.isSelected = themeId == "night_theme"
        readerSettingView.nextTextView.isSelected = themeId == "night_theme"
        readerSettingView.brightnessLabel.isSelected = themeId == "night_theme"
        readerSettingView.themeLabel.isSelected = themeId == "night_theme"
        readerSettingView.fontLabel.isSelected = themeId == "night_theme"
        readerSettingView.fontStyleView.isSelected = themeId == "night_theme"
        readerSettingView.lineLabel.isSelected = themeId == "night_theme"
        readerSettingView.animationLabel.isSelected = themeId == "night_theme"
        readerSettingView.fontSystemView.isSelected = themeId == "night_theme"
        readerSettingView.fontLatoView.isSelected = themeId == "night_theme"
        readerSettingView.fontLibreView.isSelected = themeId == "night_theme"
        readerSettingView.setFontProgress(themeId)
        readerSettingView.autoSlowView.isSelected = themeId == "night_theme"
        readerSettingView.autoFastView.isSelected = themeId == "night_theme"
        readerSettingView.autoExitView.isSelected = themeId == "night_theme"
        val v = readerSettingView.divider
        val themeStyle = if (themeId == "night_theme") "#1AFFFFFF" else "#0D333333"
        v.setBackgroundColor(Color.parseColor(themeStyle))

    }

    /**
     * Reads the billing response code from the returned data and reports it, together with the
     * result extras, to the ResultReceiver passed in the launching intent, if there is one. A log
     * line is written when the activity result is not RESULT_OK (-1) or the response code is not
     * 0. The activity finishes in every case.
     */
    override fun onOfferResult(output: Any?) {

        val proxyBillingActivity = target as ProxyBillingActivityV2
        val result = output as ActivityResult
        val responseCode: Int
        responseCode = zze.zzf(result.data, "ProxyBillingActivityV2").responseCode
        val resultReceiver = proxyBillingActivity.intent.getParcelableExtra<android.os.ResultReceiver>("alternative_billing_only_dialog_result_receiver")
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, result.data?.extras)
        }
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + result.resultCode + " and billing's responseCode: " + responseCode)
        }
        proxyBillingActivity.finish()
    }

    override fun apply(typeface: Typeface?) {
        (target as com.google.android.material.internal.CollapsingTextHelper).setCollapsedTypeface(typeface)
    }

    /**
     * The declared return type shows that SubStream is a TaggedWrapper, so the nested stream
     * offers these same write methods.
     */
    open fun openNestedStream(): TaggedWrapper {
        return SubStream(target as ByteArrayOutputStream, 1)
    }

    /**
     * Runs while holding the controller's lock, so concurrent crash reports on this controller are
     * recorded one at a time.
     */
    fun cacheCrashReport(settingsProvider: com.google.firebase.crashlytics.internal.settings.CrashSettings, thread: Thread, th: Throwable?) {
        val controller = target as com.google.firebase.crashlytics.internal.common.CrashController
        synchronized(controller) {
            Objects.toString(th)
            thread.name
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.e.a
            val crashTask = CrashRecordTask(controller, currentTimeMillis, th, thread, settingsProvider)
            // The append happens under worker.b, and each new task continues from the previous
            // tail held in worker.c before becoming the new tail; this keeps crash records running
            // in submission order on worker.a.
            val chained = synchronized(worker.b) {
                worker.c.continueWithTask(worker.a, CallableContinuation(crashTask, 23)).also { worker.c = it }
            }
            // The wait blocks while the controller's lock is held. Any exception from the wait or
            // the task is swallowed, so the caller goes on either way.
            try {
                TaskWaiter.awaitTask(chained)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Boxed Boolean, Byte, Int, Long, Float and Double values, Strings, and arrays of those types
     * are stored as they are; null is stored as null. Primitive arrays are copied into boxed
     * arrays, so IntArray [1, 2] is stored as Array<Int> [1, 2]. Anything else, such as a List, a
     * Short or a CharArray, throws IllegalArgumentException naming the key.
     */
    fun putBundleValue(key: String, value: Any?) {
        fun convertArray(array: Any): Array<*> {
            return when (array) {
                is BooleanArray -> {
                    return Array(array.size, array::get)
                }

                is ByteArray -> {
                    return Array(array.size, array::get)
                }

                is IntArray -> {
                    return Array(array.size, array::get)
                }

                is LongArray -> {
                    return Array(array.size, array::get)
                }

                is FloatArray -> {
                    return Array(array.size, array::get)
                }

                is DoubleArray -> {
                    return Array(array.size, array::get)
                }

                else ->
                    throw IllegalArgumentException("Key $key has invalid type ${array::class}")
            }
        }

        (target as LinkedHashMap<String, Any?>)[key] = if (value != null) {
            when (value::class) {
                Boolean::class, Byte::class, Int::class, Long::class, Float::class,
                Double::class, String::class, Array<Boolean>::class, Array<Byte>::class,
                Array<Int>::class, Array<Long>::class, Array<Float>::class, Array<Double>::class,
                Array<String>::class -> value
                else -> convertArray(value)
            }
        } else value
    }

    /**
     * Entries are added in the map's iteration order. If one value throws, the entries stored
     * before it stay in the target map.
     */
    fun putAllValues(values: HashMap<String, Any?>) {
        values.forEach {
            putBundleValue(it.key, it.value)
        }
    }

    override fun encode(contents: String?, format: BarcodeFormat?, width: Int, height: Int): BitMatrix =
        encode(contents, format, width, height, null)

    /**
     * Accepts only UPC-A and encodes it as EAN-13 by prefixing "0", so "012345678905" is encoded
     * as "0012345678905". The hints are passed through unchanged, and target must be the writer
     * created for kind 27.
     */
    override fun encode(contents: String?, format: BarcodeFormat?, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix {
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        } else {
            return (target as com.google.zxing.oned.EAN13Writer).encode("0$contents", BarcodeFormat.EAN_13, width, height, hints)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // The AppBarLayout receives the insets only when it fits system windows, otherwise
            // null. The insets are always returned unconsumed.
            1 -> {
                val appBarLayout = target as AppBarLayout
                var newTopInset: WindowInsetsCompat? = null
                if (appBarLayout.fitsSystemWindows) {
                    newTopInset = insets
                }
                com.google.android.material.appbar.AppBarLayoutInsets.onWindowInsetChanged(appBarLayout, newTopInset)
                return insets

            }
            else -> {
                val coordinatorLayout = target as CoordinatorLayout
                // Nothing is applied or laid out again when the insets equal the last ones seen;
                // Objects.equals also covers a null lastWindowInsets.
                if (!Objects.equals(coordinatorLayout.lastWindowInsets, insets)) {
                    androidx.coordinatorlayout.widget.CoordinatorLayoutInsets.setWindowInsets(coordinatorLayout, insets)
                    if (!insets.isConsumed) {
                        val count = coordinatorLayout.childCount
                        var index = 0
                        while (index < count) {
                            val child = coordinatorLayout.getChildAt(index)
                            if (child.fitsSystemWindows && (child.layoutParams as LayoutParams).behavior != null && insets.isConsumed) {
                                break
                            } else {
                                index += 1
                            }
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
        }
    }

    /**
     * Empty lists are rejected. Product types are compared with "play_pass_subs" left out, so
     * [subs, play_pass_subs] passes while [subs, inapp] throws. On success target is replaced by
     * the result of zzco.zzk(list).
     */
    fun validateProducts(list: List<com.android.billingclient.api.QueryProductDetailsParams.Product>) {
        if (list.isEmpty()) throw IllegalArgumentException("Product list cannot be empty.")
        val productType1 = HashSet<String?>()
        list.forEach {
            if ("play_pass_subs" != it.zzb()) {
                productType1.add(it.zzb())
            }
        }
        if (productType1.size > 1) throw IllegalArgumentException("All products should be of the same product type.")
        target = com.google.android.gms.internal.play_billing.zzco.zzk(list)
    }

    /**
     * ByteArrayOutputStream keeps only the low 8 bits of b.
     */
    @Throws(IOException::class)
    open fun writeByte(b: Int) {
        (target as ByteArrayOutputStream).write(b)
    }

    /**
     * The order tag, then length, then content is what makes the bytes readable back. Tag 0x04
     * with 3 bytes b1 b2 b3 gives 04 03 b1 b2 b3.
     */
    @Throws(IOException::class)
    open fun writeTagWithBytes(tag: Int, bytes: ByteArray) {
        writeByte(tag)
        writeLength(bytes.size)
        (target as ByteArrayOutputStream).write(bytes)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        AdView.`access$001`(target as AdView, newConfig)
    }

    /**
     * definiteLength is set before encodeTo, so the whole encoding of the primitive uses definite
     * lengths.
     */
    @Throws(IOException::class)
    open fun writeMessage(encodable: Primitive) {
        val asn1OutputStream = EncoderStream((target as ByteArrayOutputStream), 4)
        asn1OutputStream.definiteLength = true
        encodable.encodeTo(asn1OutputStream)
    }

    /**
     * Lengths up to 127 take one byte. Longer ones write 0x80 plus the count of length bytes, then
     * the length big-endian: 300 shifts to 1 and then 0, so size is 2 and the bytes are 82 01 2C.
     * A negative length fails the first test and writes only its low byte.
     */
    @Throws(IOException::class)
    open fun writeLength(length: Int) {
        if (length > 127) {
            var size = 1
            var `val` = length
            while (true) {
                `val` = `val` ushr 8
                if (`val` == 0) {
                    break
                } else {
                    size += 1
                }
            }
            writeByte((size or 0x80).toByte().toInt())
            var i = (size - 1) * 8
            while (i >= 0) {
                writeByte((length shr i).toByte().toInt())
                i -= 8
            }
        } else {
            writeByte(length.toByte().toInt())
        }
    }

    /**
     * A null argument throws IOException. Otherwise the primitive form encodes itself into this
     * writer.
     */
    @Throws(IOException::class)
    open fun writeEncodable(encodable: Encodable?) {
        encodable?.let {
            it.toPrimitive().encodeTo(this)
        } ?: run {
            throw IOException("null object detected")
        }
    }

    /**
     * Values below 31 share one byte with tag. Larger values set all five low bits of the first
     * byte (0x1f) and then follow in base-128 with the high bit on every byte except the last. 200
     * gives 0x1f|tag, 0x81, 0x48, and 40 gives 0x1f|tag, 0x28. The multi-byte form writes to the
     * stream directly, not through the overridable writeByte.
     */
    @Throws(IOException::class)
    open fun writeTagAndLength(tag: Int, length: Int) {
        if (length < 31) {
            writeByte(tag or length)
        } else {
            writeByte(tag or 0x1f)
            if (length < 128) {
                writeByte(length)
            } else {
                val stack = ByteArray(5)
                var pos = 4
                stack[pos--] = (length and 0x7F).toByte()
                var tmp: Int = length
                do {
                    tmp = tmp shr 7
                    stack[pos--] = (tmp and 0x7F or 0x80).toByte()
                } while (tmp > 127)
                (target as ByteArrayOutputStream).write(stack, pos + 1, 4 - pos)
            }
        }
    }

    /**
     * Requests signals for the BANNER format name with an empty Bundle. A NullPointerException
     * thrown while building the request is caught and given to zzhcy.zzc, whose future is returned
     * instead.
     */
    override fun zza(): ListenableFuture<Any?> {
        val signalGenerator = target as com.google.android.gms.ads.nonagon.signalgeneration.SignalGenerator
        try {
            return signalGenerator.U(signalGenerator.b, null, AdFormat.BANNER.name, null, null, Bundle()).zza()
        } catch (e: NullPointerException) {
            return zzhcy.zzc(e)
        }
    }

    /**
     * The dialog Uri built from action and bundle becomes the target, with kind 18.
     */
    constructor(action: String, bundle: Bundle?) : this(buildDialogUri(action, bundle), 18)

    /**
     * A null scale type or a null delegate leaves the view unchanged.
     */
    override fun zza(scaleType: ImageView.ScaleType?) {
        try {
            (target as NativeAdView).b?.also {
                if (scaleType != null)
                    it.zzdC(ObjectWrapper.wrap(scaleType))
            }
        } catch (e: RemoteException) {
            // the delegate could not be reached; the scale type is left unchanged
        }
    }

    /**
     * Stores the database as the target, with kind 10.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 10)

    /**
     * The target comes from initialTarget, so kind also selects the starting object.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind)


    /** The client was signed out: its connection disconnects on the main thread (TaskRunner kind 19). */
    override fun onSignOutComplete() {
        // A new Handler is created on each call. The runnable runs later on the main thread, after
        // this method has returned.
        android.os.Handler(android.os.Looper.getMainLooper()).post(app.runner.TaskRunner(this))
    }
}
