/*
 * One class serves several unrelated jobs. The constructor that is chosen decides what the untyped
 * client field holds, and each method casts client to the type it expects, so calling a method on
 * an instance built by a different constructor fails with a ClassCastException. The busy flag is
 * reused in the same way: it is a re-entry guard in refreshPackages and release, a first-item
 * marker in visit, the fallback answer in isRtl, a skip flag in logEvent, and an extra output
 * value in getEventValues. refreshPackages requests the package list and blocks until
 * parsePackageList has stored the enable flag, then rebuilds FileIndexer's index when that flag is
 * 1.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.android.datatransport.Transport
import com.bumptech.glide.load.engine.ResourceRecyclerCallback
import com.google.android.datatransport.Priority
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.gms.internal.playcore_hsdp.zzg
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import com.elritix.compontent.jsbridge.offline.net.OfflineNetClient
import com.elritix.compontent.jsbridge.offline.util.OfflineUtils
import app.filecache.FileIndexer
import app.filecache.AppPaths
import items.ItemSink
import items.ItemVisitor
import com.google.android.datatransport.Event
import unlocked.ResultMapper
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import bidi.BidiDetector

class OfflineManager : zzg, ItemVisitor {
    companion object {
        /**
         * Returns the parsed packages only when code is 200 and returns null for any other code. A
         * missing code, desc or data key throws JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePackageList(manager: OfflineManager, response: String): ArrayList<*>? {
            val json = JSONObject(response)
            val code = json.getInt("code")
            json.getString("desc")

            return if (code == 200) {
                val data2 = json.getJSONObject("data")
                // Packages
                val enable = data2.getInt("enable")
                val items = data2.getJSONArray("items")
                val editor: SharedPreferences.Editor = OfflineUtils.getPreferences().edit()
                editor.putInt("package_enable", enable)
                // commit stores the value before it returns, so package_enable is already set when
                // refreshPackages reads it after the latch is released.
                editor.commit()
                OfflineUtils.parsePackages(items, false)
            } else {
                null
            }
        }
    }

    @JvmField
    var client: Any? = null

    @JvmField
    var busy = false

    constructor(client: Any?, busy: Boolean) {
        this.client = client
        this.busy = busy
    }

    /**
     * Mode 8 wraps a new OfflineNetClient in another one for refreshPackages; every other mode
     * builds a main-looper Handler for release.
     */
    constructor(mode: Int) {
        when (mode) {
            8 -> {
                val inner = OfflineNetClient()
                client = OfflineNetClient(inner)
            }

            else -> client = Handler(Looper.getMainLooper(), ResourceRecyclerCallback(0))
        }
    }

    constructor(busy: Boolean, event: androidx.work.impl.ConversionEvent) {
        this.busy = busy
        this.client = event
    }

    constructor(detector: BidiDetector, busy: Boolean) {
        this.client = detector
        this.busy = busy
    }

    constructor()

    /**
     * Appends value to the StringBuilder in client with ", " between items. busy must be true
     * before the first call so that the first value gets no separator; for example, 1, 2, 3
     * produce "1, 2, 3".
     */
    override fun visit(item: ItemSink, value: Int) {
        val builder = client as StringBuilder
        if (busy) {
            busy = false
        } else {
            builder.append(", ")
        }
        builder.append(value)
    }

    /**
     * Returns false at once while a refresh is running. Otherwise it blocks the calling thread,
     * with no timeout, until the callback counts down the latch.
     */
    fun refreshPackages(): Boolean {
        if (busy) {
            return false
        }
        busy = true

        val result = Ref.BooleanRef()
        val latch = CountDownLatch(1)
        val netClient = client as OfflineNetClient
        // The result is true only for a non-null body that parsePackageList turns into a non-null
        // list. countDown runs in finally, so the waiting thread is released even when parsing
        // throws.
        val callback = OfflineNetClient.Callback { body -> try { result.element = body != null && parsePackageList(this, body) != null } finally { latch.countDown() } }
        // Fetch the available packages list from remote
        (netClient.delegate as OfflineNetClient).request(
            AppPaths.BASE_URL + "v1/offline_package.top_resource",
            callback
        )
        // Blocks until the callback counts the latch down
        try {
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            // Setting the interrupt flag again keeps the interruption visible to callers, and
            // clearing busy keeps later refreshes possible.
            Thread.currentThread().interrupt()
            busy = false
            return false
        }

        // The index is cleared even when the request failed. It is rebuilt from the root directory
        // only when the stored package_enable is 1.
        FileIndexer.fileIndex.clear()

        if (OfflineUtils.getPreferences().getInt("package_enable", 0) == 1) {
            System.currentTimeMillis()
            FileIndexer.indexFiles(File(AppPaths.getRootDirPath()))
            System.currentTimeMillis()
        }
        busy = false
        return result.element
    }

    fun isBusy(): Boolean {
        return busy
    }

    /**
     * Scans the first length characters and takes the answer from the first one with a strong,
     * embedding or override direction. For "12 abc", the digits and the space leave the state at 2
     * and 'a' sets it to 1, so the result is false. When no such character is found, or client is
     * null, busy is returned.
     */
    fun isRtl(text: CharSequence?, length: Int): Boolean {
        // A length of 0 skips the loop and returns busy, and a length greater than the text
        // throws.
        if (text == null || length < 0 || text.length - length < 0) {
            throw IllegalArgumentException()
        }
        val detector = client as BidiDetector?
        if (detector == null) {
            return isBusy()
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet determined
        var state = 2
        var i = 0
        while (i < length && state == 2) {
            state = when (Character.getDirectionality(text[i])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> 0
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            i++
        }
        return when (state) {
            0 -> true
            1 -> false
            else -> isBusy()
        }
    }

    /**
     * Recycles the resource at once unless a recycle is already running or deferred is set; in
     * either of those cases it posts message 1 to the Handler in client. Because the method is
     * synchronized, busy only guards re-entry from the same thread, such as a recycle that
     * releases another resource.
     */
    @Synchronized
    fun release(resource: com.bumptech.glide.load.engine.Resource<*>, deferred: Boolean) {
        if (!busy && !deferred) {
            busy = true
            resource.recycle()
            busy = false
        } else {
            (client as Handler).obtainMessage(1, resource).sendToTarget()
        }
    }

    /**
     * Copies the ConversionEvent's fields into a map and returns nine values in a fixed order. The
     * content IDs appear as a JSON array string, or as an empty string when there are none,
     * followed by busy and "false" as strings.
     */
    fun getEventValues(): List<Any?> {
        val event = client as androidx.work.impl.ConversionEvent
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["po_id"] = event.b as String?
        map["event_id"] = event.c as String?
        map["event_name"] = event.d as String?
        map["currency"] = event.e as String?
        map["value"] = event.f as String?
        map["content_type"] = event.g as String?
        val contentIds = event.h as List<*>
        map["content_ids"] = if (contentIds.isEmpty()) Collections.EMPTY_LIST else contentIds
        map["event_time"] = event.i as String?
        val values = Collections.unmodifiableMap(map)
        val ids = values["content_ids"] as List<*>?
        var contentIdsJson = ""
        if (ids != null && !ids.isEmpty()) {
            try {
                contentIdsJson = JSONArray(ids).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return Arrays.asList<Any?>(
            values["event_id"], values["event_name"], values["value"], values["currency"],
            values["event_time"], values["po_id"], contentIdsJson, busy.toString(), false.toString()
        )
    }

    /**
     * Skips scheduling while busy is true. Otherwise it wraps entry in an Event and schedules it
     * on the Transport in client, logging instead of throwing on any failure, including a client
     * of another type.
     */
    fun logEvent(entry: zzji) {
        if (busy) {
            zze.zzl("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        try {
            (client as Transport<zzji>).schedule(Event.ofData(entry), ResultMapper(4))
        } catch (e: Throwable) {
            zze.zzl("BillingLogger", "logging failed.")
        }
    }

    override fun zza(): Any? {
        return HsdpDeepLinkServiceFactory.`_lambda$createInternal$0`(client as Context?, busy)
    }
}
