/*
 * Converts ReaderModel to and from a JSON object with one Int under readding_idle_timeout. Reading
 * records the keys it sees in a bit mask. It then builds the model with the plain constructor, or
 * with Kotlin's synthetic default-argument constructor, found by reflection and cached, so that
 * absent keys take the class default.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReaderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReaderModel>() {

    /**
     * selectName returns 0 for readding_idle_timeout and -1 for any other name, which is then
     * skipped along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("readding_idle_timeout")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "readingIdleTimeout"
    )
    /**
     * Caches the reflective constructor so later reads skip the lookup; being volatile, a value
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ReaderModel>? = null

    override fun fromJson(reader: JsonReader): ReaderModel? {
        var readingIdleTimeout = 0
        // All bits set means no key has been read yet; reading the key clears bit 0, which turns
        // -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    readingIdleTimeout = intAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty("readingIdleTimeout",
                        "readding_idle_timeout", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was present. An empty object leaves -1, so the synthetic
        // constructor gets a placeholder 0 with bit 0 set and uses the declared default.
        return if (mask0 == -2) {
            ReaderModel(readingIdleTimeout)
        } else {
            val localConstructor = constructorRef ?:
            ReaderModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                readingIdleTimeout,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReaderModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readding_idle_timeout")
        Util.writeIntAndNull(
            value.readingIdleTimeout,
            intAdapter,
            writer
        )
    }

    override fun toString(): String {
        // The capacity of 33 is 21 characters of prefix, 11 of the class name and 1 for the
        // closing parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ReaderModel").append(')')
        }
    }
}
