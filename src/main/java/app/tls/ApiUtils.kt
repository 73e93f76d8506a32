/*
 * Groups unrelated static helpers in the companion of an abstract class. createResponsesFromStream
 * reads an HTTP body, wraps a single result as a one-entry batch, and hands each array entry to
 * parseSingleResponse. That method detects error bodies or non-2xx codes and may clear or rebuild
 * the token held by the token manager. Other helpers resolve colors and drawables from styled
 * attributes, parse JSON through Gson with a temporary strictness change, drain a queue to a
 * subscriber, and multiply or square 12-word numbers; the only shared member is WORD_MASK.
 */
package app.tls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcel
import androidx.core.content.ContextCompat
import app.bignum.WordArithmetic
import app.errors.ExceptionHelper
import app.functions.BooleanSupplier
import app.json.JsonReader
import app.reactive2.Subscriber
import app.resources.ResourceHelper
import app.sdk.SdkServices
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.LoggingBehavior
import com.facebook.c0_2
import com.facebook.e0_2
import com.facebook.f0
import com.facebook.internal.s0_2
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.google.common.reflect.ProviderTriple
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.h_2
import com.google.gson.internal.g_2
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.net.HttpURLConnection
import java.util.AbstractList
import java.util.Date
import java.util.Queue
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.ErrorAndPagerHelpers
import kotlinx.coroutines.reactive.Mode
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

abstract class ApiUtils {

    /**
     * No companion member calls select; each concrete subclass has to supply it.
     */
    abstract fun select(name: String, items: List<Any?>): List<Any?>

    companion object {
        // Widening a negative Int to Long sign-extends it, so masking recovers the unsigned 32-bit
        // word: -1 becomes 4294967295.
        private const val WORD_MASK = 0xffffffffL

        @JvmStatic
        suspend fun Mode.awaitPublisher(): Any? = suspendCancellableCoroutine {
            val injectors = kotlinx.coroutines.reactive.e_2.a
            if (injectors.size <= 0) {
                throw NullPointerException()
            }
            val injector = injectors[0]
            throw NullPointerException()
        }

        @JvmStatic
        fun createErrorResponses(
            requests: AbstractList<c0_2>,
            connection: HttpURLConnection?,
            ex: FacebookException?
        ): ArrayList<f0> {
            // Builds one f0 per request, in request order, and each gets its own
            // FacebookRequestError around the same exception; an empty request list gives an empty
            // result.
            val errorResponses = ArrayList<f0>(requests.size)
            for (currentRequest in requests) {
                errorResponses.add(f0(currentRequest, connection, FacebookRequestError(ex)))
            }
            return errorResponses
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseSingleResponse(
            request: c0_2,
            connection: HttpURLConnection?,
            singleResultObject: Any,
            originalResult: Any?
        ): f0 {
            // Holds the entry being returned; it becomes JSONObject.NULL when a JSONObject's body
            // is neither an object nor an array, so the final type check accepts that case.
            var resultObject = singleResultObject
            if (singleResultObject is JSONObject) {
                val jsonObject = singleResultObject
                var error: FacebookRequestError? = null

                try {
                    // An object without "code" skips error detection and goes straight to body
                    // extraction.
                    if (jsonObject.has("code")) {
                        val responseCode = jsonObject.getInt("code")
                        val body = s0_2.v(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
                        // Only an object body is searched for error fields; any other body goes
                        // straight to the status-code check below.
                        if (body != null && body is JSONObject) {
                            var isBodyError = false
                            var isTransient = false
                            var errorSubcode = -1
                            val errorCode: Int
                            val errorType: String?
                            val errorMessage: String?
                            val errorUserTitle: String?
                            val errorUserMessage: String?

                            if (body.has("error")) {
                                // Nested format: fields come from body.error, and any missing
                                // field stays null or -1; is_transient is read only in this
                                // format.
                                val errorObject = s0_2.v(body, "error", null) as JSONObject?
                                errorType = errorObject?.optString("type", null)
                                errorMessage = errorObject?.optString("message", null)
                                errorCode = errorObject?.optInt("code", -1) ?: -1
                                if (errorObject != null) {
                                    errorSubcode = errorObject.optInt("error_subcode", -1)
                                }
                                errorUserMessage = errorObject?.optString("error_user_msg", null)
                                errorUserTitle = errorObject?.optString("error_user_title", null)
                                if (errorObject != null) {
                                    isTransient = errorObject.optBoolean("is_transient", false)
                                }
                                isBodyError = true
                            } else if (!body.has("error_code") && !body.has("error_msg") && !body.has("error_reason")) {
                                errorCode = -1
                                errorType = null
                                errorMessage = null
                                errorUserTitle = null
                                errorUserMessage = null
                            } else {
                                // Flat format: error_reason becomes the type and error_msg the
                                // message, with no user-facing title or message.
                                errorType = body.optString("error_reason", null)
                                errorMessage = body.optString("error_msg", null)
                                errorCode = body.optInt("error_code", -1)
                                errorSubcode = body.optInt("error_subcode", -1)
                                isBodyError = true
                                errorUserTitle = null
                                errorUserMessage = null
                            }

                            if (isBodyError) {
                                error = FacebookRequestError(
                                    responseCode,
                                    errorCode,
                                    errorSubcode,
                                    errorType,
                                    errorMessage,
                                    errorUserTitle,
                                    errorUserMessage,
                                    originalResult,
                                    null,
                                    isTransient
                                )
                            }
                        }

                        // Any status outside 2xx is an error even without an error body
                        if (error == null && (responseCode > 299 || responseCode < 200)) {
                            if (jsonObject.has("body")) {
                                val responseBody =
                                    s0_2.v(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?
                            }
                            // Error that carries only the status code: for example, code 404 with
                            // a body lacking error keys gives errorCode and subcode -1 and
                            // isTransient false.
                            error = FacebookRequestError(
                                responseCode,
                                -1,
                                -1,
                                null,
                                null,
                                null,
                                null,
                                originalResult,
                                null,
                                false
                            )
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed field drops any error found so far, so the entry then goes
                    // through the success path below.
                    error = null
                }

                if (error != null) {
                    error.toString()
                    // Error 190 invalidates the current token; subcode 493 only refreshes its dates
                    if (error.b == 190) {
                        val token = request.a
                        // Acts only when the request's token equals the value returned by
                        // ErrorAndPagerHelpers.H().
                        if (token != null && token == ErrorAndPagerHelpers.H()) {
                            val subErrorCode = error.c
                            val services = com.facebook.j.f
                            // Any subcode other than 493 passes null to tokenManager().c.
                            if (subErrorCode != 493) {
                                services.tokenManager().c(null, true)
                            } else {
                                val currentToken = ErrorAndPagerHelpers.H()
                                // The refresh happens only while the current time is not after
                                // currentToken.a.
                                if (currentToken != null && !Date().after(currentToken.a)) {
                                    val managedToken = services.tokenManager().c
                                    if (managedToken != null) {
                                        // Copies the managed token's fields, replaces two date
                                        // arguments with the current time, and passes "facebook"
                                        // as the last argument.
                                        val refreshedToken = AccessToken(
                                            managedToken.e,
                                            managedToken.h,
                                            managedToken.i,
                                            managedToken.b,
                                            managedToken.c,
                                            managedToken.d,
                                            managedToken.f,
                                            Date(),
                                            Date(),
                                            managedToken.j,
                                            "facebook"
                                        )
                                        services.tokenManager().c(refreshedToken, true)
                                    }
                                }
                            }
                        }
                    }

                    // An error result carries no body, and the body extraction below is skipped.
                    return f0(request, connection, error)
                }

                // Success path: an object body is kept both as text and as an object, an array
                // body uses a separate constructor, and anything else becomes JSONObject.NULL.
                val body = s0_2.v(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
                if (body is JSONObject) {
                    return f0(request, connection, body.toString(), body)
                }
                if (body is JSONArray) {
                    return f0(request, connection, null, body, null)
                }
                resultObject = JSONObject.NULL
            }

            // A raw entry that is not a JSONObject, such as the string "ok", throws here;
            // createResponsesFromStream turns that into an error result for its request.
            if (resultObject !== JSONObject.NULL) {
                throw FacebookException(
                    "Got unexpected object type in response, class: " + resultObject.javaClass.simpleName
                )
            }
            return f0(request, connection, resultObject.toString(), null)
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun createResponsesFromStream(
            stream: InputStream?,
            connection: HttpURLConnection?,
            requests: e0_2
        ): ArrayList<f0> {
            // Reads the whole stream into one string before any parsing, and logs it raw when that
            // logging behavior is enabled.
            val responseString = s0_2.K(stream)
            SdkServices.log(
                LoggingBehavior.INCLUDE_RAW_RESPONSES,
                "Response",
                "Response (raw)\n  Size: %d\n  Response:\n%s\n",
                responseString.length,
                responseString
            )
            // nextValue can give an object, an array, a string, a number or JSONObject.NULL,
            // depending on the body.
            val resultObject = JSONTokener(responseString).nextValue()
            val numRequests = requests.c.size
            val responses = ArrayList<f0>(numRequests)
            var result: Any
            // A single request gets its result wrapped like a batch entry
            if (numRequests == 1) {
                val request = requests[0]
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("body", resultObject)
                    // Uses the connection's status code, or 200 when the connection is null;
                    // reading responseCode can throw IOException, which is caught below.
                    jsonObject.put("code", connection?.responseCode ?: HttpURLConnection.HTTP_OK)
                    val jsonArray = JSONArray()
                    result = jsonArray
                    jsonArray.put(jsonObject)
                } catch (e: JSONException) {
                    // If wrapping fails, an error result is added first and the raw parsed value
                    // is then checked unwrapped against the request count.
                    responses.add(f0(request, connection, FacebookRequestError(e)))
                    result = resultObject
                } catch (e: IOException) {
                    responses.add(f0(request, connection, FacebookRequestError(e)))
                    result = resultObject
                }
            } else {
                result = resultObject
            }

            // The number of results must equal the number of requests: three requests with a
            // two-element array throw "Unexpected number of results".
            if (result is JSONArray && result.length() == numRequests) {
                val length = result.length()
                for (i in 0 until length) {
                    val request = requests[i]
                    try {
                        val obj = result.get(i)
                        // The whole parsed response goes in as originalResult, so each error built
                        // from an entry keeps the full response.
                        responses.add(parseSingleResponse(request, connection, obj, resultObject))
                    } catch (e: JSONException) {
                        // A failure in one entry becomes that request's error result, and the loop
                        // goes on with the remaining entries.
                        responses.add(f0(request, connection, FacebookRequestError(e)))
                    } catch (e: FacebookException) {
                        responses.add(f0(request, connection, FacebookRequestError(e)))
                    }
                }
                SdkServices.log(
                    LoggingBehavior.REQUESTS,
                    "Response",
                    "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n",
                    requests.b,
                    responseString.length,
                    responses
                )
                return responses
            }
            throw FacebookException("Unexpected number of results")
        }

        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            // Prefers a referenced resource resolved through ContextCompat against the context.
            // Resource id 0 means the value is not a resource reference, such as a literal color.
            // In that case the TypedArray's own lookup is used.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        fun getTintColorStateList(context: Context, wrapper: ProviderTriple, index: Int): ColorStateList? {
            // wrapper.b must hold a TypedArray, or this cast throws ClassCastException; the
            // fallback is wrapper.h(index).
            val typedArray = wrapper.b as TypedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return wrapper.h(index)
        }

        @JvmStatic
        fun resolveDrawable(context: Context, wrapper: TypedArray, index: Int): Drawable? {
            // Same order as the color lookup: a referenced drawable loaded through ResourceHelper
            // comes first, then the TypedArray's own drawable.
            if (wrapper.hasValue(index)) {
                val resourceId = wrapper.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = ResourceHelper.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return wrapper.getDrawable(index)
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The bound is inclusive: a scale of 1.3 returns true and 1.15 returns false.
            return context.resources.configuration.fontScale >= 1.3f
        }

        // Multiplies two 12-word numbers into a 24-word product, splitting each into 6-word halves
        @JvmStatic
        fun multiplyWide(x: IntArray, y: IntArray, zz: IntArray) {
            // After the ErrorAndPagerHelpers.W call, the code below forms the product of x[6..11]
            // and y[6..11] in zz[12..24].
            ErrorAndPagerHelpers.W(x, y, zz)
            val y6 = y[6].toLong() and WORD_MASK
            val y7 = y[7].toLong() and WORD_MASK
            val y8 = y[8].toLong() and WORD_MASK
            val y9 = y[9].toLong() and WORD_MASK
            val y10 = y[10].toLong() and WORD_MASK
            val y11 = y[11].toLong() and WORD_MASK
            val x6 = x[6].toLong() and WORD_MASK
            // First row: x6 times each of y6..y11, with the carry kept in the high 32 bits of c.
            // zz[18] receives the final carry.
            var c = x6 * y6
            zz[12] = c.toInt()
            c = x6 * y7 + (c ushr 32)
            zz[13] = c.toInt()
            c = x6 * y8 + (c ushr 32)
            zz[14] = c.toInt()
            c = x6 * y9 + (c ushr 32)
            zz[15] = c.toInt()
            c = x6 * y10 + (c ushr 32)
            zz[16] = c.toInt()
            c = x6 * y11 + (c ushr 32)
            zz[17] = c.toInt()
            zz[18] = (c ushr 32).toInt()
            var zOff = 12
            var xOff = 1
            // Rows xOff 1 to 5 each start one word higher (zOff 13 to 17) and add into words
            // already written. For xOff 5 the row covers zz[17..23]. Each step is at most
            // (2^32-1)^2 + 2(2^32-1) = 2^64-1, so the Long holds it when read unsigned with ushr.
            while (xOff < 6) {
                zOff++
                val xc = x[6 + xOff].toLong() and WORD_MASK
                c = xc * y6 + (zz[zOff].toLong() and WORD_MASK)
                zz[zOff] = c.toInt()
                c = xc * y7 + (zz[zOff + 1].toLong() and WORD_MASK) + (c ushr 32)
                zz[zOff + 1] = c.toInt()
                c = xc * y8 + (zz[zOff + 2].toLong() and WORD_MASK) + (c ushr 32)
                zz[zOff + 2] = c.toInt()
                c = xc * y9 + (zz[zOff + 3].toLong() and WORD_MASK) + (c ushr 32)
                zz[zOff + 3] = c.toInt()
                c = xc * y10 + (zz[zOff + 4].toLong() and WORD_MASK) + (c ushr 32)
                zz[zOff + 4] = c.toInt()
                c = xc * y11 + (zz[zOff + 5].toLong() and WORD_MASK) + (c ushr 32)
                zz[zOff + 5] = c.toInt()
                zz[zOff + 6] = (c ushr 32).toInt()
                xOff++
            }

            val h = ErrorAndPagerHelpers.h(zz, zz)
            // Nests two ErrorAndPagerHelpers.g calls, each adding h, and keeps the carry out as
            // c18.
            val c18 = ErrorAndPagerHelpers.g(18, 12, ErrorAndPagerHelpers.g(0, 6, 0, zz, zz) + h, zz, zz) + h
            val dx = IntArray(6)
            val dy = IntArray(6)
            // The sign flag is whether the two ErrorAndPagerHelpers.A results differ. It selects
            // whether tt is added to or subtracted from zz at word 12, over 6 words.
            val negative = ErrorAndPagerHelpers.A(x, x, dx) != ErrorAndPagerHelpers.A(y, y, dy)
            val tt = IntArray(12)
            ErrorAndPagerHelpers.W(dx, dy, tt)
            // The combined carry from c18 and the add or subtract is passed to addWordAt with
            // length 24 and offset 18.
            WordArithmetic.addWordAt(
                zz,
                24,
                c18 + (if (negative) WordArithmetic.addTo(12, 6, tt, zz) else WordArithmetic.subFrom(12, 6, tt, zz)),
                18
            )
        }

        @JvmStatic
        fun parseJsonString(json: String): h_2 {
            val reader = StringReader(json)
            try {
                val jsonReader = JsonReader(reader)
                val rawElement = readJsonElement(jsonReader)
                // Trailing content after the first value is rejected unless the element is a
                // com.google.gson.i.
                if (rawElement !is com.google.gson.i && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return rawElement
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
        }

        @JvmStatic
        fun readJsonElement(reader: JsonReader): h_2 {
            val strictness = reader.strictness
            // LEGACY_STRICT is relaxed to LENIENT only for this read. The finally block restores
            // the caller's setting on every exit path, including thrown errors.
            if (strictness == Strictness.LEGACY_STRICT) {
                reader.setStrictness(Strictness.LENIENT)
            }
            try {
                return g_2.i(reader)
            } catch (error: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", error)
            } catch (error: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", error)
            } finally {
                reader.setStrictness(strictness)
            }
        }

        // Emits queued values after completion as far as requested; the top bit of the state marks completion
        @JvmStatic
        fun drainQueue(
            value: Long,
            subscriber: Subscriber<Any?>,
            valueQueue: Queue<Any?>,
            requestCount: AtomicLong,
            isCancelled: BooleanSupplier
        ): Boolean {
            // The top bit of the state is the completion flag and the low 63 bits are the
            // requested count. emitted starts with the flag only, so both values compare with the
            // same top bit. For example, with value MIN_VALUE|3, three items are sent before
            // emitted equals requested.
            var requested = value
            var emitted = requested and Long.MIN_VALUE
            while (true) {
                if (emitted != requested) {
                    // If the cancellation check throws, fatal errors are rethrown and any other
                    // error counts as cancelled.
                    val cancelled = try {
                        isCancelled.getAsBoolean()
                    } catch (e: Throwable) {
                        ExceptionHelper.throwIfFatal(e)
                        true
                    }
                    if (cancelled) {
                        return true
                    }
                    val next = valueQueue.poll()
                    // A null from poll means the queue is exhausted, so the subscriber completes.
                    if (next == null) {
                        subscriber.onComplete()
                        return true
                    }
                    subscriber.onNext(next)
                    emitted++
                } else {
                    val cancelled = try {
                        isCancelled.getAsBoolean()
                    } catch (e: Throwable) {
                        ExceptionHelper.throwIfFatal(e)
                        true
                    }
                    if (cancelled) {
                        return true
                    }
                    // Once demand is met, an empty queue still completes the subscriber without
                    // waiting for a further request.
                    if (valueQueue.isEmpty()) {
                        subscriber.onComplete()
                        return true
                    }
                    // New demand read here restarts emission with the emitted count unchanged.
                    requested = requestCount.get()
                    if (requested == emitted) {
                        // Removes the emitted count, without the flag, atomically. For example,
                        // MIN_VALUE|3 minus 3 leaves MIN_VALUE, whose count is 0, so the method
                        // returns false. If requests arrived at the same time, the remainder
                        // becomes the new target and emitted restarts at zero. A return of true
                        // means the drain finished or was cancelled.
                        requested = requestCount.addAndGet(-(emitted and Long.MAX_VALUE))
                        if ((requested and Long.MAX_VALUE) == 0L) {
                            return false
                        }
                        emitted = requested and Long.MIN_VALUE
                    }
                }
            }
        }

        @JvmStatic
        fun readDate(parcel: Parcel): Date? {
            val time = parcel.readLong()
            // -1 is read as null; any other value is taken as milliseconds since the epoch.
            if (time != -1L) {
                return Date(time)
            }
            return null
        }

        // Squares a 12-word number into a 24-word result, splitting it into 6-word halves
        @JvmStatic
        fun squareWide(x: IntArray, zz: IntArray) {
            // After the ErrorAndPagerHelpers.f0 call, the code below builds the square of x[6..11]
            // in zz[12..24].
            ErrorAndPagerHelpers.f0(x, zz)
            val x0 = x[6].toLong() and WORD_MASK
            // Runs from x[11] down to x[7]. The square of x[11] goes to zz[22..23], and the square
            // of x[7] goes to zz[14..15].
            var xOff = 5
            var zOff = 12
            var c = 0
            while (true) {
                val xc = x[xOff + 6].toLong() and WORD_MASK
                val p = xc * xc
                // Each square is stored shifted right by one bit. The low bit of the next higher
                // square's low word (c shl 31) fills the top bit. Later lines shift each word left
                // by one after adding the cross products once, which doubles those cross products.
                zz[zOff + 11] = (p ushr 33).toInt() or (c shl 31)
                zz[zOff + 10] = (p ushr 1).toInt()
                c = p.toInt()
                if (--xOff <= 0) {
                    break
                }
                zOff -= 2
            }

            // The low word of x6 squared goes to zz[12] unshifted. Its higher bits come back
            // through p0 ushr 33 and bit 32 below.
            val p0 = x0 * x0
            zz[12] = p0.toInt()
            val x1 = x[7].toLong() and WORD_MASK
            val zz14 = zz[14].toLong() and WORD_MASK
            val t1 = x1 * x0 + (((c shl 31).toLong() and WORD_MASK) or (p0 ushr 33))
            val w1 = t1.toInt()
            zz[13] = (w1 shl 1) or ((p0 ushr 32).toInt() and 1)
            val x2 = x[8].toLong() and WORD_MASK
            val zz15 = zz[15].toLong() and WORD_MASK
            val zz16 = zz[16].toLong() and WORD_MASK
            val t2 = x2 * x0 + (zz14 + (t1 ushr 32))
            val w2 = t2.toInt()
            zz[14] = (w2 shl 1) or (w1 ushr 31)
            val d0 = StringNumberHelpers.multiplyAdd(x2, x1, t2 ushr 32, zz15)
            val s16 = zz16 + (d0 ushr 32)
            val x3 = x[9].toLong() and WORD_MASK
            val s17 = (zz[17].toLong() and WORD_MASK) + (s16 ushr 32)
            val zz18 = zz[18]
            val t3 = x3 * x0 + (d0 and WORD_MASK)
            val w3 = t3.toInt()
            zz[15] = (w2 ushr 31) or (w3 shl 1)
            val d1 = StringNumberHelpers.multiplyAdd(x3, x1, t3 ushr 32, s16 and WORD_MASK)
            val d2 = StringNumberHelpers.multiplyAdd(x3, x2, d1 ushr 32, s17 and WORD_MASK)
            val s18 = (zz18.toLong() and WORD_MASK) + (s17 ushr 32) + (d2 ushr 32)
            val x4 = x[10].toLong() and WORD_MASK
            val s19 = (zz[19].toLong() and WORD_MASK) + (s18 ushr 32)
            val s20 = (zz[20].toLong() and WORD_MASK) + (s19 ushr 32)
            val t4 = x4 * x0 + (d1 and WORD_MASK)
            val w4 = t4.toInt()
            zz[16] = (w4 shl 1) or (w3 ushr 31)
            val d3 = StringNumberHelpers.multiplyAdd(x4, x1, t4 ushr 32, d2 and WORD_MASK)
            val d4 = StringNumberHelpers.multiplyAdd(x4, x2, d3 ushr 32, s18 and WORD_MASK)
            val d5 = StringNumberHelpers.multiplyAdd(x4, x3, d4 ushr 32, s19 and WORD_MASK)
            val s20c = s20 + (d5 ushr 32)
            val x5 = x[11].toLong() and WORD_MASK
            val s21 = (zz[21].toLong() and WORD_MASK) + (s20c ushr 32)
            val s22 = (zz[22].toLong() and WORD_MASK) + (s21 ushr 32)
            val t5 = x5 * x0 + (d3 and WORD_MASK)
            val w5 = t5.toInt()
            zz[17] = (w4 ushr 31) or (w5 shl 1)
            val d6 = StringNumberHelpers.multiplyAdd(x5, x1, t5 ushr 32, d4 and WORD_MASK)
            val d7 = StringNumberHelpers.multiplyAdd(x5, x2, d6 ushr 32, d5 and WORD_MASK)
            val d8 = StringNumberHelpers.multiplyAdd(x5, x3, d7 ushr 32, s20c and WORD_MASK)
            val d9 = StringNumberHelpers.multiplyAdd(x5, x4, d8 ushr 32, s21 and WORD_MASK)
            val top = s22 + (d9 ushr 32)
            val w6 = d6.toInt()
            zz[18] = (w5 ushr 31) or (w6 shl 1)
            val w7 = d7.toInt()
            zz[19] = (w6 ushr 31) or (w7 shl 1)
            val w8 = d8.toInt()
            zz[20] = (w7 ushr 31) or (w8 shl 1)
            val w9 = d9.toInt()
            zz[21] = (w8 ushr 31) or (w9 shl 1)
            val w10 = top.toInt()
            zz[22] = (w9 ushr 31) or (w10 shl 1)
            // The top word is doubled together with the final carry from top, and takes bit 31 of
            // w10.
            zz[23] = ((zz[23] + (top ushr 32).toInt()) shl 1) or (w10 ushr 31)

            // Finishes the same way as multiplyWide, except that no sign test is made: tt is
            // always subtracted at word 12.
            val h = ErrorAndPagerHelpers.h(zz, zz)
            val c18 = ErrorAndPagerHelpers.g(18, 12, ErrorAndPagerHelpers.g(0, 6, 0, zz, zz) + h, zz, zz) + h
            val dx = IntArray(6)
            ErrorAndPagerHelpers.A(x, x, dx)
            val tt = IntArray(12)
            ErrorAndPagerHelpers.f0(dx, tt)
            WordArithmetic.addWordAt(zz, 24, WordArithmetic.subFrom(12, 6, tt, zz) + c18, 18)
        }

        @JvmStatic
        fun fromOrdinal(ordinal: Int): Int {
            // Maps ordinal 0 to 1, 1 to 2 and 2 to 3.
            val values = intArrayOf(1, 2, 3)
            for (i in 0 until 3) {
                val value = values[i]
                val valueOrdinal = value - 1
                if (value == 0) {
                    throw NullPointerException()
                }
                if (valueOrdinal == ordinal) {
                    return value
                }
            }
            // Any other ordinal, such as 7 or -1, gives 1.
            return 1
        }
    }
}
