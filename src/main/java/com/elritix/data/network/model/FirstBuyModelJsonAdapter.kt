/*
 * Reads and writes FirstBuyModel JSON with one shared string adapter for all three keys. fromJson
 * clears one bit of mask0 for each key it finds. It then uses the primary constructor when all
 * three keys appeared. Otherwise it uses a reflectively found defaults constructor, cached in
 * constructorRef, which fills the missing fields with empty strings. toJson always writes all
 * three keys.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

 class FirstBuyModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirstBuyModel>() {

    /**
     * Indices 0, 1 and 2 from selectName map to title, icon and subscript, and to mask bits 1, 2
     * and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "subscript")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    @Volatile
    private var constructorRef: Constructor<FirstBuyModel>? = null

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(
        35,
        "GeneratedJsonAdapter(FirstBuyModel)"
    )

    override fun fromJson(reader: JsonReader): FirstBuyModel = try {
        reader.beginObject()

        var title: String? = null
        var icon: String? = null
        var subscript: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null under any of the three keys throws instead of yielding the
                    // empty-string default.
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    icon =stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    subscript =stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "subscript", "subscript", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared. Example: {"title":"a"} leaves mask0 at -2, so
        // icon and subscript take their defaults through the else branch.
        if (mask0 == -8) {
            // Every property was read, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            FirstBuyModel(
                title as String,
                icon as String,
                subscript as String,

            )
        } else {
            // Some properties were absent; the synthetic defaults constructor fills them in.
            val localConstructor = constructorRef
                ?: FirstBuyModel::class.java.getDeclaredConstructor(
                    java.lang.String::class.java, java.lang.String::class.java,
                    java.lang.String::class.java,
                    Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The set bits of the mask pick which null arguments are replaced by defaults; the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                title,icon,subscript,
                mask0,
                null
            )
        }
    } catch (t: Throwable) {
        throw rethrow<Throwable>(t)
    }

    /**
     * Throws the given throwable unchanged; the return type lets call sites write `throw rethrow(t)`.
     */
    private fun <T: Throwable> rethrow(t: Throwable): RuntimeException {
        throw (t as T)
    }

    override fun toJson(writer: JsonWriter, value: FirstBuyModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in the same order used for reading.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("subscript")
        stringAdapter.toJson(writer, value.subscript)
        writer.endObject()
    }
}
