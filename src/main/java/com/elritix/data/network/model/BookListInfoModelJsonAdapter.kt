/*
 * Maps BookListInfoModel to a flat JSON object with six keys, sending the ints through one shared
 * int adapter and the two texts through a string adapter. fromJson matches each name against
 * options by position, stores the value in a local and clears that position's bit in a mask;
 * unknown keys are skipped. If all six keys were seen it calls the plain constructor. Otherwise it
 * calls the cached reflective constructor, which takes the mask and substitutes class defaults for
 * the set bits. toJson always emits all six keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

internal class BookListInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookListInfoModel>() {

    @Volatile
    private var constructorRef: Constructor<BookListInfoModel>? = null
    /**
     * A key's position in this list is both the case number that selectName returns and the mask
     * bit it clears; for example, "sd_desc" is 3 and clears bit 3 with -9.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sd_id",
            "sd_type",
            "sd_title",
            "sd_desc",
            "collect_num",
            "like_num"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): BookListInfoModel? {
        var mask: Int
        var id: Int? = 0
        // This starts at 0 although the class default for type is 1. The local is discarded when
        // sd_type is absent, because bit 1 then stays set.
        var type: Int? = 0
        var title: String? = null
        var content: String? = null
        var collectNum: Int? = 0
        var likeNum: Int? = 0

        reader.beginObject()
        mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "sd_id", reader)
                    mask = mask and -2
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("type", "sd_type", reader)
                    mask = mask and -3
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("title", "sd_title", reader)
                    mask = mask and -5
                }
                3 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("content", "sd_desc", reader)
                    mask = mask and -9
                }
                4 -> {
                    collectNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "collectNum",
                        "collect_num",
                        reader
                    )
                    mask = mask and -17
                }
                5 -> {
                    likeNum = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("likeNum", "like_num", reader)
                    mask = mask and -33
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was read. If only "sd_id" and
        // "sd_title" are present, -1 & -2 & -5 gives -6, so type, content, collectNum and likeNum
        // take their defaults 1, "", 0 and 0.
        return if (mask == -64) {
            BookListInfoModel(
                id!!,
                type!!,
                title!!,
                content!!,
                collectNum!!,
                likeNum!!
            )
        } else {
            // Set bits in mask mark missing parameters; the synthetic constructor fills in their defaults.
            val localConstructor = this.constructorRef ?: run {
                // The six parameter types come in declaration order, followed by an int for the
                // mask and the marker class; the order must match the data class or
                // getDeclaredConstructor throws.
                val components = arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    DefaultConstructorMarker::class.java
                )
                BookListInfoModel::class.java
                    .getDeclaredConstructor(*components).also { constructorRef = it }
            }
            // Nulls for unread strings are passed through, and the set bits make the constructor
            // replace them with defaults.
            localConstructor.newInstance(
                id,
                type,
                title,
                content,
                collectNum,
                likeNum,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookListInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("sd_id")
            this.intAdapter.toJson(writer, value.id)
            writer.name("sd_type")
            this.intAdapter.toJson(writer, value.type)
            writer.name("sd_title")
            this.stringAdapter.toJson(writer, value.title)
            writer.name("sd_desc")
            this.stringAdapter.toJson(writer, value.content)
            writer.name("collect_num")
            this.intAdapter.toJson(writer, value.collectNum)
            writer.name("like_num")
            this.intAdapter.toJson(writer, value.likeNum)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookListInfoModel)"
    }
}
