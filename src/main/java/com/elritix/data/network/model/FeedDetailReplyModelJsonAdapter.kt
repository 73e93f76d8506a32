/*
 * Converts between JSON objects and FeedDetailReplyModel. fromJson reads each key once and matches
 * it against options by index. It decodes the value with the shared string, long or list adapter
 * and clears one bit of mask0 for each property found. It then builds the model with the primary
 * constructor when all five keys appeared, or else through a reflectively found constructor cached
 * in constructorRef. toJson writes the same five keys back in a fixed order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class FeedDetailReplyModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeedDetailReplyModel>() {

    /**
     * Key order sets the indices selectName returns, from 0 for adm_name up to 4 for
     * reply_feed_images, and index i matches mask bit i in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adm_name",
        "adm_content",
        "adm_ctime",
        "adm_timeseconds",
        "reply_feed_images"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "admName"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "replyTimeSeconds"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        MiscHelpers.parameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "replyImages"
    )

    @Volatile
    private var constructorRef: Constructor<FeedDetailReplyModel>? = null

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(
        42,
        "GeneratedJsonAdapter(FeedDetailReplyModel)"
    )

    override fun fromJson(reader: JsonReader): FeedDetailReplyModel = try {
        reader.beginObject()

        var admName: String? = null
        var admContent: String? = null
        var admCtime: String? = null
        // Starts at 0L, not null, because a missing adm_timeseconds is still passed to the
        // primitive long parameter of the defaults constructor, and reflection cannot fill that
        // parameter with null.
        var replyTimeSeconds: Long? = 0L
        var replyImages: List<String>? = null
        // All bits start set; a bit that is still set at the end tells the defaults constructor to
        // use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key present with a JSON null value throws instead of taking the default; a
                    // repeated key overwrites the earlier value.
                    admName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "admName", "adm_name", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    admContent = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "admContent", "adm_content", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    admCtime = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "admCtime", "adm_ctime", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    replyTimeSeconds = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "replyTimeSeconds", "adm_timeseconds", reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    replyImages = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "replyImages", "reply_feed_images", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared. Example: with only adm_name and adm_content present,
        // mask0 is -4 and bits 2 to 4 stay set, so the else branch takes defaults for admCtime,
        // replyTimeSeconds and replyImages.
        if (mask0 == -32) {
            // Every property was read, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            FeedDetailReplyModel(
                admName as String,
                admContent as String,
                admCtime as String,
                replyTimeSeconds as Long,
                replyImages as List<String>
            )
        } else {
            // Some properties were absent; the synthetic defaults constructor fills them in.
            val localConstructor = constructorRef
                ?: FeedDetailReplyModel::class.java.getDeclaredConstructor(
                    java.lang.String::class.java, java.lang.String::class.java,
                    java.lang.String::class.java, java.lang.Long.TYPE, List::class.java,
                    Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Arguments follow the lookup order: the five values, then the mask, then null for the
            // marker parameter.
            localConstructor.newInstance(
                admName,
                admContent,
                admCtime,
                replyTimeSeconds,
                replyImages,
                mask0,
                null
            )
        }
    } catch (t: Throwable) {
        // Any throwable, including unexpectedNull failures and reflection errors, leaves fromJson
        // as it was thrown.
        throw rethrow<Throwable>(t)
    }

    /**
     * Throws the given throwable unchanged; the return type lets call sites write `throw rethrow(t)`.
     */
    private fun <T: Throwable> rethrow(t: Throwable): RuntimeException {
        throw (t as T)
    }

    override fun toJson(writer: JsonWriter, value: FeedDetailReplyModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adm_name")
        stringAdapter.toJson(writer, value.admName)
        writer.name("adm_content")
        stringAdapter.toJson(writer, value.admContent)
        writer.name("adm_ctime")
        stringAdapter.toJson(writer, value.admCtime)
        writer.name("adm_timeseconds")
        longAdapter.toJson(writer,
                value.replyTimeSeconds
        )
        writer.name("reply_feed_images")
        listOfStringAdapter.toJson(writer, value.replyImages)
        writer.endObject()
    }
}
