/*
 * Converts DLMessageModel to and from a JSON object with twelve keys. Each key's value is read
 * through a shared adapter for its type. fromJson clears bit N of mask0 when the key at option
 * index N is read. If all twelve were seen, it calls the constructor directly. Otherwise it passes
 * the values and the mask to a reflective constructor, cached in constructorRef, which substitutes
 * declared defaults for every bit still set. toJson writes all twelve keys in the same order as
 * the options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

internal class DLMessageModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DLMessageModel>() {
    /**
     * Index N here is both the when branch and mask bit 1 shl N, so reordering or inserting a key
     * means renumbering the branches and mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "content", "deep_link", "image",
        "data_type", "data_id", "read_status", "create_time", "end_time",
        "book", "all_message_id",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")
    private val nullableBookModelAdapter: JsonAdapter<BookModel?> = moshi.adapter(BookModel::class.java, emptySet(), "book")

    /**
     * Volatile so a constructor cached by one thread is seen by others; racing first calls may
     * each look it up and store an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<DLMessageModel>? = null

    override fun fromJson(reader: JsonReader): DLMessageModel {
        // Primitive fields start at 0, not null, because the reflective constructor takes
        // primitive parameters and newInstance cannot unbox null; the 0 is ignored whenever its
        // bit stays set.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var deepLink: String? = null
        var image: String? = null
        var dataType: Int? = 0
        var dataId: Int? = 0
        var readStatus: Int? = 0
        var createTime: Long? = 0L
        var endTime: Long? = 0L
        var book: BookModel? = null
        var allMessageId: String? = null
        // Each bit still set marks a property absent from the JSON, filled by the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    dataType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType", "data_type", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    dataId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId", "data_id", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    readStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readStatus", "read_status", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "create_time", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // No null check here: an explicit JSON null is stored, and bit 10 is cleared,
                    // giving the same null as the default.
                    book = nullableBookModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    allMessageId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allMessageId", "all_message_id", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4096 is -1 with bits 0 to 11 (0xFFF, 4095) cleared, so every key was present; one
        // missing key such as "image" leaves bit 4 set and gives -4080.
        if (mask0 == -4096) {
            return DLMessageModel(
                id = id as Int,
                title = title as String,
                content = content as String,
                deepLink = deepLink as String,
                image = image as String,
                dataType = dataType as Int,
                dataId = dataId as Int,
                readStatus = readStatus as Int,
                createTime = createTime as Long,
                endTime = endTime as Long,
                book = book,
                allMessageId = allMessageId as String,
            )
        }
        // Parameter types are the twelve properties in declaration order, then the int mask and
        // the marker class, and must match the constructor DLMessageModel actually declares.
        val localConstructor: Constructor<DLMessageModel> =
            this.constructorRef
                ?: DLMessageModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    BookModel::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // With only "id" and "title" present the mask is -4; the remaining ten bits make the
        // constructor use defaults instead of the placeholders passed.
        return localConstructor.newInstance(
            id,
            title,
            content,
            deepLink,
            image,
            dataType,
            dataId,
            readStatus,
            createTime,
            endTime,
            book,
            allMessageId,
            mask0,
            null,
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; book goes through the nullable adapter,
     * while the other eleven values are non-null properties.
     */
    override fun toJson(writer: JsonWriter, value_: DLMessageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("content"); stringAdapter.toJson(writer, value_.content)
        writer.name("deep_link"); stringAdapter.toJson(writer, value_.deepLink)
        writer.name("image"); stringAdapter.toJson(writer, value_.image)
        writer.name("data_type"); intAdapter.toJson(writer, value_.dataType)
        writer.name("data_id"); intAdapter.toJson(writer, value_.dataId)
        writer.name("read_status"); intAdapter.toJson(writer, value_.readStatus)
        writer.name("create_time"); longAdapter.toJson(writer, value_.createTime)
        writer.name("end_time"); longAdapter.toJson(writer, value_.endTime)
        writer.name("book"); nullableBookModelAdapter.toJson(writer, value_.book)
        writer.name("all_message_id"); stringAdapter.toJson(writer, value_.allMessageId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DLMessageModel)"
}
