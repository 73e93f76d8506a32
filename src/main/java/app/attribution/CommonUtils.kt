/*
 * Static helpers sit in one companion object, and most of them do not call each other. One group
 * reads IntArray values as unsigned numbers of four 32-bit words, least significant word first,
 * for add, subtract, multiply, square, compare and zero or one tests; multiply and square write
 * eight words. Another group compares org.json values deeply, and buildXmssTree pairs leaf nodes
 * level by level through randomizedHash until one root is left. The rest handle Android tasks: dp
 * conversion, finding an Activity or RecycledViewPool, resource strings, a cached
 * SupportSQLiteDatabase wrapper and a cached instant-app check, whose public fields appContext and
 * instantAppCache are the shared state used by isInstantApp2.
 */
package app.attribution

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import app.holder.TaggedWrapper
import com.fentalix.app.ui.feedback.preview.PreviewActivity
import com.fentalix.app.ui.library.LibraryController
import app.support2.TaggedHolder
import android.graphics.PointF
import java.lang.ref.WeakReference
import kotlin.random.Random
import app.concurrent.TaskQueue
import app.concurrent.TaskScheduler
import app.concurrent.ScheduledTask
import org.json.JSONArray
import org.json.JSONObject
import org.spongycastle.pqc.crypto.xmss.XMSSNode
import org.spongycastle.pqc.crypto.xmss.XmssHashTreeAddressBuilder
import org.spongycastle.pqc.crypto.xmss.XmssHashTreeAddress
import org.spongycastle.pqc.crypto.xmss.XmssLTreeAddressBuilder
import org.spongycastle.pqc.crypto.xmss.XmssLTreeAddress
import org.spongycastle.pqc.crypto.xmss.XmssWotsPlus
import org.spongycastle.pqc.crypto.xmss.XmssAddressBase
import com.google.android.gms.common.util.PlatformVersion
import org.spongycastle.pqc.crypto.xmss.XMSSUtil

/**
 * Subclasses supply only apply; every helper below lives in the companion object and is called
 * without an instance.
 */
abstract class CommonUtils {

    abstract fun apply(target: PointF, x: Float, y: Float)

    companion object {

        // Writes one fine-level line made of the queue name, the activity label left-justified and
        // padded to 22 characters so the task names line up, and then the task name.
        fun log(msg: ScheduledTask, ctx: TaskQueue, activity: String) {
            TaskScheduler.logger.fine("${ctx.name} ${String.format("%-22s", activity)}: ${msg.name}")
        }

        /**
         * Computes c = a + b + c over four 32-bit words and returns the carry.
         */
        fun addUint256(a: IntArray, b: IntArray, c: IntArray): Int {
            // Masking with 0xffffffffL reads each word as unsigned; the low 32 bits go back into c
            // and the bits above 32 carry into the next word. With a = [0xFFFFFFFF, 0, 0, 0], b =
            // [1, 0, 0, 0] and c all zero, res0 is 2^32, so c[0] becomes 0 and a carry of 1 lands
            // in c[1].
            val res0 = (a[0].toLong() and 0xffffffffL) + (b[0].toLong() and 0xffffffffL) + (c[0].toLong() and 0xffffffffL)
            c[0] = res0.toInt()

            val res1 = (a[1].toLong() and 0xffffffffL) + (b[1].toLong() and 0xffffffffL) + (c[1].toLong() and 0xffffffffL) + (res0 ushr 32)
            c[1] = res1.toInt()

            val res2 = (a[2].toLong() and 0xffffffffL) + (b[2].toLong() and 0xffffffffL) + (c[2].toLong() and 0xffffffffL) + (res1 ushr 32)
            c[2] = res2.toInt()

            val res3 = (a[3].toLong() and 0xffffffffL) + (b[3].toLong() and 0xffffffffL) + (c[3].toLong() and 0xffffffffL) + (res2 ushr 32)
            c[3] = res3.toInt()

            // Three words plus a carry stay below 3 * 2^32, so the returned carry is 0, 1 or 2.
            return (res3 ushr 32).toInt()
        }

        // Deep equality for org.json values: the same reference is equal and a single null is not.
        // Two JSONArrays must match element by element through recursion, and two JSONObjects go
        // to jsonObjectEqualsExcept with no ignored keys. Any other pair, including a JSONObject
        // against a JSONArray, falls back to equals.
        fun jsonEquals(a: Any?, b: Any?): Boolean {
            if (a === b) return true
            if (a === null || b === null) return false
            if (a !is JSONObject || b !is JSONObject) {
                if (a !is JSONArray || b !is JSONArray) {
                    return a == b
                }
                if (a.length() != b.length()) return false
                return (0 until a.length()).all {
                    jsonEquals(a.opt(it), b.opt(it))
                }
            }
            return jsonObjectEqualsExcept(a, b)
        }

        fun emptyRangeMessage(from: Number, until: Number): String =
            "Random range is empty: [$from, $until)."

        // Draws uniformly from the inclusive range. Random.nextInt(from, until) excludes until, so
        // last + 1 is passed. When last is Int.MAX_VALUE that would overflow, so the range shifts
        // down by one and 1 is added back: 5..Int.MAX_VALUE becomes nextInt(4, Int.MAX_VALUE) + 1.
        // The full Int range uses plain nextInt().
        fun Random.nextIntInRange(range: IntRange): Int {
            val start = range.first
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val endInclusive = range.last

            return if (endInclusive < Int.MAX_VALUE) nextInt(start, endInclusive + 1)
            else if (start > Int.MIN_VALUE) nextInt(start - 1, endInclusive) + 1
            else nextInt()
        }

        // If one side is NaN the other side is returned, equal values return that value, and two
        // different non-NaN values return NaN. So (NaN, 2.0) gives 2.0, (3.0, NaN) gives 3.0 and
        // (1.0, 2.0) gives NaN.
        fun pickNonNaN(left: Double, right: Double): Double {
            if (left.isNaN()) return right
            return if (!right.isNaN() && left != right) Double.NaN else left
        }

        /**
         * Check if the 2 [JSONObject] instances represents the same object while ignoring the
         * field whose name is included in [ignoredKeys].
         *
         * @param obj The first object to compare.
         * @param other The second object to compare.
         * @param ignoredKeys The name of the keys to ignore in both objects.
         * @return A boolean indicating if the objects represent the same content.
         */
        fun jsonObjectEqualsExcept(
            obj: JSONObject,
            other: JSONObject?,
            vararg ignoredKeys: String
        ): Boolean {
            if (obj === other) return true
            if (other == null) {
                return false
            }

            // Ignored keys apply only at this level, because nested objects are compared through
            // jsonEquals, which passes none.
            val exceptSet = setOf(*ignoredKeys)

            val firstKeysSequence = obj.keys().asSequence()
            val secondKeysSequence = other.keys().asSequence()

            // Keys from both objects are joined, so a key present on only one side compares its
            // value with the null that opt returns and makes the result false.
            val unionKeys = mutableSetOf<String>().apply {
                addAll(firstKeysSequence)
                addAll(secondKeysSequence)
                removeAll(exceptSet)
            }

            return unionKeys.all {
                jsonEquals(obj.opt(it), other.opt(it))
            }
        }

        /**
         * Convert the given [dp] into corresponding pixel value.
         *
         * @param context The Context.
         * @param dp The dp value.
         * @return The corresponding px value.
         */
        fun dpToPx(context: Context, dp: Double): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncation rounds to the nearest pixel for non-negative values; 10
            // dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
            return (dp * scale + 0.5f).toInt()
        }

        // Walks up the view parents by recursion and returns the pool of the first RecyclerView it
        // meets. If it reaches the root without one, it returns a fresh pool that no other view
        // shares. Both branches assign a non-null pool, so the loop body runs once.
        fun findRecycledViewPool(parent: ViewParent): RecyclerView.RecycledViewPool {
            var pool: RecyclerView.RecycledViewPool? = null
            while (pool == null) {
                when (parent) {
                    is RecyclerView -> {
                        pool = parent.recycledViewPool
                    }
                    else -> {
                        val newParentTemp = parent.parent
                        pool = if (newParentTemp != null) findRecycledViewPool(newParentTemp)
                        else RecyclerView.RecycledViewPool()
                    }
                }
            }
            return pool!!
        }

        // Picks the unit by size and rounds half away from zero: integer division truncates toward
        // zero, so half a unit is added to positive values and subtracted from negative ones.
        // 999_499 ns gives 999 µs, 999_500 ns gives 1 ms, and -1_500 ns gives -2 µs.
        fun formatDuration(nanos: Long): String {
            val str = when {
                nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
                nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
                nanos <= 0 -> "${(nanos - 500) / 1_000} \u00b5s"
                nanos < 999_500 -> "${(nanos + 500) / 1_000} \u00b5s"
                nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
                else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
            }
            // The seconds strings carry a trailing space so every unit takes two characters, and
            // %6s right-aligns the result in a six-character field.
            return "%6s".format(str)
        }

        /**
         * 从Context中获取Activity
         * @param context   上下文对象
         * @param peek 获取不到的话是否取自前一个Activity
         */
        fun findActivity(context: Context?, peek: Boolean): Activity? {
            if (context is Activity) {
                return context
            }
            // Unwraps ContextWrapper layers through baseContext, checking each one for an Activity
            // and taking at most 21 steps before giving up.
            var tryTimes = 0
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }
                if (tryTimes > 20) {
                    break
                }
                ctx = ctx.baseContext
                tryTimes++
            }
            // With peek set, falls back to the Activity held weakly in
            // PopupSdkState.topActivityHolder; a missing holder or a cleared reference gives null.
            return if (peek) {
                val topActivity = razerdp.basepopup.PopupSdkState.topActivityHolder.first as WeakReference<*>? ?: return null
                topActivity.get() as Activity?
            } else null
        }

        // Returns null for resource id 0 and an empty string when lookup or formatting throws,
        // including when sharedApplication is null, because the !! fails inside the try.
        fun getResourceString(resId: Int, vararg args: Any?): String? {
            if (resId == 0) return null
            return try {
                TaggedHolder.sharedApplication!!.resources.getString(resId, *args)
            } catch (e: Exception) {
                ""
            }
        }

        // The suppression lets this code call members of FrameworkSQLiteDatabase that Kotlin would
        // otherwise reject as not visible from here.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun getSupportDatabase(
            refHolder: TaggedWrapper,
            database: SQLiteDatabase
        ): androidx.sqlite.db.SupportSQLiteDatabase {
            // The stored wrapper is reused only while it wraps [database]; otherwise a new
            // one is built and stored in refHolder.
            val cached = refHolder.target as androidx.sqlite.db.framework.FrameworkSQLiteDatabase?
            if (cached != null && cached.isDelegate(database)) return cached
            return androidx.sqlite.db.framework.FrameworkSQLiteDatabase(database).also { refHolder.target = it }
        }

        /**
         * Returns whether [first] >= [second], both read as unsigned integers made of
         * four 32-bit words, least significant word first.
         */
        fun isGreaterOrEqual(first: IntArray, second: IntArray): Boolean {
            var i = 3
            while (i > -1) {
                // Flipping the sign bit with xor Int.MIN_VALUE turns unsigned order into signed
                // order, so 0xFFFFFFFF becomes the largest value and 0 the smallest. Words are
                // compared from index 3 down, the first differing word decides, and equal arrays
                // return true.
                if (first[i] xor Int.MIN_VALUE < second[i] xor Int.MIN_VALUE) {
                    return false
                }
                if (first[i] xor Int.MIN_VALUE > second[i] xor Int.MIN_VALUE) {
                    return true
                }
                i--
            }
            return true
        }

        // The application context that the cached instant-app answer belongs to; isInstantApp2
        // reads it to decide whether the cache still applies.
        @JvmField
        var appContext: Context? = null

        // The cached instant-app answer, null until computed, and used only while appContext
        // matches the caller's application context.
        @JvmField
        var instantAppCache: Boolean? = null

        // Synchronized on the companion so the two cache fields are read and replaced together. A
        // hit needs both fields set and the same application context by reference. Otherwise the
        // answer is recomputed: on Android O and later from PackageManager.isInstantApp, and on
        // earlier versions from whether the class loader can load the instant-apps runtime class.
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val applicationContext = context.getApplicationContext()
            return if (appContext != null && instantAppCache != null && appContext === applicationContext) {
                    instantAppCache!!
            } else {
                instantAppCache = null
                if (PlatformVersion.isAtLeastO()) {
                    instantAppCache = applicationContext.packageManager.isInstantApp

                } else {
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        instantAppCache = true
                    } catch (e: ClassNotFoundException){
                        instantAppCache = false
                    }
                }

                appContext = applicationContext
                instantAppCache!!
            }
        }

        // Word 0 is the least significant, so the value is one only when it holds 1 and words 1 to
        // 3 are zero.
        fun isOne(first: IntArray): Boolean {
            if (first[0] != 1) {
                return false
            }
            var i = 1
            while (i < 4) {
                if (first[i] != 0) {
                    return false
                }
                ++i
            }
            return true
        }

        fun isZero(first: IntArray): Boolean {
            var i = 0
            while (i < 4) {
                if (first[i] != 0) {
                    return false
                }
                ++i
            }
            return true
        }

        /**
         * Builds a hash tree over the leaf values held by [leaves] and returns its root.
         *
         * @param params    The hashing parameters.
         * @param leaves    Holder of the leaf values.
         * @param address   The starting tree address.
         * @return The root [XMSSNode].
         */
        fun buildXmssTree(params: XmssWotsPlus, leaves: LibraryController, address: XmssLTreeAddress): XMSSNode? {
            // Leaf values are copied and turned into nodes at height 0. Each pass hashes
            // neighbouring pairs into the front of nodes, moves an odd last node up unhashed, and
            // halves the count, rounding up. A count of 5 runs 5, 3, 2, 1: two hashes with slot 4
            // moved to slot 2, then one hash with slot 2 moved to slot 1, then one hash, leaving
            // the root in nodes[0]. The count starts from params.a.c.
            var tmpSize = params.a.c
            val leafValues = XMSSUtil.cloneArray(leaves.target as Array<ByteArray>)
            val nodes = arrayOfNulls<XMSSNode>(leafValues.size)
            for (i in leafValues.indices) {
                nodes[i] = XmssAddressBase.node(0, leafValues[i])
            }
            // start at tree height 0
            val startBuilder = XmssLTreeAddressBuilder(0)
            // The starting address copies the given one with f reset to 0; inside the loop f rises
            // by one per level and g takes the index of the pair being hashed.
            startBuilder.c = address.a
            startBuilder.b = address.b
            startBuilder.e = address.e
            startBuilder.f = 0
            startBuilder.g = address.g
            startBuilder.d = address.d
            var treeAddress = XmssLTreeAddress(startBuilder)
            // build the rest of the tree and hashes
            while (tmpSize > 1) {
                for (i in 0 until Math.floor((tmpSize / 2).toDouble()).toInt()) {
                    val builder = XmssLTreeAddressBuilder(0)
                    builder.c = treeAddress.a
                    builder.b = treeAddress.b
                    builder.e = treeAddress.e
                    builder.f = treeAddress.f
                    builder.g = i
                    builder.d = treeAddress.d
                    treeAddress = XmssLTreeAddress(builder)
                    nodes[i] = randomizedHash(
                        params,
                            nodes[2 * i],
                            nodes[2 * i + 1],
                            treeAddress
                    )
                }
                // check if hash of remaining node(s) required
                if (tmpSize % 2 == 1) {
                    // With an odd count, the unpaired last node moves into the slot just after the
                    // hashed ones and keeps its height.
                    nodes[Math.floor((tmpSize / 2).toDouble()).toInt()] = nodes[tmpSize - 1]
                }
                tmpSize = Math.ceil(tmpSize / 2.0).toInt()
                // move one level up
                val builder = XmssLTreeAddressBuilder(0)
                builder.c = treeAddress.a
                builder.b = treeAddress.b
                builder.e = treeAddress.e
                builder.f = treeAddress.f + 1
                builder.g = treeAddress.g
                builder.d = treeAddress.d
                treeAddress = XmssLTreeAddress(builder)
            }
            return nodes[0]
        }

        /**
         * Returns `result = a*b`, where `result.length >= a.length +
         * b.length` holds.
         */
        fun multiplyUint256(a: IntArray, b: IntArray, result: IntArray) {
            // Schoolbook multiplication on unsigned words: the first row writes a[0]*b into
            // result[0..4], and each later row adds a[i]*b into result[i..i+4]. A 32x32-bit
            // product plus two 32-bit words reaches at most 2^64 - 1, which ushr reads as
            // unsigned, so no carry is lost. result needs eight words, since the last row writes
            // index 7.
            val b0 = b[0].toLong() and 0xffffffffL
            val b1 = b[1].toLong() and 0xffffffffL
            val b2 = b[2].toLong() and 0xffffffffL
            val b3 = b[3].toLong() and 0xffffffffL

            var sum: Long = (a[0].toLong() and 0xffffffffL) * b0
            result[0] = sum.toInt()
            sum = (a[0].toLong() and 0xffffffffL) * b1 + (sum ushr 32)
            result[1] = sum.toInt()
            sum = (a[0].toLong() and 0xffffffffL) * b2 + (sum ushr 32)
            result[2] = sum.toInt()
            sum = (a[0].toLong() and 0xffffffffL) * b3 + (sum ushr 32)
            result[3] = sum.toInt()
            result[4] = (sum ushr 32).toInt()

            var i = 1
            while (i < 4) {
                sum =
                        (a[i].toLong() and 0xffffffffL) * b0 + (result[i].toLong() and 0xffffffffL)
                result[i] = sum.toInt()
                sum =
                        (a[i].toLong() and 0xffffffffL) * b1 + (result[i + 1].toLong() and 0xffffffffL) + (sum ushr 32)
                result[i + 1] = sum.toInt()
                sum =
                        (a[i].toLong() and 0xffffffffL) * b2 + (result[i + 2].toLong() and 0xffffffffL) + (sum ushr 32)
                result[i + 2] = sum.toInt()
                sum =
                        (a[i].toLong() and 0xffffffffL) * b3 + (result[i + 3].toLong() and 0xffffffffL) + (sum ushr 32)
                result[i + 3] = sum.toInt()
                result[i + 4] = (sum ushr 32).toInt()

                ++i
            }
        }

        /**
         * Randomized hashing.
         *
         * @param params           The hashing parameters.
         * @param left            Left side of the hash function (as XMSSNode)
         * @param right           Right side of the hash function (as XMSSNode)
         * @param address The address of the node.
         * @return a [XMSSNode] which is n-byte hash of [left] and [right].
         */
        fun randomizedHash(
            params: XmssWotsPlus, left: XMSSNode?, right: XMSSNode?, address: XmssAddressBase
        ): XMSSNode {
            // Both nodes must be present and at the same height, and the new node keeps that
            // height.
            var address: XmssAddressBase = address
            if (left == null) {
                throw NullPointerException("left == null")
            }
            if (right == null) {
                throw NullPointerException("right == null")
            }
            if (left.getHeight() != right.getHeight()) {
                throw IllegalStateException("height of both nodes must be equal")
            }
            val seed = params.d
            val hashFunctions = params.b
            val rand: ByteArray = XMSSUtil.cloneArray(seed)
            // The address is rebuilt three times with d set to 0, 1 and 2, and its other fields
            // copied each time. hashFunctions.e over a copy of params.d and each address's bytes
            // gives the key, the left mask and the right mask, in that order. Address types other
            // than these two are used unchanged.
            if (address is XmssLTreeAddress) {
                val builder = XmssLTreeAddressBuilder(0)
                builder.c = address.a
                builder.b = address.b
                builder.e = address.e
                builder.f = address.f
                builder.g = address.g
                builder.d = 0
                address = XmssLTreeAddress(builder)
            } else if (address is XmssHashTreeAddress) {
                val builder = XmssHashTreeAddressBuilder()
                builder.c = address.a
                builder.b = address.b
                builder.e = address.e
                builder.f = address.f
                builder.d = 0
                address = XmssHashTreeAddress(builder)
            }
            val key: ByteArray = hashFunctions.e(rand, address.a())
            if (address is XmssLTreeAddress) {
                val builder = XmssLTreeAddressBuilder(0)
                builder.c = address.a
                builder.b = address.b
                builder.e = address.e
                builder.f = address.f
                builder.g = address.g
                builder.d = 1
                address = XmssLTreeAddress(builder)
            } else if (address is XmssHashTreeAddress) {
                val builder = XmssHashTreeAddressBuilder()
                builder.c = address.a
                builder.b = address.b
                builder.e = address.e
                builder.f = address.f
                builder.d = 1
                address = XmssHashTreeAddress(builder)
            }
            val leftMask: ByteArray = hashFunctions.e(rand, address.a())
            if (address is XmssLTreeAddress) {
                val builder = XmssLTreeAddressBuilder(0)
                builder.c = address.a
                builder.b = address.b
                builder.e = address.e
                builder.f = address.f
                builder.g = address.g
                builder.d = 2
                address = XmssLTreeAddress(builder)
            } else if (address is XmssHashTreeAddress) {
                val builder = XmssHashTreeAddressBuilder()
                builder.c = address.a
                builder.b = address.b
                builder.e = address.e
                builder.f = address.f
                builder.d = 2
                address = XmssHashTreeAddress(builder)
            }
            val rightMask: ByteArray = hashFunctions.e(rand, address.a())
            val digestSize: Int = params.a.a
            val inputToHash = ByteArray(2 * digestSize)
            //apply two seperate masks to left and right nodes
            for (i in 0 until digestSize) {
                val maskedLeft: Byte = (left.getValue()[i].toInt() xor leftMask[i].toInt()).toByte()
                inputToHash[i] = maskedLeft
            }
            for (i in 0 until digestSize) {
                val maskedRight: Byte = (right.getValue()[i].toInt() xor rightMask[i].toInt()).toByte()
                inputToHash[i + digestSize] = maskedRight
            }
            // The key must have hashFunctions.b bytes and digestSize must equal that length;
            // otherwise an IllegalArgumentException is thrown.
            val keyLength = hashFunctions.b
            if (key.size != keyLength) {
                throw IllegalArgumentException("wrong key length")
            }
            if (2 * digestSize != keyLength * 2) {
                throw IllegalArgumentException("wrong in length")
            }
            return XmssAddressBase.node(
                    left.getHeight(),
                    hashFunctions.i(key, 1, inputToHash)
            )
        }

        /**
         * Returns `result = a*a`, where `result.length >= 2*a.length`
         * holds.
         */
        fun squareUint256(a: IntArray, result: IntArray) {
            // Squares the value by storing each word's square at half its size, adding every cross
            // product once, and then shifting the whole result left by one bit, which doubles the
            // cross products and restores the squares. result needs eight words.
            val x0 = a[0].toLong() and 0xffffffffL
            var j = 8
            var prev = 0
            var i = 3

            // squares of the upper words, stored shifted right by one bit
            while (true) {
                // The loop covers words 3, 2 and 1, filling result[7] down to result[2] as j steps
                // 8, 6, 4, 2. prev keeps the low half of the last square, so its lowest bit moves
                // into the top of the word below.
                val next = i - 1
                val xi = a[i].toLong() and 0xffffffffL
                val square = xi * xi
                result[j - 1] = (prev shl 31) or (square ushr 33).toInt()
                j -= 2
                result[j] = (square ushr 1).toInt()
                prev = square.toInt()
                if (next <= 0) {
                    val square0 = x0 * x0
                    result[0] = square0.toInt()
                    val x1 = a[1].toLong() and 0xffffffffL
                    val r2 = result[2].toLong() and 0xffffffffL
                    val t1 = x1 * x0 + ((square0 ushr 33) or ((prev shl 31).toLong() and 0xffffffffL))
                    val w1 = t1.toInt()
                    // From here each stored word is shifted left by one bit and takes the top bit
                    // of the word below, which doubles the sum built so far.
                    result[1] = ((square0 ushr 32).toInt() and 1) or (w1 shl 1)
                    val x2 = a[2].toLong() and 0xffffffffL
                    val r3 = result[3].toLong() and 0xffffffffL
                    val r4 = result[4].toLong() and 0xffffffffL
                    val t2 = x2 * x0 + (r2 + (t1 ushr 32))
                    val w2 = t2.toInt()
                    result[2] = (w1 ushr 31) or (w2 shl 1)
                    val t3 = com.google.android.gms.internal.ads.StringNumberHelpers.multiplyAdd(x2, x1, t2 ushr 32, r3)
                    val t4 = r4 + (t3 ushr 32)
                    val x3 = a[3].toLong() and 0xffffffffL
                    val t5 = (result[5].toLong() and 0xffffffffL) + (t4 ushr 32)
                    val t6 = (result[6].toLong() and 0xffffffffL) + (t5 ushr 32)
                    val t7 = x0 * x3 + (t3 and 0xffffffffL)
                    val w3 = t7.toInt()
                    result[3] = (w2 ushr 31) or (w3 shl 1)
                    val t8 = com.google.android.gms.internal.ads.StringNumberHelpers.multiplyAdd(x3, x1, t7 ushr 32, t4 and 0xffffffffL)
                    val t9 = com.google.android.gms.internal.ads.StringNumberHelpers.multiplyAdd(x3, x2, t8 ushr 32, t5 and 0xffffffffL)
                    val t10 = t6 + (t9 ushr 32)
                    val w4 = t8.toInt()
                    result[4] = (w3 ushr 31) or (w4 shl 1)
                    val w5 = (t9 and 0xffffffffL).toInt()
                    result[5] = (w4 ushr 31) or (w5 shl 1)
                    val w6 = t10.toInt()
                    result[6] = (w5 ushr 31) or (w6 shl 1)
                    result[7] = (w6 ushr 31) or ((result[7] + (t10 ushr 32).toInt()) shl 1)
                    return
                }
                i = next
            }
        }

        // Opens PreviewActivity with the thumbnails under the extra key thumb and the index under
        // position.
        fun openPreview(context: Context, thumb: Array<String>?, position: Int?) {
            context.startActivity(Intent(context, PreviewActivity::class.java).apply {
                putExtra("thumb",thumb)
                putExtra("position",position)
            })
        }

        // Borrows move through the signed shift: a negative partial result gives -1 from shr 32,
        // which takes one from the next word. The return is 0 or -1; a = [0, 0, 0, 0] minus b =
        // [1, 0, 0, 0] leaves every result word 0xFFFFFFFF and returns -1.
        fun subtractUint256(a: IntArray, b: IntArray, result: IntArray): Int {
            val res0: Long = (a[0].toLong() and 0xffffffffL) - (b[0].toLong() and 0xffffffffL)
            result[0] = res0.toInt()
            val res1: Long = (a[1].toLong() and 0xffffffffL) - (b[1].toLong() and 0xffffffffL) + (res0 shr 32)
            result[1] = res1.toInt()
            val res2: Long = (a[2].toLong() and 0xffffffffL) - (b[2].toLong() and 0xffffffffL) + (res1 shr 32)
            result[2] = res2.toInt()
            val res3: Long = (a[3].toLong() and 0xffffffffL) - (b[3].toLong() and 0xffffffffL) + (res2 shr 32)
            result[3] = res3.toInt()
            return (res3 shr 32).toInt()
        }
    }

}
