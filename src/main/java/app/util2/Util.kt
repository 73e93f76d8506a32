/*
 * Collects stateless helpers exposed to Java as static methods. Forwarders build Moshi data
 * exceptions, and writers emit one value through an adapter followed by the next property name or
 * the end of the object. StringBuilder chains append their arguments in a fixed order, and small
 * functions do length and hash arithmetic. A closer picks its action from the runtime type of a
 * statement, executor or Android resource. The hex digit table and its buffer are the only state
 * kept between calls.
 */
package app.util2

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel

import androidx.sqlite.SQLiteStatement

import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import adapters.ClassAdapter

import ipc.BinderInterface
import ipc.BinderInterfaceStub

import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Intrinsics

object Util {

  /**
   * Re-exposes JsonUtil.DEFAULT_CONSTRUCTOR_MARKER as a static field of this object.
   */
  @JvmField
  val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = JsonUtil.DEFAULT_CONSTRUCTOR_MARKER

  /**
   * Returns the exception rather than throwing it, so the caller writes throw at the point of
   * failure.
   */
  @JvmStatic
  fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
    JsonUtil.unexpectedNull(propertyName, jsonName, reader)

  @JvmStatic
  fun throwPropertyException(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
    JsonUtil.unexpectedNull(propertyName, jsonName, reader)

  /**
   * Builds, but does not throw, the exception from JsonUtil.missingProperty; the caller throws it.
   */
  @JvmStatic
  fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
    JsonUtil.missingProperty(propertyName, jsonName, reader)

  /**
   * Writes the value first and the name second, finishing one property and opening the next, so
   * the writer must already have a pending name when called.
   */
  @JvmStatic
  fun writeIntAndString(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, name: String?) =
    writeIntThenName(value, adapter, writer, name)

  @JvmStatic
  fun writeLongAndString(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, name: String?) =
    writeLongThenName(value, adapter, writer, name)

  /**
   * Closes or releases the given resource with the method its type offers;
   * executors other than the common pool are shut down and awaited.
   */
  @JvmStatic
  @Throws(Exception::class)
  fun closeResource(closeable: SQLiteStatement?) {
    // Widened to Any so the when can test types unrelated to SQLiteStatement; null or an unlisted type
    // throws IllegalArgumentException.
    val resource: Any? = closeable
    // AutoCloseable is tested first, so a resource that is both closeable and an executor is
    // closed, not awaited.
    when (resource) {
      is AutoCloseable -> resource.close()
      is ExecutorService -> {
        // The common pool is skipped because shutdown has no effect on it, and an executor that
        // has already terminated needs no waiting.
        if (resource !== ForkJoinPool.commonPool() && !resource.isTerminated) {
          resource.shutdown()
          var interrupted = false
          while (true) {
            try {
              // Waits in one-day slices, and only a true return leaves the loop, so this call
              // blocks for as long as the submitted tasks keep running.
              if (resource.awaitTermination(1, TimeUnit.DAYS)) break
            } catch (e: InterruptedException) {
              // The first interrupt escalates to shutdownNow; later interrupts are absorbed and
              // the wait goes on.
              if (!interrupted) {
                resource.shutdownNow()
                interrupted = true
              }
            }
          }
          // Restores the interrupt status swallowed above so the caller can still see it.
          if (interrupted) Thread.currentThread().interrupt()
        }
      }

      is TypedArray -> resource.recycle()
      is MediaMetadataRetriever -> resource.release()
      is MediaDrm -> resource.release()

      else -> throw IllegalArgumentException()
    }
  }

  /**
   * Adds no separators, and a null argument appends the text null, as StringBuilder does.
   */
  @JvmStatic
  fun appendValues(
    sb: StringBuilder,
    a: String?,
    b: String?,
    c: String?,
    d: String?
  ) {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
  }

  @JvmStatic
  fun appendIntFirst(
    builder: StringBuilder,
    value: Int,
    first: String?,
    second: String?,
    third: String?
  ) {
    // Example: value 7 with "a", null, "b" appends 7anullb.
    builder.append(value)
    builder.append(first)
    builder.append(second)
    builder.append(third)
  }

  @JvmStatic
  fun appendIntThird(
    builder: StringBuilder,
    first: String?,
    second: String?,
    value: Int,
    last: String?
  ) {
    builder.append(first)
    builder.append(second)
    builder.append(value)
    builder.append(last)
  }

  @JvmStatic
  fun sum(first: Int, second: Int, text: String): Int {
    // The text is measured, not parsed: sum(2, 3, "abc") returns 8.
    return text.length + first + second
  }

  @JvmStatic
  fun newBuilder(text: String?): StringBuilder {
    return StringBuilder().append(text)
  }

  @JvmStatic
  fun newBuilderOf(first: String?, second: String?): StringBuilder {
    return StringBuilder().append(first).append(second)
  }

  @JvmStatic
  fun newBuilderIntSecond(
    start: String,
    value: Int,
    first: String?,
    second: String?,
    third: String?
  ): StringBuilder {
    // start seeds the builder; the nullable arguments after it append as null when absent.
    return StringBuilder(start).append(value).append(first).append(second).append(third)
  }

  @JvmStatic
  fun newBuilderIntFourth(
    start: String,
    first: String?,
    second: String?,
    value: Int,
    last: String?
  ): StringBuilder {
    return StringBuilder(start).append(first).append(second).append(value).append(last)
  }

  @JvmStatic
  fun concatWithList(prefix: String, suffix: String?, list: List<*>?): String {
    // The list appears in its toString form, so prefix "ids=", suffix ";" and [1, 2] give ids=[1,
    // 2]; and a null list gives ids=null;.
    return StringBuilder(prefix).append(list).append(suffix).toString()
  }

  @JvmStatic
  fun appendTwoIntsAndBuild(
    builder: StringBuilder,
    first: Int,
    firstLabel: String?,
    second: Int,
    secondLabel: String?
  ): String {
    // Each label goes before its number whatever the parameter order: labels "w=" and " h=" with 3
    // and 4 append w=3 h=4, and the builder keeps that content after the string is returned.
    builder.append(firstLabel)
    builder.append(first)
    builder.append(secondLabel)
    builder.append(second)
    return builder.toString()
  }

  @JvmStatic
  fun appendIntAndBuild(builder: StringBuilder, label: String?, value: Int, tail: String?): String {
    builder.append(label)
    builder.append(value)
    builder.append(tail)
    return builder.toString()
  }

  @JvmStatic
  fun appendAndBuild(builder: StringBuilder, first: String?, second: String?): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
  }

  @JvmStatic
  fun combineFloatHash(value: Float, acc: Int, multiplier: Int): Int {
    // Float.hashCode is the float's bit pattern, so 1.0f contributes 1065353216 before acc is
    // added; the product wraps on overflow.
    return (value.hashCode() + acc) * multiplier
  }

  @JvmStatic
  fun combineIntHash(value: Int, acc: Int, multiplier: Int): Int {
    // Int.hashCode is the value itself: value 5, acc 2 and multiplier 31 give 217.
    return (value.hashCode() + acc) * multiplier
  }

  @JvmStatic
  fun decimalLengthPlus(value: Int, extra: Int): Int {
    // The sign counts as a character: -120 with extra 1 gives 5.
    return value.toString().length + extra
  }

  @JvmStatic
  fun addValues(a: Int, b: String?): Int {
    // A null b becomes the string null, so addValues(3, null) returns 7.
    return b.toString().length + a
  }

  /** Unboxes [value], then runs both checks. */
  @JvmStatic
  fun intValueWithChecks(
    value: Int?,
    first: String?,
    firstMessage: String?,
    second: String?,
    secondMessage: String?
  ): Int {
    // A null value throws NullPointerException here, before either named check runs.
    val intValue = value!!
    Intrinsics.checkNotNullParameter(first, firstMessage)
    Intrinsics.checkNotNullParameter(second, secondMessage)
    return intValue
  }

  /** Runs the first check, unboxes [value], then runs the second check. */
  @JvmStatic
  fun intValueBetweenChecks(
    first: String?,
    firstMessage: String?,
    value: Int?,
    second: String?,
    secondMessage: String?
  ): Int {
    // Here a null first is reported before a null value, so the order of the steps decides which
    // failure the caller sees.
    Intrinsics.checkNotNullParameter(first, firstMessage)
    val intValue = value!!
    Intrinsics.checkNotNullParameter(second, secondMessage)
    return intValue
  }

  @JvmStatic
  fun <K, V> immutableCopy(map: HashMap<K, V>): Map<K, V> {
    // Copies the map first so later changes to the source do not show through; the returned view
    // rejects writes with UnsupportedOperationException.
    return Collections.unmodifiableMap(HashMap(map))
  }

  @JvmStatic
  fun singletonHashMap(type: Class<*>?, adapter: ClassAdapter?): HashMap<Class<*>?, ClassAdapter?> {
    // The result is a mutable HashMap, so null keys and values are kept and callers may add more
    // entries.
    val map = HashMap<Class<*>?, ClassAdapter?>()
    map[type] = adapter
    return map
  }

  @JvmStatic
  fun glideOp(resId: Int): BaseRequestOptions<*> {
    // The resource id becomes the image shown while a load is in progress.
    return RequestOptions().placeholder(resId)
  }

  @JvmStatic
  fun readFromParcel(data: Parcel): BinderInterface? {
    // Reads the strong binder at the parcel's current position and hands it to
    // BinderInterfaceStub.asInterface.
    val ret = BinderInterfaceStub.asInterface(data.readStrongBinder())
    // The parcel is recycled here, so the caller must not read from it or reuse it afterwards.
    data.recycle()
    return ret
  }

  /**
   * Follows the same value-then-name order as writeIntThenName, for a boolean.
   */
  @JvmStatic
  fun writeBooleanAndString(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, name: String?) {
    adapter.toJson(writer, value)
    writer.name(name)
  }

  @JvmStatic
  fun writeIntThenName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, name: String?) {
    adapter.toJson(writer, value)
    writer.name(name)
  }

  @JvmStatic
  fun writeLongThenName(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, name: String?) {
    adapter.toJson(writer, value)
    writer.name(name)
  }

  @JvmStatic
  fun writeIntAndNull(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) {
    adapter.toJson(writer, value)
    // Closes the enclosing object after the value instead of naming another property, so it serves
    // for the last property.
    writer.endObject()
  }

  /** The hex digits of a digest, and the shared buffer a 32-byte digest is written into (two digits a byte). */
  @JvmField
  val hexDigits: CharArray = "0123456789abcdef".toCharArray()

  @JvmField
  val hexBuffer = CharArray(64)

  /** Throws unless called on the main thread. */
  @JvmStatic
  fun assertMainThread() = com.bumptech.glide.util.Util.assertMainThread()
}
