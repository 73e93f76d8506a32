/*
 * Companion helpers on an abstract class whose subclasses supply two font-result callbacks. They
 * build URIs and ordered maps, create ViewModels by reflection, search a group's children for an
 * id, keep one anonymous device id in shared preferences behind a lock, run traced work that
 * settles a WorkManager Operation, and map credential error strings to exceptions. decodePoint
 * rebuilds a curve point from its compressed encoding, using multiplyByItself for traces and
 * findSquareRoot for y. Only the id held in j is shared state.
 */
package app.util3

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCustomException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialException
import androidx.lifecycle.ViewModel
import androidx.work.Operation
import androidx.work.impl.OperationImpl
import java.util.concurrent.Executor
import android.os.Trace
import app.fensatix.FensaTixHandler
import org.spongycastle.math.ec.ECConstants
import org.spongycastle.math.ec.ECCurve
import org.spongycastle.math.ec.ECFieldElement
import org.spongycastle.math.ec.ECPoint
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.util.LinkedHashMap
import java.util.Random
import java.util.UUID

abstract class CommonUtils {
    abstract fun onFontRetrieved(typeface: Typeface, cached: Boolean)
    abstract fun onFontRetrievalFailed(reason: Int)

    companion object {
        @JvmStatic
        fun appendQueryParameters(builder: Uri.Builder, params: Map<String, String>) {
            for (entry in params) {
                builder.appendQueryParameter(entry.key, entry.value)
            }
        }

        @JvmStatic
        fun buildLinkedMap(vararg pairs: String): LinkedHashMap<String, String> {
            val pairsCount = pairs.size
            if (pairsCount % 2 == 0) {
                val map = LinkedHashMap<String, String>()
                var i = 0
                while (i < pairsCount) {
                    map[pairs[i]] = pairs[i + 1]
                    i += 2
                }
                return map
            }
            throw IllegalArgumentException("Odd number of key and Value")
        }

        @JvmStatic
        fun appendPaths(originalUri: Uri, vararg paths: String): Uri {
            val uriBuilder = originalUri.buildUpon()
            for (path in paths) {
                uriBuilder.appendEncodedPath(path)
            }
            return uriBuilder.build()
        }

        @JvmStatic
        fun createViewModel(tClass: Class<out ViewModel>): ViewModel {
            val factory = try {
                tClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $tClass", e)
            }
            if (Modifier.isPublic(factory.modifiers)) {
                return try {
                    factory.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $tClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $tClass", e)
                }
            }
            throw RuntimeException("Cannot create an instance of $tClass")
        }

        @JvmStatic
        fun decodePoint(curve: ECCurve, encoded: ByteArray): ECPoint {
            val yTilde = curve.fromBigInteger(BigInteger.valueOf(encoded[encoded.size - 1].toLong() and 1L))
            val x1 = BigInteger(1, encoded)
            var x = curve.fromBigInteger(x1)
            if (multiplyByItself(x) != curve.a) {
                x = x.negate()
            }
            // When x is zero, y is the square root of b; otherwise beta = b/x² + a + x is formed
            // and z with z² + z = beta is sought.
            val y: ECFieldElement? = if (x.isZero) {
                curve.b.sqrt()
            } else {
                val multiply = x.square().invert().multiply(curve.b).add(curve.a).add(x)
                // A zero beta is its own solution, z = 0, so no search runs.
                val solver = if (!multiply.isZero) findSquareRoot(curve, multiply) else multiply
                // solver is kept when its trace equals the parity bit and negated otherwise, and y
                // = x times that value; no root leaves y null and the call throws
                // IllegalArgumentException.
                if (solver != null) x.multiply(if (multiplyByItself(solver) != yTilde) solver.negate() else solver) else null
            }
            if (y != null) return curve.createPoint(x.toBigInteger(), y.toBigInteger())

            throw IllegalArgumentException("Invalid point compression")
        }

        // Finds z with z^2 + z = beta by random trials, or null if no solution exists.
        private fun findSquareRoot(curve: ECCurve, beta: ECFieldElement): ECFieldElement? {
            val one = curve.fromBigInteger(ECConstants.ONE)
            val random = Random()
            val bitLength = beta.bitLength()
            var zValue: ECFieldElement
            // Each trial draws a random element of beta's bit length and runs bitLength − 1
            // square-and-add steps on zValue and gamma.
            do {
                val rand = BigInteger(bitLength, random)
                val z = curve.fromBigInteger(rand)
                zValue = one
                var gamma = beta
                for (i in 1..<bitLength) {
                    gamma = gamma.square()
                    zValue = zValue.square().add(gamma.multiply(z))
                    gamma = gamma.add(beta)
                }
                // Nonzero gamma means no solution exists, so null is returned without retrying.
                if (!gamma.isZero) return null
            } while (zValue.square().add(zValue).isZero)

            return zValue
        }

        @JvmStatic
        fun <T : View> findViewByIdRecursive(view: View?, @IdRes id: Int): T? {
            // Only direct children are searched, each via its own findViewById over itself and its
            // subtree; the group itself never matches, a non-group view gives null, and the lowest
            // index wins.
            if (view !is ViewGroup) return null
            val childCount = view.childCount
            for (i in 0..<childCount) {
                val anotherView = view.getChildAt(i)
                val findViewById = anotherView.findViewById<T>(id)
                if (findViewById != null) {
                    return findViewById
                }
            }
            return null
        }

        @JvmStatic
        fun getAnonymousGuid(context: Context): String {
            // Double-checked locking on j's lock: the outer check skips the lock once an id
            // exists, and the inner one stops two threads from creating one each.
            if (j.a() == null) {
                synchronized(j.c()) {
                    if (j.a() == null) {
                        val sharedPreferences = context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                        val string: String? = sharedPreferences.getString("anonymousAppDeviceGUID", null)
                        // The assignment is skipped once FensaTixHandler marks j as crashed,
                        // and a failure is recorded instead of thrown.
                        if (!FensaTixHandler.isCrashed(j::class.java)) {
                            try {
                                j.f = string
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(j::class.java, th)
                            }
                        }
                        // With nothing stored, the id becomes XZ plus a random UUID, saved back
                        // asynchronously by apply.
                        if (j.a() == null) {
                            val uuid = "XZ" + UUID.randomUUID().toString()
                            if (!FensaTixHandler.isCrashed(j::class.java)) {
                                try {
                                    j.f = uuid
                                } catch (th2: Throwable) {
                                    FensaTixHandler.recordCrash(j::class.java, th2)
                                }
                            }
                            sharedPreferences.edit().putString("anonymousAppDeviceGUID", j.a()).apply()
                        }
                    }
                }
            }
            val a = j.a()
            // Throws IllegalStateException when both assignments were skipped and the id is still
            // null.
            checkNotNull(a)
            return a
        }

        // Only the first nine entries are checked.
        @JvmStatic
        fun isAllZero(ls: LongArray): Boolean {
            // An array shorter than nine throws ArrayIndexOutOfBoundsException; later entries are
            // ignored.
            for (i in 0..<9) {
                if (ls[i] != 0L) return false
            }
            return true
        }

        @JvmStatic
        fun traceAsync(
            tracer: Any?,
            label: String,
            executor: Executor,
            runnable: Function0<*>?,
        ): Operation {
            // Returned at once, before the block runs; its state later reports the outcome.
            val operation = OperationImpl()
            // The block runs on the executor inside a trace section; its outcome becomes the operation's state.
            executor.execute {
                // Section names are capped at 127 characters, so a 200-character label keeps its
                // first 127.
                Trace.beginSection(label.take(127))
                try {
                    // A null block still marks success; a throwable becomes FAILURE instead of
                    // propagating, and the section ends either way.
                    runnable?.invoke()
                    operation.markState(Operation.SUCCESS)
                } catch (th: Throwable) {
                    operation.markState(Operation.State.FAILURE(th))
                } finally {
                    Trace.endSection()
                }
            }
            return operation
        }

        // createFrom maps the DOM error types; the library keeps it to its own group.
        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        @JvmStatic
        fun toCredentialException(sequence: CharSequence?, errorType: String): GetCredentialException =
            when (errorType) {
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" ->
                    GetCredentialCancellationException(sequence)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" ->
                    GetCredentialInterruptedException(sequence)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" ->
                    NoCredentialException(sequence)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" ->
                    GetCredentialProviderConfigurationException(sequence)
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" ->
                    GetCredentialUnknownException(sequence)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" ->
                    GetCredentialUnsupportedException(sequence)

                else -> {
                    // Types are matched as exact strings and DOM-exception types by prefix; any
                    // other string becomes a custom exception that keeps that type.
                    if (errorType.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION")) {
                        GetPublicKeyCredentialException.createFrom(
                            errorType,
                            sequence?.toString()
                        )
                    } else GetCredentialCustomException(errorType, sequence)
                }
            }

        // Sums the repeated squares of the element (its trace).
        @JvmStatic
        fun multiplyByItself(s: ECFieldElement): ECFieldElement {
            var fieldElement = s
            // Runs bitLength − 1 rounds of f = f² + s: in a binary field, bit length 3 gives s⁴ +
            // s² + s, and bit length 1 returns s.
            for (i in 1..<fieldElement.bitLength()) {
                fieldElement = fieldElement.square().add(s)
            }
            return fieldElement
        }

        // Maps a zero-based index to its one-based value, defaulting to 1.
        @JvmStatic
        fun lookupValue(key: Int): Int {
            // Index 3 returns 4 and index 5 returns 6; a negative index or one of 6 or more
            // matches nothing and gets 1.
            val elements = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in elements) {
                val index = value - 1
                if (value == 0) throw NullPointerException()
                if (index == key) return value
            }
            return 1
        }

        // The anonymous app-events id and its lock, the state that the Facebook SDK's logger keeps
        // under these names (a the id, c the lock, f the field).
        private object j {
            /**
             * Read by a(); written only inside getAnonymousGuid's synchronized block.
             */
            @JvmStatic
            var f: String? = null
            /**
             * Private monitor handed out by c() for that block.
             */
            private val lock = Any()
            @JvmStatic
            fun a(): String? = f
            @JvmStatic
            fun c(): Any = lock
        }
    }
}
