/*
 * Groups unrelated callback implementations in one class, and the type given to the constructor
 * decides the results of the shared flag-value and function entry points. An encoder step reads
 * characters from an encoder context, packs them four at a time as 6-bit values into three
 * codewords, and finishes with an end marker when the symbol has room for it. Attribution
 * responses are parsed and stored in shared preferences and on Tracker, and a waiting attribution
 * callback is served from them. Pending Facebook SDK calls are handed over through AppCall's
 * static state, guarded by its crash shield. The card methods expect holder.first to be a
 * CardBackgroundDrawable and holder.second to be a CardView.
 */
package app.data

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import androidx.cardview.widget.CardView
import app.splash2.Tracker
import app.support2.TaggedHolder
import app.util.StatusCallback
import card.CardBackgroundDrawable
import card.ShadowPaddingCalculator
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zznr
import com.google.android.gms.internal.measurement.zzns
import com.google.android.gms.internal.measurement.zzoe
import com.google.android.gms.internal.measurement.zzpt
import playbilling.zzji
import com.fentalix.app.ui.payment.PayActivity
import com.facebook.internal.AppCall
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import datamatrix.encoder.EncoderContext
import datamatrix.encoder.EncoderStep
import hsdp.HsdpServiceProxy
import hsdp.IHsdpService
import java.lang.reflect.Constructor
import org.json.JSONObject
import playcore.HsdpServiceConnection
import io.reactivex.functions.Function
import state.StateCallback
import com.google.android.datatransport.runtime.time.Clock

/**
 * Adapter implementing several callbacks; the behaviour of the shared ones is chosen by [type].
 */
class ModuleAdapter(
    val type: Int,
) : HsdpServiceConnection,
    androidx.profileinstaller.InstallResultCallback,
    StatusCallback,
    Clock,
    com.google.android.gms.measurement.internal.FlagValueSupplier,
    com.google.common.base.Function<Any, Any?>,
    StateCallback,
    EncoderStep,
    Function<Any, Any?> {

    /**
     * This follows the usual AIDL stub pattern. A null binder returns null. A same-process binder
     * whose local object, found by the service descriptor, implements IHsdpService is returned
     * directly. Any other binder is wrapped in a proxy that uses the same descriptor.
     */
    override fun asInterface(iBinder: IBinder?): Any? {
        val hsdpService: IInterface? = null
        if (iBinder == null) {
            return hsdpService
        }
        val queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService")
        return if (queryLocalInterface is IHsdpService) {
            queryLocalInterface
        } else {
            HsdpServiceProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService")
        }
    }

    /**
     * The result comes from a static lookup chosen by type. Types 10 and 13 narrow their value to
     * Int, and any type not listed here, such as 0, takes the default branch.
     */
    override fun zza(): Any? = when (type) {
        9  -> zznr.zzb()
        11 -> zzng.zzr()
        12 -> zzng.zzw()
        14 -> zzng.zzbc()
        15 -> zzoe.zzb()
        7  -> zzng.zza()
        8  -> zzpt.zza()
        10 -> zzng.zzam().toInt()
        13 -> zzng.zzc().toInt()
        else -> zzns.zzb()
    }

    /**
     * For type 4 the input is cast and one of its methods supplies the result. For any other type
     * the input must be a Constructor, and the result is true when at least one parameter is
     * declared as String. For example, (Context, String) gives true and (Int) gives false.
     */
    override fun apply(input: Any): Any? = when (type) {
        4 -> (input as zzji).zzM()
        else -> (input as Constructor<*>).parameterTypes.contains(String::class.java)
    }

    override fun onStatus(status: Int) {
    }

    /**
     * The value is wall-clock milliseconds, so it jumps whenever the device time is changed.
     */
    override fun getTime(): Long = System.currentTimeMillis()

    /**
     * Consumes characters from the context's current position, turning every four into three
     * codewords. After each full group, a look-ahead decides whether to continue or hand back to
     * encodation 0. The tail is closed with the value 31, and it is either written or rewound for
     * another encodation, depending on the room left in the symbol.
     */
    override fun encode(context: EncoderContext) {
        val msg = context.msg
        val codewords = context.codewords
        var buffer = StringBuilder()
        while (context.hasMoreCharacters()) {
            var c = context.currentChar.code
            // Codes 32 to 63 keep their value, and codes 64 to 94 lose 64, so '@' becomes 0 and
            // '^' becomes 30. Any other character goes to illegalCharacter.
            if (c in 32..63) {
                buffer.append(c.toChar())
            } else if (c in 64..94) {
                buffer.append((c.toChar() - 64.toChar()).toChar())
            } else {
                android.support.v4.media.session.AppHelpers.illegalCharacter(c.toChar())
            }
            context.pos++
            if (buffer.length >= 4) {
                codewords.append(encodeChunk(buffer))
                buffer.delete(0, 4)
                // stop when the look-ahead selects another encodation
                if (android.support.v4.media.session.AppHelpers.lookAheadTest(msg, context.pos, 4) != 4) {
                    // Breaking here leaves the buffer empty, so the tail below holds only the end
                    // marker.
                    context.newEncoding = 0
                    break
                }
            }
        }
        // end-of-data marker
        buffer.append(31.toChar())
        // After a normal loop the buffer holds zero to three unflushed values plus the marker, so
        // count is 1 to 4. The finally block resets newEncoding to 0 on every exit, including the
        // early returns.
        try {
            val count = buffer.length
            if (count == 0) {
                return
            }
            // When only the marker is left, the symbol is first sized for the current codewords
            // and grown by one if the remaining characters do not fit. If they fit and at most two
            // codewords are free, the marker is left out. For example, capacity 10, 8 codewords
            // used and 2 characters left returns without writing.
            if (count == 1) {
                context.updateSymbolInfo(codewords.length)
                var available = context.symbolInfo!!.dataCapacity - codewords.length
                val remaining = msg.length - context.skipAtEnd - context.pos
                if (remaining > available) {
                    context.updateSymbolInfo(codewords.length + 1)
                    available = context.symbolInfo!!.dataCapacity - codewords.length
                }
                if (remaining <= available && available <= 2) {
                    return
                }
            }
            if (count > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            // i counts the real values in the chunk. When the input is used up and i is at most 2,
            // the step starts out assuming the end of the symbol.
            val i = count - 1
            val encodedChunk = encodeChunk(buffer)
            var endOfSymbolReached = !context.hasMoreCharacters() && i <= 2
            // If a symbol sized for i more codewords still has at least three free, the chunk is
            // written after all and the symbol is resized to hold it.
            if (i <= 2) {
                context.updateSymbolInfo(codewords.length + i)
                if (context.symbolInfo!!.dataCapacity - codewords.length >= 3) {
                    context.updateSymbolInfo(codewords.length + encodedChunk.length)
                    endOfSymbolReached = false
                }
            }
            // At the end of the symbol, the last i characters are not written. symbolInfo is
            // cleared and pos moves back by i, so another encodation encodes those characters
            // again.
            if (endOfSymbolReached) {
                context.symbolInfo = null
                context.pos -= i
            } else {
                codewords.append(encodedChunk)
            }
        } finally {
            context.newEncoding = 0
        }
    }

    override fun f(code: Int, data: Any?) {
        when (code) {
            6, 7, 8 -> {
                val e = data as Throwable?
            }
        }
    }

    override fun onStateChanged(state: Int) {
    }

    /**
     * Acts only on non-empty bodies from the attribute or launch paths whose JSON has code "0" and
     * a data object, and only once Tracker has an app context; all other input returns with no
     * side effects. Errors raised inside the try, including bad JSON, are caught and logged under
     * the parse tag.
     */
    fun handleAttribution(path: String?, body: String?, skip: Boolean) {
        if (skip || path == null || body == null || body.isEmpty()) return
        val isAttr = "/w2a/v10/attribute" == path
        val isLaunch = "/w2a/v10/launch" == path
        if (!isAttr && !isLaunch) return
        try {
            val json = JSONObject(body)
            val code = json.optString("code")
            if ("0" != code) return
            val data = json.optJSONObject("data") ?: return
            val context = Tracker.appContext ?: return
            // The data object is kept in memory on Tracker as well as in the preferences written
            // below.
            Tracker.attributionData = data

            val w2aKey = data.optString("w2akey", "")
            val dtid = data.optString("dtid", "")
            val externalId = data.optString("external_id", "")

            val prefs = context.getSharedPreferences(
                "HM_SharedPreferences_Info",
                Context.MODE_PRIVATE
            )
            // w2akey and external_id are written only when non-empty, so an empty field keeps the
            // stored value, while dtid is always overwritten. apply() saves the changes
            // asynchronously.
            prefs.edit().apply {
                if (w2aKey.isNotEmpty()) putString("HM_W2a_Data", w2aKey)
                putString("HM_WEB2APP_DTID", dtid)
                if (externalId.isNotEmpty()) putString("HM_External_Id", externalId)
                putString("HM_AttributeAttempted", "1")
                putString("HM_LastAttributionPayload", data.toString())
                apply()
            }
            Tracker.log(
                "crossProcessDelivery.persisted",
                "path=$path hasW2aKey=${w2aKey.isNotEmpty()} hasExternalId=${externalId.isNotEmpty()}",
                null,
            )

            // Hand the attribution data to a pending callback once the attribute request succeeds.
            if (isAttr && "1" == prefs.getString("HM_AttributePending", "0")) {
                // The callback is read and cleared before delivery, so it receives data at most
                // once. The pending flag is reset only when a callback was found; otherwise it
                // stays "1".
                val cb = Tracker.attributionCallback
                if (cb != null) {
                    Tracker.attributionCallback = null
                    Tracker.deliverAttribution(cb, data)
                    prefs.edit().putString("HM_AttributePending", "0").apply()
                }
            }
        } catch (t: Throwable) {
            Tracker.log("crossProcessDelivery.parse", null, t)
        }
    }

    /** Replaces the shared instance and reports whether one was set before. */
    @Synchronized
    fun swapInstance(value: AppCall?): Boolean {
        // Each AppCall access is skipped while the crash shield marks AppCall as crashing, and any
        // throwable goes to the shield instead of the caller.
        val disabled = CrashShieldHandler.isObjectCrashing(AppCall::class.java)
        var previous: AppCall? = null
        if (!disabled) {
            try {
                previous = AppCall.currentPendingCall
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, AppCall::class.java)
            }
        }
        if (!CrashShieldHandler.isObjectCrashing(AppCall::class.java)) {
            try {
                // A non-null value is marked pending. A null value instead finishes the previously
                // pending call, using that call's id and request code.
                if (value != null) value.setPending() else previous?.let { AppCall.finishPendingCall(it.callId, it.requestCode) }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, AppCall::class.java)
            }
        }
        // The result reflects only the read taken before the change, so it is false whenever the
        // shield skipped that read.
        return previous != null
    }

    /**
     * holder.first must be a CardBackgroundDrawable; any other value fails the cast.
     */
    fun getCardBackground(holder: TaggedHolder): CardBackgroundDrawable {
        return holder.first as CardBackgroundDrawable
    }

    fun setCardRadius(holder: TaggedHolder, radius: Float) {
        val background = getCardBackground(holder)
        val useCompatPadding = (holder.second as CardView).useCompatPadding
        val preventCornerOverlap = (holder.second as CardView).preventCornerOverlap
        // The drawable is changed, re-bounded and redrawn only when the radius or one of the two
        // CardView flags differs, but padding is reapplied in every case.
        if (radius != background.radius || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.radius = radius
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        applyCardPadding(holder)
    }

    fun applyCardPadding(holder: TaggedHolder) {
        // Without compat padding, no shadow space is reserved and all four paddings become zero.
        if (!(holder.second as CardView).useCompatPadding) {
            holder.setCardPadding(0, 0, 0, 0)
            return
        }
        val maxRadius = getCardBackground(holder).radius
        val elevation = getCardBackground(holder).elevation
        val cv = holder.second as CardView
        // Both values are rounded up to whole pixels, so 3.2 becomes 4. Left and right share the
        // horizontal value, and top and bottom share the vertical one.
        val horizontal = Math.ceil(
            ShadowPaddingCalculator.calculateHorizontalPadding(
                maxRadius,
                elevation,
                cv.preventCornerOverlap,
            ).toDouble()
        ).toInt()
        val vertical = Math.ceil(
            ShadowPaddingCalculator.calculateVerticalPadding(
                maxRadius,
                elevation,
                cv.preventCornerOverlap,
            ).toDouble()
        ).toInt()
        holder.setCardPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ModuleAdapter? = null

        /** Packs up to four 6-bit values of [buffer] into up to three characters. */
        @JvmStatic
        fun encodeChunk(buffer: StringBuilder): String {
            // The values fill a 24-bit number, first value in the top six bits and missing ones as
            // 0. One value yields one character, two yield two, and three or four yield three. An
            // empty buffer throws.
            val count = buffer.length
            if (count == 0) throw IllegalStateException("StringBuilder must not be empty")
            val value = (buffer[0].code shl 18) + ((if (count >= 2) buffer[1].code else 0) shl 12) +
                ((if (count >= 3) buffer[2].code else 0) shl 6) + (if (count >= 4) buffer[3].code else 0)
            val c1 = (value shr 16 and 255).toChar()
            val c2 = (value shr 8 and 255).toChar()
            val c3 = (value and 255).toChar()

            val result = StringBuilder(3)
            result.append(c1)
            if (count >= 2) result.append(c2)
            if (count >= 3) result.append(c3)
            return result.toString()
        }

        @JvmStatic
        fun createPayIntent(
            context: android.content.Context,
            source: String? = null,
            sourcePage: String,
            autoBack: Boolean = false,
            refresh: Boolean = true,
        ): Intent {
            // source is added only when given, so the extra is absent rather than null. autoBack
            // defaults to false and refresh to true.
            return Intent(context, PayActivity::class.java).apply {
                putExtra("auto_back", autoBack)
                if (source != null) putExtra("source", source)
                putExtra("refresh", refresh)
                putExtra("source_page", sourcePage)
            }
        }
    }
}
