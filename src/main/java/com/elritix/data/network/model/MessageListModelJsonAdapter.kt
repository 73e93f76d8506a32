/*
 * Converts MessageListModel to and from JSON with one adapter per value type: an Int adapter for
 * id, a String adapter shared by title, content and status_code, and a Long adapter for add_time.
 * fromJson clears one mask bit for each of the five keys it reads. It builds the model directly
 * only when all five were seen; otherwise it goes through a cached reflected constructor that
 * takes the mask and fills in defaults. toJson writes every property in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class MessageListModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageListModel>() {

    /**
     * Indexes 0 to 4 here are both the branch numbers in fromJson and the bit positions in mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "content", "status_code", "add_time")

    /**
     * javaPrimitiveType is non-null for Int, so this !! cannot throw; the same holds for Long
     * below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "title"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "addTime"
    )

    @Volatile
    private var constructorRef: Constructor<MessageListModel>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MessageListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageListModel? {
        // id and addTime start at 0 instead of null because reflection cannot pass null to a
        // primitive parameter when their keys are missing. In that case their bits stay set and
        // the class defaults apply.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var statusCode: String? = null
        var addTime: Long? = 0L
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader
                    )
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusCode", "status_code", reader
                    )
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    addTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addTime", "add_time", reader
                    )
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 clears the low five bits. With add_time absent, mask0 is 0xffffffef: bit 4 is
        // still set, so addTime takes its default through the constructor below.
        if (mask0 == 0xffffffe0.toInt()) {
            return MessageListModel(
                id!!,
                title!!,
                content!!,
                statusCode!!,
                addTime!!
            )
        } else {
            // The parameter list mirrors the default-argument constructor: the five properties,
            // then the Int mask, then the marker, for which null is passed.
            val localConstructor = this.constructorRef ?: MessageListModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                title,
                content,
                statusCode,
                addTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("status_code")
        stringAdapter.toJson(writer, value.statusCode)
        writer.name("add_time")
        longAdapter.toJson(writer, value.addTime)
        writer.endObject()
    }
}
