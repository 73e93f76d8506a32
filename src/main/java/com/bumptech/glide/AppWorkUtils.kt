/*
 * Gathers static helpers used across the app. It builds and enqueues WorkManager one-time requests
 * for the app's background workers, builds Play Store intents and URIs, maps digest names to ASN.1
 * algorithm identifiers and back to Spongy Castle digests, parses HTTP status lines, and sets
 * launcher badge counts per device maker. Most helpers read the shared workManager field, so it
 * must be assigned before any enqueue or query call runs; reading a lateinit field earlier throws
 * UninitializedPropertyAccessException. Unique work names and tags are mostly the worker's class
 * name as a string, and createWorkRequest maps those same strings back to worker classes.
 */
package com.bumptech.glide

import helpers.BundleBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.webkit.WebViewFeature
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.internal.ads.zzbld
import com.google.android.gms.internal.ads.zzcgj
import com.google.android.gms.internal.ads.zzcgm
import group.deny.app.data.worker.AdCovertWorker
import group.deny.app.data.worker.AddToBookshelfWorker
import group.deny.app.data.worker.AsyncUserPreferenceWorker
import group.deny.app.data.worker.BookClickWorker
import group.deny.app.data.worker.BookExposeWorker
import group.deny.app.data.worker.BookHistoryPullWorker
import group.deny.app.data.worker.BookHistoryPushWorker
import group.deny.app.data.worker.BookshelfPullWorker
import group.deny.app.data.worker.BookshelfPushWorker
import group.deny.app.data.worker.DownloadBookWorker
import group.deny.app.data.worker.FinishBenefitsWorker
import group.deny.app.data.worker.GetVipDailyRewardsWorker
import group.deny.app.data.worker.GetVipDailyRewardsWorkerFox
import group.deny.app.data.worker.H5OfflineCheckWorker
import group.deny.app.data.worker.InitBookshelfWorker
import group.deny.app.data.worker.NewUserRecommendWorker
import group.deny.app.data.worker.PersonalizedBookExposeWorker
import group.deny.app.data.worker.PushRegisterWorker
import group.deny.app.data.worker.ReaderRewardSwitchWorker
import group.deny.app.data.worker.ReadingReportWorker
import group.deny.app.data.worker.SavePersonalizedSelectTagWorker
import group.deny.app.data.worker.SaveUserPrefersWorker
import group.deny.app.data.worker.ShieldChapterWorker
import group.deny.app.data.worker.SplashActWorker
import group.deny.app.data.worker.UuidLoginWorker
import group.deny.common.BindAppIdWorker
import java.net.ProtocolException
import java.util.Collections
import java.util.UUID
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import org.spongycastle.asn1.DERNull
import org.spongycastle.asn1.nist.NISTObjectIdentifiers
import org.spongycastle.asn1.oiw.OIWObjectIdentifiers
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.crypto.Digest
import org.spongycastle.crypto.digests.SHA1Digest
import org.spongycastle.crypto.digests.SHA224Digest
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.digests.SHA384Digest
import org.spongycastle.crypto.digests.SHA512Digest

abstract class AppWorkUtils {

    companion object {

        /**
         * Shared WorkManager used by every enqueue and query helper below; it has no value until
         * set from outside.
         */
        lateinit var workManager: WorkManager

        /**
         * Builds a VIEW intent for the Play Store app aimed at the /d URI from buildPlayStoreUri,
         * marked as an overlay and carrying the caller id. Pinning the package with setPackage
         * means only com.android.vending can resolve it, not a browser or other app that handles
         * https links.
         */
        @JvmStatic
        fun createPlayStoreOverlayIntent(pId: String, referrer: String, callerId: String, params: HashMap<String, String>): Intent {
            val uri = buildPlayStoreUri(pId, referrer, params)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            intent.putExtra("overlay", true)
            intent.putExtra("callerId", callerId)
            intent.putExtra("hsdp_caller_source", "hpoa")
            return intent
        }

        /**
         * Produces play.google.com/d with id and referrer, followed by the other entries of
         * params. For example, pId "a.b", referrer "r" and params {id: "x", utm: "y"} give
         * d?id=a.b&referrer=r&utm=y. HashMap iteration order is not fixed, so extra parameters may
         * appear in any order.
         */
        @JvmStatic
        fun buildPlayStoreUri(pId: String, referrer: String, params: HashMap<String, String>): Uri {
            val builder = Uri.Builder()
                    .scheme("https")
                    .authority("play.google.com")
                    .path("d")
                    .appendQueryParameter("id", pId)
                    .appendQueryParameter("referrer", referrer)
            for ((key, value) in params) {
                // Entries keyed id or referrer are dropped so the explicit arguments are never
                // duplicated in the query.
                if ("id" != key && "referrer" != key) {
                    builder.appendQueryParameter(key, value)
                }
            }
            return builder.build()
        }

        /**
         * Enqueues BindAppIdWorker as unique work named after the worker, with no input data.
         * Under WorkManager's rules, the REPLACE policy cancels any unfinished request with the
         * same name and runs this one instead.
         */
        @JvmStatic
        fun enqueueBindAppIdWorker() {
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("BindAppIdWorker", null, workManager, "BindAppIdWorker", ExistingWorkPolicy.REPLACE)
        }

        /**
         * Maps a worker's class name to a one-time request for that class, tagged with the same
         * string so getWorkInfosByTag can find it. The branches built inline attach data as input
         * and need it non-null, since data!! throws NullPointerException on null. The branches
         * that go through SharedHelpers.taggedWorkRequest do not use data. Any name not listed
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun createWorkRequest(tag: String, data: Data?): OneTimeWorkRequest {
            return when (tag) {
                "SaveUserPrefersWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(SaveUserPrefersWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "UuidLoginWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(UuidLoginWorker::class.java, tag)
                "ReaderRewardSwitchWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(ReaderRewardSwitchWorker::class.java, tag)
                "BindAppIdWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(BindAppIdWorker::class.java, tag)
                "NewUserRecommendWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(NewUserRecommendWorker::class.java, tag)
                "PushRegisterWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(PushRegisterWorker::class.java, tag)
                "BookExposeWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(BookExposeWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "ShieldChapterWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(ShieldChapterWorker::class.java, tag)
                "BookHistoryPullWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(BookHistoryPullWorker::class.java, tag)
                "AsyncUserPreferenceWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(AsyncUserPreferenceWorker::class.java, tag)
                "SplashActWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(SplashActWorker::class.java, tag)
                "BookHistoryPushWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(BookHistoryPushWorker::class.java, tag)
                "AdCovertWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(AdCovertWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "FinishBenefitsWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(FinishBenefitsWorker::class.java, tag)
                "H5OfflineCheckWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(H5OfflineCheckWorker::class.java, tag)
                "AddToBookshelfWorker" -> {
                    // Adding to the bookshelf requires a connected network
                    val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
                    // CONNECTED makes WorkManager hold the request until a network connection
                    // exists.
                    val networkType = NetworkType.CONNECTED
                    // Only the network type is constrained here; the four false flags add no
                    // charging, idle, battery or storage condition, and the trigger set is empty.
                    val constraints = Constraints(networkType, false, false, false, false, -1L, -1L, contentUriTriggers.toSet())
                    val builder = OneTimeWorkRequest.Builder(AddToBookshelfWorker::class.java)
                    builder.setConstraints(constraints)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "GetVipDailyRewardsWorkerFox" -> androidx.room.util.SharedHelpers.taggedWorkRequest(GetVipDailyRewardsWorkerFox::class.java, tag)
                "BookshelfPullWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(BookshelfPullWorker::class.java, tag)
                "BookshelfPushWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(BookshelfPushWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "ReadingReportWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(ReadingReportWorker::class.java, tag)
                "InitBookshelfWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(InitBookshelfWorker::class.java, tag)
                "SavePersonalizedSelectTagWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(SavePersonalizedSelectTagWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "BookClickWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(BookClickWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                "GetVipDailyRewardsWorker" -> androidx.room.util.SharedHelpers.taggedWorkRequest(GetVipDailyRewardsWorker::class.java, tag)
                "PersonalizedBookExposeWorker" -> {
                    val builder = OneTimeWorkRequest.Builder(PersonalizedBookExposeWorker::class.java)
                    builder.setInputData(data!!)
                    builder.addTag(tag)
                    builder.build()
                }
                else -> throw IllegalArgumentException("no such TAG to create workRequest")
            }
        }

        /**
         * Starts a DownloadBookWorker for one book, using the book id as both the unique-work name
         * and the tag. For book 42, name and tag are both "42", so a second call for 42 replaces
         * the first while other books download side by side. ignore_cache is always sent as false.
         */
        @JvmStatic
        fun enqueueDownloadBook(bookId: Int, subscribeOnly: Boolean) {
            val pairs = arrayOf<Pair<String, Any?>>(
                    Pair("book_id", bookId),
                    Pair("ignore_cache", false),
                    Pair("subscribe_only", subscribeOnly)
            )
            val dataBuilder = Data.Builder()
            for (pair in pairs) {
                // Data.Builder.put keeps the last value for a key and throws
                // IllegalArgumentException for value types Data cannot store.
                dataBuilder.put(pair.first, pair.second)
            }
            val data = dataBuilder.build()
            val key = bookId.toString()
            val builder = OneTimeWorkRequest.Builder(DownloadBookWorker::class.java)
            builder.setInputData(data)
            builder.addTag(bookId.toString())
            workManager.enqueueUniqueWork(key, ExistingWorkPolicy.REPLACE, builder.build())
        }

        /**
         * Same pattern as enqueueBindAppIdWorker, for FinishBenefitsWorker with no input.
         */
        @JvmStatic
        fun enqueueFinishBenefits() {
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("FinishBenefitsWorker", null, workManager, "FinishBenefitsWorker", ExistingWorkPolicy.REPLACE)
        }

        /**
         * Maps a JCA-style name to its ASN.1 AlgorithmIdentifier with NULL parameters: SHA-1 uses
         * the OIW OID and the SHA-2 sizes use the NIST OIDs. Matching is exact and case-sensitive,
         * so "sha-256" or "SHA256" throws. createDigest reverses this mapping for the same five
         * OIDs.
         */
        @JvmStatic
        fun digestAlgorithmIdentifier(digestName: String): AlgorithmIdentifier {
            if (digestName == "SHA-1") {
                return AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE)
            } else if (digestName == "SHA-224") {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha224, DERNull.INSTANCE)
            } else if (digestName == "SHA-256") {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE)
            } else if (digestName == "SHA-384") {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha384, DERNull.INSTANCE)
            } else if (digestName == "SHA-512") {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512, DERNull.INSTANCE)
            } else {
                throw IllegalArgumentException("unrecognised digest algorithm: $digestName")
            }
        }

        /**
         * Returns a new Digest for the identifier's OID and ignores its parameters. For example,
         * the output of digestAlgorithmIdentifier("SHA-256") fed in here yields a SHA256Digest. A
         * fresh instance per call matters because a Digest keeps running state between updates.
         */
        @JvmStatic
        fun createDigest(digAlgId: AlgorithmIdentifier): Digest {
            val digestOID = digAlgId.algorithm

            // equals compares the OID value, not object identity, so identifiers decoded from
            // bytes match these constants too.
            if (digestOID.equals(OIWObjectIdentifiers.idSHA1)) {
                return SHA1Digest()
            } else if (digestOID.equals(NISTObjectIdentifiers.id_sha224)) {
                return SHA224Digest()
            } else if (digestOID.equals(NISTObjectIdentifiers.id_sha256)) {
                return SHA256Digest()
            } else if (digestOID.equals(NISTObjectIdentifiers.id_sha384)) {
                return SHA384Digest()
            } else if (digestOID.equals(NISTObjectIdentifiers.id_sha512)) {
                return SHA512Digest()
            }

            throw IllegalArgumentException("unrecognised OID in digest algorithm identifier: $digestOID")
        }

        /**
         * Returns the class name of the component the package manager would launch for this app,
         * or an empty string when there is no launch intent or component. The badge helpers test
         * the result with TextUtils.isEmpty and stop before sending anything.
         */
        @JvmStatic
        fun getLauncherClassName(context: Context): String {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val component: ComponentName? = if (launchIntent != null) launchIntent.component else null
            if (component != null) {
                val className = component.className
                if (className != null) {
                    return className
                }
            }
            return ""
        }

        /**
         * Returns live state for one request, such as the UUID returned by enqueueUuidLogin; the
         * LiveData updates as WorkManager records changes.
         */
        @JvmStatic
        fun getWorkInfoById(requestId: UUID): LiveData<WorkInfo> {
            return workManager.getWorkInfoByIdLiveData(requestId)
        }

        /**
         * Tags come from createWorkRequest, where they are the worker's class name, or from
         * enqueueDownloadBook, where they are the book id as text.
         */
        @JvmStatic
        fun getWorkInfosByTag(tag: String): LiveData<List<WorkInfo>> {
            return workManager.getWorkInfosByTagLiveData(tag)
        }

        /**
         * Reports whether both the installed WebView and the androidx.webkit library support the
         * named feature.
         */
        @JvmStatic
        fun isFeatureSupported(featureName: String): Boolean {
            // An unknown name throws instead of returning false.
            return WebViewFeature.isFeatureSupported(featureName)
        }

        /**
         * Unlike the other enqueue helpers, this one builds the request itself so it can return
         * the request id for getWorkInfoById. Because of REPLACE, a later call cancels this
         * request, and its LiveData then ends in the cancelled state.
         */
        @JvmStatic
        fun enqueueUuidLogin(): UUID {
            val request = createWorkRequest("UuidLoginWorker", null)
            workManager.enqueueUniqueWork("UuidLoginWorker", ExistingWorkPolicy.REPLACE, request)
            return request.id
        }

        /**
         * Splits a raw status line into protocol, a three-digit code and a message, and throws
         * ProtocolException for anything malformed. "HTTP/1.1 404 Not Found" gives HTTP_1_1, 404
         * and "Not Found"; "ICY 200 OK" gives HTTP_1_0, 200 and "OK".
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): StatusLine {
            val statusStart: Int
            val protocol: Protocol
            if (statusLine.startsWith("HTTP/1.")) {
                // The code begins at index 9, right after the eight characters of "HTTP/1.x" and
                // the following space.
                statusStart = 9
                if (statusLine.length < 9 || statusLine[8] != ' ') { // "HTTP/1.x" trailing space
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' from a Char gives the digit's value, so '1' becomes 1; any other
                // character falls into else and throws.
                val httpMinorVersion = statusLine[7] - '0'
                protocol = when (httpMinorVersion) {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else if (statusLine.startsWith("ICY ")) {
                // ICY lines carry no version, so HTTP/1.0 is assumed and the code starts right
                // after the four characters of "ICY ".
                protocol = Protocol.HTTP_1_0
                statusStart = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse response code like "200". Always exactly three digits.
            val statusEnd = statusStart + 3
            // "HTTP/1.1 20" has length 11, which is less than statusEnd 12, so it throws here.
            if (statusLine.length < statusEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code: Int
            try {
                // A non-numeric slice such as "2x0" raises NumberFormatException, which is
                // rethrown as ProtocolException.
                code = statusLine.substring(statusStart, statusEnd).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse an optional response message like "OK" or "Not Modified". If it
            // exists, it is separated from the response code by a space.
            var message = ""
            // A line that ends right after the code, such as "HTTP/1.1 200", keeps the empty
            // message.
            if (statusLine.length > statusEnd) {
                if (statusLine[statusEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // statusStart + 4 equals statusEnd + 1, which skips the separating space:
                // "HTTP/1.0 304 Not Modified" gives "Not Modified".
                message = statusLine.substring(statusStart + 4)
            }
            return StatusLine(protocol, code, message)
        }

        /**
         * Enqueues BookHistoryPullWorker under its own name with no input, replacing any
         * unfinished run.
         */
        @JvmStatic
        fun enqueueBookHistoryPull() {
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("BookHistoryPullWorker", null, workManager, "BookHistoryPullWorker", ExistingWorkPolicy.REPLACE)
        }

        /**
         * Sends is_first as false as the only input and replaces any unfinished
         * BookshelfPushWorker request.
         */
        @JvmStatic
        fun enqueueBookshelfPush() {
            val pair = Pair<String, Any?>("is_first", false)
            val dataBuilder = Data.Builder()
            dataBuilder.put(pair.first, pair.second)
            val data = dataBuilder.build()
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("BookshelfPushWorker", data, workManager, "BookshelfPushWorker", ExistingWorkPolicy.REPLACE)
        }

        /**
         * Enqueues PushRegisterWorker under its own name with no input, replacing any unfinished
         * run.
         */
        @JvmStatic
        fun enqueuePushRegister() {
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("PushRegisterWorker", null, workManager, "PushRegisterWorker", ExistingWorkPolicy.REPLACE)
        }

        /**
         * Copies every map entry into the worker input and adds isEmptyReport, which is true only
         * when the map has no entries. Unlike the REPLACE helpers, this passes APPEND. Under
         * WorkManager's rules, APPEND queues the new request behind any unfinished one with the
         * same name, so earlier reports are not cancelled.
         */
        @JvmStatic
        fun enqueueAdCovertReport(data: Map<String, Any?>) {
            val pairs = arrayOf<Pair<String, Any?>>(
                    *data.toList().toTypedArray(),
                    Pair("isEmptyReport", data.isEmpty())
            )
            val dataBuilder = Data.Builder()
            for (pair in pairs) {
                // Map values must be types Data can hold, such as primitives, strings or their
                // arrays; any other type makes put throw.
                dataBuilder.put(pair.first, pair.second)
            }
            val inputData = dataBuilder.build()
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("AdCovertWorker", inputData, workManager, "AdCovertWorker", ExistingWorkPolicy.APPEND)
        }

        /**
         * Stores the int array under extra_prefers. Because of REPLACE, an unfinished earlier save
         * is cancelled in favour of the newest array.
         */
        @JvmStatic
        fun enqueueSaveUserPrefers(intData: IntArray) {
            val pair = Pair<String, Any?>("extra_prefers", intData)
            val dataBuilder = Data.Builder()
            dataBuilder.put(pair.first, pair.second)
            val data = dataBuilder.build()
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("SaveUserPrefersWorker", data, workManager, "SaveUserPrefersWorker", ExistingWorkPolicy.REPLACE)
        }

        /**
         * Chooses a badge mechanism by device. Huawei and Honor devices, and any device reporting
         * an EMUI version, use setHuaweiBadgeCount. Samsung gets the BADGE_COUNT_UPDATE broadcast,
         * Vivo the CHANGE_APPLICATION_NOTIFICATION_NUM broadcast, Lenovo and ZUK a
         * content-provider call, and any other device nothing. A negative count or null context
         * does nothing. Exceptions inside each badge attempt are printed, not rethrown.
         */
        @JvmStatic
        fun setBadgeCount(context: Context?, count: Int) {
            if (count >= 0 && context != null) {
                val manufacturer = Build.MANUFACTURER
                // A Huawei maker skips every other check and goes to the Huawei call at the end.
                if (!manufacturer.equals("HUAWEI", ignoreCase = true)) {
                    val brand = Build.BRAND
                    // A Huawei or Honor brand also falls through to the Huawei call at the end.
                    if (!brand.equals("HUAWEI", ignoreCase = true) && !brand.equals("HONOR", ignoreCase = true)) {
                        // EMUI devices of other brands use the Huawei launcher too
                        if (!TextUtils.isEmpty(com.facebook.appevents.cloudbridge.ModelMapperHelpers.getSystemProperty("ro.build.version.emui"))) {
                            setHuaweiBadgeCount(context, count)
                            return
                        }
                        // Samsung, by maker or brand, goes to the broadcast further down; the
                        // checks inside run only for devices that are not Samsung.
                        if (!manufacturer.equals("SAMSUNG", ignoreCase = true) && !brand.equals("SAMSUNG", ignoreCase = true)) {
                            // Vivo is recognised by maker, brand or a non-empty
                            // ro.vivo.os.version, so this condition holds only when none of those
                            // match.
                            if (!manufacturer.equals("VIVO", ignoreCase = true) && !brand.equals("VIVO", ignoreCase = true)
                                    && TextUtils.isEmpty(com.facebook.appevents.cloudbridge.ModelMapperHelpers.getSystemProperty("ro.vivo.os.version"))) {
                                // A device matching none of the handled makers gets no badge.
                                if (!manufacturer.equals("LENOVO", ignoreCase = true) && !brand.equals("LENOVO", ignoreCase = true)
                                        && !brand.equals("ZUK", ignoreCase = true)) {
                                    return
                                }
                                // Lenovo and ZUK receive the count through a call on the
                                // com.android.badge provider rather than a broadcast; if that
                                // provider is absent, the call throws and the catch below handles
                                // it.
                                try {
                                    val bundle = Bundle()
                                    bundle.putStringArrayList("app_shortcut_custom_id", null)
                                    bundle.putInt("app_badge_count", count)
                                    val uri = Uri.parse("content://com.android.badge/badge")
                                    context.contentResolver.call(uri, "setAppBadgeCount", null, bundle)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return
                            }
                            // The Vivo broadcast needs the launcher class name; without one,
                            // nothing is sent.
                            try {
                                val className = getLauncherClassName(context)
                                if (TextUtils.isEmpty(className)) {
                                    return
                                }
                                val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                                intent.putExtra("packageName", context.packageName)
                                intent.putExtra("className", className)
                                intent.putExtra("notificationNum", count)
                                context.sendBroadcast(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }
                        // The Samsung broadcast also needs the launcher class name and is skipped
                        // without one.
                        try {
                            val className = getLauncherClassName(context)
                            if (TextUtils.isEmpty(className)) {
                                return
                            }
                            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                            intent.putExtra("badge_count", count)
                            intent.putExtra("badge_count_package_name", context.packageName)
                            intent.putExtra("badge_count_class_name", className)
                            context.sendBroadcast(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                }
                // Reached for a Huawei maker or a Huawei or Honor brand; the Boolean result is
                // ignored here.
                setHuaweiBadgeCount(context, count)
            }
        }

        /**
         * Asks the Huawei launcher settings provider to run change_badge with the package,
         * launcher class and count. Returns true once the call returns, and false when there is no
         * launcher class or any exception is thrown, for example when the provider does not exist.
         */
        @JvmStatic
        fun setHuaweiBadgeCount(context: Context, count: Int): Boolean {
            try {
                val className = getLauncherClassName(context)
                if (TextUtils.isEmpty(className)) {
                    return false
                }
                val bundle = Bundle()
                bundle.putString("package", context.packageName)
                bundle.putString("class", className)
                bundle.putInt("badgenumber", count)
                context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Completes taskSource once per call. TaskCompletionSource throws if a task is completed a
         * second time, so each source must reach this method only once.
         */
        @JvmStatic
        fun <T> setResultOrApiException(status: Status, result: T, taskSource: TaskCompletionSource<T>) {
            // When the status is a success, the result is delivered. Otherwise the task fails
            // with an exception built from the status.
            if (status.isSuccess) {
                taskSource.setResult(result)
                return
            }
            taskSource.setException(ApiExceptionUtil.fromStatus(status))
        }

        /**
         * Delegates to TooltipCompat, which uses the platform tooltip on newer API levels and a
         * compat popup on older ones; a null text removes the tooltip.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            TooltipCompat.setTooltipText(view, tooltipText)
        }

        /**
         * Follows the same query rules as buildPlayStoreUri, but targets the store/apps/details
         * page, accepts a null params map and adds no overlay extras. For example, pId "a.b",
         * referrer "r" and null params give store/apps/details?id=a.b&referrer=r.
         */
        @JvmStatic
        fun createPlayStoreIntent(pId: String, referrer: String, params: Map<String, String>?): Intent {
            val builder = Uri.Builder()
                    .scheme("https")
                    .authority("play.google.com")
                    .path("store/apps/details")
                    .appendQueryParameter("id", pId)
                    .appendQueryParameter("referrer", referrer)
            if (params != null) {
                for ((key, value) in params) {
                    if ("id" != key && "referrer" != key) {
                        builder.appendQueryParameter(key, value)
                    }
                }
            }
            val uri = builder.build()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            return intent
        }

        /**
         * Builds a request Bundle keyed with the googleid library's constant strings. It holds the
         * given server client id, a null nonce and hosted-domain filter, auto-select turned on,
         * and the SIWG token subtype. The last three keys are added to the Bundle that
         * BundleBuilder.f returns.
         */
        @JvmStatic
        fun createSignInRequestBundle(serverClientId: String): Bundle {
            val objectBundle = BundleBuilder.f("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID",
                    serverClientId, "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", null)
            objectBundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null)
            objectBundle.putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
            objectBundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE", "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL")
            return objectBundle
        }

        /**
         * Acts only when the zzbld.zza flag is true, the device has development settings on, and
         * ads.AdDebugState.isEnabled is false. In that case it starts an AdDebugLoggingUpdater
         * enablement future and passes it to zzcgm.zza with a label and zzcgj.zzh. Every other
         * case returns with no side effect.
         */
        @JvmStatic
        fun updateAdDebugLogging(context: Context) {
            if (zzbld.zza.zze() as Boolean) {
                val developmentSettings: Int
                try {
                    // A failed settings read ends the method quietly; 0, meaning off, is also used
                    // when the setting is absent.
                    developmentSettings = Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0)
                } catch (e: Exception) {
                    return
                }
                if (developmentSettings != 0) {
                    // The flag is read under the same lock object, AdDebugState.lock.
                    val debugEnabled = synchronized(ads.AdDebugState.lock) {
                        ads.AdDebugState.isEnabled
                    }
                    // When debug logging is already enabled, no update is started.
                    if (!debugEnabled) {
                        val enablementFuture = com.google.android.gms.ads.internal.overlay.AdDebugLoggingUpdater(context).zzb()
                        ads.AdLogger.d("Updating ad debug logging enablement.")
                        zzcgm.zza(enablementFuture, "AdDebugLogUpdater.updateEnablement", zzcgj.zzh)
                        return
                    }
                }
            }
        }

    }

    /**
     * A subclass reads a progress value from the player object; typing the player as Any leaves
     * its real type to the subclass.
     */
    abstract fun getProgress(exoPlayer: Any): Float

    /**
     * The counterpart of getProgress: a subclass writes value into the player object it receives.
     */
    abstract fun setProgress(exoPlayer: Any, value: Float)
}
