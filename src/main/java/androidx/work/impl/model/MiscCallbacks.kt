/*
 * Gathers several unrelated callback implementations in one class, plus static helpers. The field
 * a is fixed at construction and only decides which flag value zza returns; the other callbacks
 * ignore it. encode performs one step of an ASCII-mode Data Matrix encoder: it reads and advances
 * the shared EncoderContext position or hands over to another encoding. The companion keeps a
 * singly linked queue of okio.AsyncTimeoutNode ordered by expiry time: scheduleTimeout inserts
 * nodes and awaitTimedOutNode removes expired ones, both working on the static head l and
 * condition i. Two factories build CommentDetailDialog instances with their arguments packed in a
 * Bundle.
 */
package androidx.work.impl.model

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.datastore.core.CorruptionException
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.Utility.GraphMeRequestWithCacheCallback
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zzoe
import com.google.android.gms.internal.measurement.zzok
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpu
import com.tencent.mmkv.MMKV
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import cache.PoolableDigest
import datamatrix.encoder.EncoderContext
import datamatrix.encoder.EncoderStep
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.pool.FactoryPools
import java.util.function.Predicate
import watchdog.WatchdogThread
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

/**
 * Implements several unrelated callbacks; [a] selects the value returned by [zza].
 */
class MiscCallbacks : androidx.datastore.core.CorruptionCallback, com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks, GraphMeRequestWithCacheCallback,
    com.google.android.gms.measurement.internal.FlagValueSupplier, Predicate<Any?>, EncoderStep, FactoryPools.Factory<PoolableDigest> {

    /**
     * Selector read only by zza: kinds 8 to 16 pick a specific supplier, and any other value,
     * including 25, falls through to zzok.zzb().
     */
    @JvmField
    val a: Int

    constructor(kind: Int) {
        a = kind
    }

    /**
     * The options are not stored; this instance always gets kind 25, which zza treats as the
     * default case.
     */
    constructor(options: Options) {
        a = 25
    }

    /**
     * Reads an int from the default MMKV instance, returning 0 when the key has never been
     * written.
     */
    fun j(key: String): Int {
        return MMKV.defaultMMKV().decodeInt(key, 0)
    }

    /**
     * Writes to the same default MMKV instance that j reads from, so j(key) returns this value
     * afterwards.
     */
    fun k(value: Int, key: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * Builds a Profile from the Graph "me" JSON and installs it as the process-wide current
     * profile.
     */
    override fun onSuccess(json: JSONObject?) {
        // A null response returns early and leaves the current profile unchanged.
        val profileId: String = json?.optString("id") ?: return
        // The null fallback means link and picture become Uri objects only when the keys are
        // present; otherwise null is passed to Profile.
        val linkStr: String? = json.optString("link", null)
        val pictureStr0: String? = json.optString("profile_picture", null)
        val profile = Profile(
            profileId,
            json.optString("first_name"),
            json.optString("middle_name"),
            json.optString("last_name"),
            json.optString("name"),
            if (linkStr != null) Uri.parse(linkStr) else null,
            if (pictureStr0 != null) Uri.parse(pictureStr0) else null
        )
        Profile.setCurrentProfile(profile)
    }

    /**
     * Each pooled object gets its own SHA-256 MessageDigest; a missing algorithm is rethrown
     * unchecked, because create cannot declare checked exceptions.
     */
    override fun create(): PoolableDigest {
        return try {
            PoolableDigest(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Accepts every element, null included.
     */
    override fun test(o: Any?): Boolean {
        return true
    }

    /**
     * Rethrows instead of returning a replacement value, so the corruption reaches the caller of
     * the data store.
     */
    override fun a(e: CorruptionException): Any? {
        throw e
    }

    override fun onDecodeComplete(pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, bitmap: Bitmap) {}

    override fun onObtainBounds() {}

    override fun onFailure(e: FacebookException?) {
        Objects.toString(e)
    }

    /**
     * Returns a different flag value for each kind 8 to 16; some results are converted with
     * toInt() first. Any other kind returns zzok.zzb().
     */
    override fun zza(): Any? {
        when (a) {
            8 -> return zzpn.zzl()
            9 -> return zzng.zzaj().toInt()
            10 -> return zzng.zzag().toInt()
            11 -> return zzng.zzs()
            12 -> return zzng.zzm().toInt()
            13 -> return zzng.zzj().toInt()
            14 -> return zzng.zzav()
            15 -> return zzoe.zzc()
            16 -> return zzpu.zze()
        }
        return zzok.zzb()
    }

    /**
     * Encodes from ctx.pos: a pair of digits becomes one codeword, other characters become one or
     * two codewords, or the step writes a latch and sets newEncoding.
     */
    override fun encode(ctx: EncoderContext) {
        val msg: String = ctx.msg
        var pos = ctx.pos
        val length = msg.length
        // Count the consecutive digits starting at the current position.
        var len = 0
        if (pos < length) {
            var ch = msg[pos]
            while (android.support.v4.media.session.AppHelpers.isDigit(ch) && pos < length) {
                len++
                if (++pos < length) {
                    ch = msg[pos]
                }
            }
        }
        // Two or more leading digits are packed in pairs. For example, "42" gives 4*10 + 2 + 130 =
        // 172, and pos advances by 2.
        if (len >= 2) {
            val n = msg[ctx.pos]
            val n2 = msg[ctx.pos + 1]
            require(android.support.v4.media.session.AppHelpers.isDigit(n) && android.support.v4.media.session.AppHelpers.isDigit(n2)) { "not digits: $n$n2" }
            ctx.writeChar(((n2.code - 48) + (n.code - 48) * 10 + 130).toChar())
            ctx.pos += 2
            return
        }
        val c: Char = ctx.currentChar
        // The look-ahead starts from mode 0 and picks the encoding for the text from pos onward; 0
        // keeps this encoding.
        val mode = android.support.v4.media.session.AppHelpers.lookAheadTest(msg, ctx.pos, 0)
        when (mode) {
            // In this encoding characters flagged by isExtendedASCII take two codewords: an
            // upper-shift prefix, then code - 127 (for example 200 gives 73).
            0 -> if (android.support.v4.media.session.AppHelpers.isExtendedASCII(c)) {
                ctx.writeChar('\u00eb')
                ctx.writeChar((c.code - 127).toChar())
                ctx.pos++
            } else {
                // Other characters are written as code + 1, so 'A' (65) becomes 66.
                ctx.writeChar((c.code + 1).toChar())
                ctx.pos++
            }
            // For modes 1 to 5 a latch codeword is written and pos is left unchanged, so the new
            // encoder starts at the same character.
            1 -> {
                ctx.writeChar('\u00e6')
                ctx.newEncoding = 1
            }
            2 -> {
                ctx.writeChar('\u00ef')
                ctx.newEncoding = 2
            }
            3 -> {
                ctx.writeChar('\u00ee')
                ctx.newEncoding = 3
            }
            4 -> {
                ctx.writeChar('\u00f0')
                ctx.newEncoding = 4
            }
            5 -> {
                ctx.writeChar('\u00e7')
                ctx.newEncoding = 5
            }
            else -> throw IllegalStateException("Illegal mode: $mode")
        }
    }

    companion object {

        /**
         * Sets the node's absolute expiry g and links it into the static queue; at least one of
         * timeoutNanos or hasDeadline must be set, otherwise AssertionError is thrown.
         */
        @JvmStatic
        fun scheduleTimeout(
            node: okio.AsyncTimeoutNode,
            timeoutNanos: Long,
            hasDeadline: Boolean
        ) {
            val lock: ReentrantLock = okio.AsyncTimeoutNode.h
            // The sentinel head l is created only once, together with one daemon watchdog thread
            // that does not block JVM exit.
            if (okio.AsyncTimeoutNode.l == null) {
                okio.AsyncTimeoutNode.l = okio.AsyncTimeoutNode()

                // Start the watchdog thread and create the head node when the first timeout is scheduled.
                WatchdogThread("Okio Watchdog").apply {
                    isDaemon = true
                    start()
                }
            }

            val now = System.nanoTime()
            // Example: a 5 s timeout and a deadline 2 s away give g = now + 2 s.
            if (timeoutNanos != 0L && hasDeadline) {
                // Use whichever comes first, the timeout or the deadline.
                node.g = now + minOf(timeoutNanos, node.c() - now)
            } else if (timeoutNanos != 0L) {
                node.g = now + timeoutNanos
            } else if (hasDeadline) {
                node.g = node.c()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = node.g - now
            var prev = okio.AsyncTimeoutNode.l!!
            while (true) {
                // Strict less-than places the node after any nodes with equal remaining time, so
                // those keep insertion order. Comparing remaining times relative to now keeps the
                // comparison sound if nanoTime values wrap.
                if (prev.f == null || remainingNanos < prev.f!!.g - now) {
                    node.f = prev.f
                    prev.f = node
                    // Only a new first node moves the earliest expiry, so the watchdog is woken
                    // only then to shorten its wait.
                    if (prev === okio.AsyncTimeoutNode.l) {
                        okio.AsyncTimeoutNode.i.signal() // Notify any waiting Watchdog thread about the new head.
                    }
                    break
                }
                prev = prev.f!!
            }
        }

        /**
         * Removes the head node once it has timed out and returns it. Returns the head sentinel when
         * the queue stayed empty for the idle timeout, and null when the caller should wait again.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimedOutNode(): okio.AsyncTimeoutNode? {
            // Get the next eligible node.
            val node = okio.AsyncTimeoutNode.l!!.f

            // Condition i must be awaited while holding the lock it belongs to, so callers hold
            // that lock around this method.
            if (node == null) {
                // The queue is empty. Wait for something to be enqueued.
                val startNanos = System.nanoTime()
                okio.AsyncTimeoutNode.i.await(okio.AsyncTimeoutNode.j, TimeUnit.MILLISECONDS)
                // Returning the sentinel l tells the caller that the queue stayed empty for at
                // least k nanoseconds; an enqueue or an early wakeup returns null instead.
                return if (okio.AsyncTimeoutNode.l!!.f == null && System.nanoTime() - startNanos >= okio.AsyncTimeoutNode.k) okio.AsyncTimeoutNode.l else null
            }

            // Only the first node needs checking, because the queue is sorted by expiry.
            val waitNanos = node.g - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // Waiting for the next node to time out or for a node to be appended.
                okio.AsyncTimeoutNode.i.await(waitNanos, TimeUnit.NANOSECONDS)
                // Returns null after waiting, so the caller must check the head again; it may have
                // changed or been signalled.
                return null
            }

            // The head of the queue has timed out.
            okio.AsyncTimeoutNode.l!!.f = node.f
            // Clearing the link and setting state e to 2 detach the expired node before it is
            // returned to the caller.
            node.f = null
            node.e = 2
            return node
        }

        /**
         * Every parameter is stored under its own Bundle key; the dialog reads them once it is
         * attached as arguments.
         */
        @JvmStatic
        fun newCommentDetailDialog(
            type: Int, bookId: Int, commentId: Int, chapterId: Int, chapterCode: Int,
            paragraphIndex: Int, isAuthor: Boolean, isDarkMode: Boolean, paragraphContent: String
            , source_page: String?, background_alpha: Boolean
        ): CommentDetailDialog? {
            val dialog = CommentDetailDialog()
            val argument = Bundle()
            argument.putInt("type", type)
            argument.putInt("book_id", bookId)
            argument.putInt("chapter_id", chapterId)
            argument.putInt("chapter_code", chapterCode)
            argument.putInt("index_of_paragraph", paragraphIndex)
            argument.putBoolean("night_mode", isDarkMode)
            argument.putBoolean("isAuthor", isAuthor)
            argument.putInt("comment_id", commentId)
            argument.putString("paragraph_content", paragraphContent)
            argument.putString("source_page", source_page)
            argument.putBoolean("background_alpha", background_alpha)
            dialog.setArguments(argument)
            return dialog
        }

        @JvmStatic
        fun newBookCommentDetailDialog(
            isAuthor: Boolean
            , source_page: String?
            , book_id: Int
            , comment_id: Int
        ): CommentDetailDialog? {
            // Builds a book-level comment: type 1, zero chapter and paragraph fields, empty
            // paragraph text, no night mode and no background alpha.
            return newCommentDetailDialog(
                1,
                book_id,
                comment_id,
                0,
                0,
                0,
                isAuthor,
                false,
                "",
                source_page,
                background_alpha = false
            )
        }
    }
}
