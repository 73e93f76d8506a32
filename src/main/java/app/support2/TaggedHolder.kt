/*
 * Packs many unrelated roles into one class: the integer kind set by a constructor decides which
 * role an instance plays, and the untyped first and second fields hold that role's collaborators.
 * Each method casts those fields back to the types it expects, so a caller must pair each method
 * with an instance built for the matching kind, or the method fails at its cast. The roles include
 * forwarding retrofit callbacks to an executor, caching Glide request managers per lifecycle,
 * hashing cache keys through an LRU cache and a digest pool, holding exclusive file locks, and
 * building rollout state from remote config. Others route analytics events, clipboard links and
 * RPC task results. The companion object holds process-wide helpers that need no instance:
 * tracking the top activity, taking a lock file and reading a config string.
 */
package app.support2

import actiondialog.ActionTypeHolder
import actiondialog.TypeOneClickListener
import ads.UrlPinger
import app.binding.UserActionCoverBinding
import group.deny.app.widgets.AreaClickView
import adservices.AdServices
import adsutil.AdUtil
import adsutil.UrlPing
import analytics.EventListener
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import app.data.ChildNodeProvider
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
import app.data.ShelfQueryAction
import app.network.ApiService
import applinks.AppLinks
import applinks.ClipboardCallback
import applinks.LinkListener
import applinks.LinkValidator
import backends.BackendContext
import cache.PoolableDigest
import com.google.android.gms.ads.internal.util.client.zzt
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.linecorp.linesdk.SendMessageResponse
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.elritix.data.network.model.ChapterDetailNewModel
import config.ConfigCache
import config.ConfigContainer
import com.elritix.common.network.HttpClientBuilder
import app.network.request.ServerTimeInterceptor
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import javax.inject.Provider
import com.bumptech.glide.load.Key
import messaging.TaskRegistry
import com.bumptech.glide.util.pool.FactoryPools
import javax.inject.Provider as ValueProvider
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import rpc.BundleContinuation
import rpc.DirectExecutor
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import helpers.BundleBuilder
import com.bumptech.glide.util.LruCache
import app.util2.Util
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
 * Multipurpose holder: `kind` selects the role an instance plays,
 * `first` and `second` carry the values that role needs.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "SENSELESS_COMPARISON")
class TaggedHolder : ClipboardCallback, retrofit2.Callback<Any?>, OnCompleteListener<Any?>,
    com.google.firebase.inject.Provider<Any?>, UrlPinger, Continuation<Any?, Any?>, Provider<Any?>, AreaClickView.AreaClickListener {
    /**
     * Fixed at construction. Only the Int constructor and toString branch on it; every other
     * method relies on the caller having picked an instance of the matching kind.
     */
    @JvmField
    val kind: Int

    /**
     * Primary value of the role, for example the callback for retrofit forwarding, the LruCache
     * for hashKey, the lock path for openAndLockFile or the FileChannel from tryLockFile.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary value whose meaning changes between roles. For kind 1 it is the FileLock, while
     * for kind 18 it is the FileChannel that openAndLockFile opens.
     */
    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves first and second null; flag is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Same as the three-value constructor, but the second value comes first in the argument list,
     * so watch the order when calling it.
     */
    constructor(secondValue: Any?, kind: Int, firstValue: Any?, flag: Boolean) {
        this.kind = kind
        second = secondValue
        first = firstValue
    }

    /**
     * Kind 21 prepares the hashKey role: an LRU of key hashes with size limit 1000, and a
     * thread-safe pool of up to 10 items whose entries hashKey expects to be PoolableDigest. Every
     * other kind gets an empty AtomicReference and ArrayMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                first = LruCache<Any?, Any?>(1000L)
                second = FactoryPools.threadSafe(10, androidx.work.impl.model.MiscCallbacks(26))
            }

            else -> {
                first = AtomicReference<Any?>()
                second = androidx.collection.ArrayMap<Any?, Any?>(0)
            }
        }
    }

    /**
     * Kind 0, the Glide role: first maps each Lifecycle to its RequestManager for
     * getRequestManager.
     */
    constructor(initialBundle: RequestManagerFactory) {
        kind = 0
        first = HashMap<Any?, Any?>()
        second = initialBundle
    }

    /**
     * Kind 18 stores only the lock path, the given name with .lck appended, so "cache" becomes
     * "cache.lck". second stays null until openAndLockFile opens the channel.
     */
    constructor(idBundle: String) {
        kind = 18
        first = "$idBundle.lck"
    }

    /**
     * Kind 7 keeps the builder for setAuthToken and creates the ApiService that loadChapterDetail
     * calls.
     */
    constructor(componentRuntime: HttpClientBuilder) {
        kind = 7
        first = componentRuntime
        second = componentRuntime.create(ApiService::class.java) as ApiService
    }

    /**
     * Kind 13 sets only second, to the card that setCardPadding updates.
     */
    constructor(cardView: CardView) {
        kind = 13
        second = cardView
    }

    companion object {
        /**
         * Volatile, so a write on one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var sharedApplication: Application? = null

        /**
         * Records activity as the top one in PopupSdkState's shared holder. The holder's first is
         * a WeakReference, so the holder does not keep the activity alive. Passing the activity
         * already recorded returns at once; a different one clears the old reference and replaces
         * it.
         */
        @JvmStatic
        fun attachActivity(activity: Activity?) {
            val holder = razerdp.basepopup.PopupSdkState.topActivityHolder
            val current = holder.first as WeakReference<*>?
            if (current != null) {
                if (current.get() === activity) {
                    return
                }
                (holder.first as WeakReference<*>).clear()
            }
            // True only when no reference was held before this call, because an old reference is
            // cleared but stays in first.
            val firstAttach = holder.first as WeakReference<*>? == null
            holder.first = WeakReference(activity)
            if (firstAttach) {
                // Runs only on the first attach. Any live data in second gets k(true), and each
                // listed observer is passed to j. Then both the list and second are nulled, so
                // later attaches skip this block.
                val liveData: razerdp.basepopup.FirstActivityLiveData? = holder.second as razerdp.basepopup.FirstActivityLiveData?
                if (liveData != null) {
                    liveData.k(true)
                    // Detach every observer that was registered before the first activity arrived.
                    val observable = holder.second as razerdp.basepopup.FirstActivityLiveData
                    val observers = observable.l
                    if (observers != null) {
                        for (observer in observers as ArrayList<androidx.lifecycle.Observer<Any?>>) {
                            observable.j(observer)
                        }
                        observable.l.clear()
                    }
                    observable.l = null
                    holder.second = null
                }
            }
        }

        /**
         * Takes an exclusive lock on a lock file in the app's files directory and returns it as a
         * kind 1 holder, with the channel in first and the lock in second; releaseLock undoes
         * both. channel.lock() blocks until the lock is free. On IOException, Error or
         * OverlappingFileLockException it releases whatever was acquired and returns null, so
         * callers must handle null.
         */
        @JvmStatic
        fun tryLockFile(context: Context): TaggedHolder? {
            var lock: FileLock? = null
            var channel: FileChannel? = null
            try {
                channel = RandomAccessFile(
                    File(
                        context.filesDir,
                        "generatefid.lock",
                    ), "rw",
                ).channel
                lock = channel.lock()
                return TaggedHolder(1, channel, lock)
            } catch (ignored: IOException) {
            } catch (ignored: Error) {
            } catch (ignored: OverlappingFileLockException) {
            }
            // Reached only after a failure. The lock is released before its channel is closed, and
            // their IOExceptions are swallowed so that null is still returned.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }

            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }

            return null
        }

        /**
         * Looks up initialBundle in the config values. It prefers a cached task that has already
         * succeeded, checked under the cache's lock, and otherwise blocks on configCache.get()
         * through awaitResult. Interruption, execution failure and timeout all leave the container
         * null, and each of those cases returns null.
         */
        @JvmStatic
        fun readConfigString(configCache: ConfigCache, initialBundle: String?): String? {
            var container: ConfigContainer? = null
            var fromCache = false
            synchronized(configCache) {
                val task = configCache.cachedTask
                if (task != null && task.isSuccessful()) {
                    container = configCache.cachedTask.getResult() as ConfigContainer?
                    fromCache = true
                }
            }

            // Only wait for the cache when no finished result is available yet.
            if (!fromCache) {
                try {
                    val task = configCache.get()
                    val unit = TimeUnit.SECONDS
                    container = ConfigCache.awaitResult(task) as ConfigContainer?
                } catch (ignored: InterruptedException) {
                } catch (ignored: ExecutionException) {
                } catch (ignored: TimeoutException) {
                }
            }
            val result = container
            if (result != null) {
                try {
                    // org.json's getString throws JSONException for a missing key instead of
                    // returning null; the catch turns that into null.
                    return result.values.getString(initialBundle)
                } catch (ignored: JSONException) {
                    return null
                }
            }
            return null
        }
    }

    /**
     * Retrofit role: moves the failure onto the executor held by the ExecutorCallbackCall in
     * second. It hands the callback in first and t to CallbackHop with 9; onResponse does the same
     * with 8.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        val executor = (second as retrofit2.ExecutorCallbackCall<*>).a
        val callback = first as retrofit2.Callback<Any?>
        executor.execute(androidx.fragment.app.CallbackHop(this, 9, callback, t))
    }

    /**
     * first and second must both be ConfigCache instances. Each rollout's first affected key is
     * looked up in first, then in second, and falls back to an empty value, so a key missing from
     * both still yields an assignment. Any JSONException, such as a rollout without variantId,
     * aborts the whole parse as FirebaseRemoteConfigClientException.
     */
    @Throws(FirebaseRemoteConfigClientException::class)
    fun parseRollouts(container: ConfigContainer): RolloutsState {
        val rollouts: JSONArray = container.rollouts
        val templateVersion: Long = container.templateVersion

        val rolloutAssignments = HashSet<Any?>()
        for (i in 0 until rollouts.length()) {
            try {
                val jsonObject: JSONObject = rollouts.getJSONObject(i)
                val rolloutId = jsonObject.getString("rolloutId")
                val affectedParameterKeys: JSONArray = jsonObject.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeys.length() > 1) {
                    String.format(
                        "Rollout has multiple affected parameter keys." + "Only the first key will be included in RolloutsState. " +
                                "rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedParameterKeys,
                    )
                }

                // optString supplies a default instead of throwing, so a rollout with an empty key
                // array still gets a parameter key.
                val parameterKey = affectedParameterKeys.optString(0, "")
                var parameterValue: String? = readConfigString(first as ConfigCache, parameterKey)
                if (parameterValue == null) {
                    parameterValue = readConfigString(second as ConfigCache, parameterKey)
                    if (parameterValue == null) {
                        parameterValue = ""
                    }
                }

                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = jsonObject.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                // Marks the template version as set.
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()

                rolloutAssignments.add(builder.build())
            } catch (exception: JSONException) {
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    exception,
                )
            }
        }
        return RolloutsState(rolloutAssignments)
    }

    /**
     * Kind 7 role: calls getChapterDetailNew with each flag sent as 1 or 0, so flag true and
     * otherFlag false send 1 and 0. Each emitted model is mapped through a ShelfQueryAction built
     * from bookId and 5.
     */
    fun loadChapterDetail(
        flag: Boolean,
        dataSetAsString: String,
        otherFlag: Boolean,
        bookId: Int,
        chapterId: Int,
    ): io.reactivex.Single<*> {
        val call: io.reactivex.Single<ChapterDetailNewModel> = (second as ApiService).getChapterDetailNew(
            bookId,
            chapterId,
            if (flag) 1 else 0,
            if (otherFlag) 1 else 0,
            dataSetAsString,
        )
        val action = ShelfQueryAction(bookId, 5)
        return call.map { action(it) }
    }

    /**
     * Success counterpart of onFailure; it uses the same executor and callback and passes the
     * response instead of the throwable.
     */
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        val executor = (second as retrofit2.ExecutorCallbackCall<*>).a
        val callback = first as retrofit2.Callback<Any?>
        executor.execute(androidx.fragment.app.CallbackHop(this, 8, callback, response))
    }

    /**
     * Returns one RequestManager per Lifecycle and creates and caches it on the first request. The
     * plain HashMap is touched only on the main thread, which assertMainThread enforces. A new
     * manager is started at once only when isParentVisible is true; a cached manager is returned
     * as is, so the flag has no effect on it.
     */
    fun getRequestManager(
        context: Context,
        glide: com.bumptech.glide.Glide,
        lifecycle: androidx.lifecycle.Lifecycle,
        childFragmentManager: FragmentManager,
        isParentVisible: Boolean,
    ): com.bumptech.glide.RequestManager {
        Util.assertMainThread()
        Util.assertMainThread()
        val managers = first as HashMap<Any?, Any?>
        val existing = managers[lifecycle] as com.bumptech.glide.RequestManager?
        if (existing == null) {
            val wrapper = LifecycleWrapper(lifecycle)
            val treeNode = ChildNodeProvider(this, childFragmentManager)
            val manager = com.bumptech.glide.RequestManager(glide, wrapper, treeNode, context)
            managers[lifecycle] = manager
            // Drops the cached manager once its lifecycle ends.
            wrapper.addListener(LifecycleRemovalListener(this, lifecycle))
            if (isParentVisible) {
                manager.onStart()
            }
            return manager
        }
        return existing
    }

    /**
     * Provider role: builds a new BackendContext on every call from the context factory in first
     * and the value from the provider in second.
     */
    override fun get(): Any? {
        val context = (first as InstanceFactory<*>).get() as Context
        val value = (second as ValueProvider<*>).get()
        return BackendContext(context, value as io.reactivex.internal.operators.single.TripleHolder)
    }

    /**
     * Kind 21 role: returns the hex digest of the key and uses the LRU in first as a memo. The
     * cache is locked only around get and put, so two threads that miss at once both compute the
     * digest and the later put wins with the same value. The digest object comes from the pool in
     * second and is always returned in finally, even when updateDiskCacheKey throws.
     */
    fun hashKey(cookieKey: Key): String? {
        var hash: String?
        synchronized(first as LruCache<*, *>) {
            hash = (first as LruCache<Any?, Any?>).get(cookieKey) as String?
        }

        if (hash == null) {
            val messageDigest: PoolableDigest =
                (second as androidx.core.util.Pools.Pool<*>).acquire() as PoolableDigest
            try {
                cookieKey.updateDiskCacheKey(messageDigest.messageDigest)
                val bytes = messageDigest.messageDigest.digest()
                // Hex-encodes the digest into the shared buffer.
                val buffer = Util.hexBuffer
                synchronized(buffer) {
                    // Each byte becomes two characters, high nibble first. For example, byte 0xAB,
                    // read as -85, gives index (0xAB ushr 4) = 10 and then (-85 and 0xF) = 11 into
                    // hexDigits.
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = Util.hexDigits
                        buffer[index] = digits[(value and 0xff) ushr 4]
                        buffer[index + 1] = digits[value and 0xf]
                    }
                    // String(buffer) takes the whole shared buffer, so its length is expected to
                    // be exactly twice the digest size. The copy is made inside the lock, before
                    // another caller can overwrite the buffer.
                    hash = String(buffer)
                }
            } finally {
                (second as androidx.core.util.Pools.Pool<PoolableDigest>).release(messageDigest)
            }
        }
        synchronized(first as LruCache<*, *>) {
            (first as LruCache<Any?, Any?>).put(cookieKey, hash)
            return hash
        }
    }

    /**
     * Kind 18 role: creates the parent directories, opens the .lck path with FileOutputStream
     * (which truncates it) and takes a blocking exclusive lock, keeping the channel in second. A
     * non-null second makes later calls do nothing. Any failure closes the channel, resets second
     * to null so that a later call can retry, and rethrows as IllegalStateException.
     */
    @Throws(IOException::class)
    fun openAndLockFile() {
        val file = first as String
        if (second as FileChannel? == null) {
            try {
                val fileHandle = File(file)
                val parentFile: File? = fileHandle.parentFile
                if (parentFile != null) {
                    parentFile.mkdirs()
                }
                val channel = FileOutputStream(fileHandle).channel
                second = channel
                if (channel != null) {
                    channel.lock()
                }
            } catch (throwable: Throwable) {
                val channel = second as FileChannel?
                if (channel != null) {
                    channel.close()
                }
                second = null
                throw IllegalStateException(
                    "Unable to lock file: '" +
                            file + "'.",
                    throwable,
                )
            }
        }
    }

    /**
     * Routes an event by its params: when the _o entry equals "clx" the event goes to the listener
     * in first, and all others go to second. An event with no name sends nothing, a missing params
     * Bundle is replaced by an empty one, and a null listener drops the event.
     */
    fun dispatchEvent(id: Int, bundle: Bundle) {
        val locale = Locale.US
        bundle.toString()
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val listener: EventListener? = if ("clx" == params.getString("_o")) {
                first as EventListener?
            } else {
                second as EventListener?
            }
            if (listener != null) {
                listener.onEvent(params, name)
            }
        }
    }

    /**
     * Kind 1 teardown for tryLockFile: releases the lock before closing its channel. An
     * IOException from release skips the close.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * The padding is the card's content padding: CardView adds its shadow insets to each side, so
     * left 8 with a left inset of 4 gives 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.setContentPadding(left, top, right, bottom)
    }

    /**
     * Prefixes the token, so "abc" becomes "Bearer abc", and stores it through set on the
     * interceptor's authorization.
     */
    fun setAuthToken(token: String) {
        val value = (first as HttpClientBuilder).interceptor as ServerTimeInterceptor
        val header = "Bearer " + token
        value.authorization.set(header)
    }

    /**
     * Removes this holder's completion source from the registry's pending collection under the
     * registry lock; the finished task itself is not read.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = first as TaskRegistry
        val source = second as TaskCompletionSource<*>?
        synchronized(registry.lock) {
            registry.pendingSources.remove(source)
        }
    }

    /**
     * Clipboard role: a non-empty text that LinkValidator accepts replaces AppLinks.clipboardLink.
     * Processing then runs only if a pending or clipboard link is present. Any Throwable,
     * including a failed cast, is logged instead of being thrown.
     */
    override fun onSuccess(text: String?) {
        try {
            if (!TextUtils.isEmpty(text) && LinkValidator.isValid(text)) {
                AppLinks.clipboardLink = text
            }
            if (AppLinks.pendingLink.length <= 0 && AppLinks.clipboardLink.length <= 0) {
                return
            }
            (second as AppLinks).process(first as LinkListener)
        } catch (e: Throwable) {
            AppLinks.logError("applinksStar.clipboardCallback", null, e)
        }
    }

    /**
     * RPC continuation: a failed task passes through unchanged. A successful response that
     * contains google.messenger makes the client in first resend the original request from second,
     * and that result is mapped by BundleContinuation on the direct executor.
     */
    override fun then(task: Task<Any?>): Any? {
        val client = first as Rpc
        val request = second as Bundle
        if (!task.isSuccessful()) {
            return task
        }
        val response = task.getResult() as Bundle?
        return if (response != null && response.containsKey("google.messenger")) {
            client.send(request).continueWith(DirectExecutor.instance, BundleContinuation.instance)
        } else {
            task
        }
    }

    /**
     * Kind 20: a tap on the action cover goes to the holder as its type-one buttons do (0 cancel,
     * 1 confirm, 2 the cover itself).
     */
    override fun onAreaClick(area: Int) {
        val holder = first as ActionTypeHolder
        TypeOneClickListener(holder, area).onClick((holder.mBinding as UserActionCoverBinding).userActionCover)
    }

    /**
     * Kinds 16 and 17 print their values in field form. For example, kind 17 with receiver r1 and
     * a null status gives SendMessageResponse{receiverId='r1', status='null'}; other kinds use the
     * default.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> BundleBuilder.appendAndBuild(
                StringBuilder("GetFriendsResponse{friends=").append(first as ArrayList<*>?)
                    .append(", nextPageRequestToken='"),
                second as String?,
                "'}",
            )

            17 -> "SendMessageResponse{receiverId='" + (first as String?) + "', status='" +
                    (second as SendMessageResponse.Status?) + "'}"

            else -> super.toString()
        }
    }

    /**
     * UrlPinger role: pings s using the context in first and the user agent in second. It returns
     * SUCCESS whatever zzb does, unless zzb throws.
     */
    override fun zza(s: String?): zzt {
        val helper = AdUtil.helper
        val adUtil = AdServices.instance.adUtil
        val context = first as Context
        val userAgent = second as String?
        UrlPing(context, userAgent, s, null).zzb()
        return zzt.SUCCESS
    }
}
