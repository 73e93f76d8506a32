/*
 * Converts between JSON objects and SplashModel, whose constructor parameters all have defaults.
 * fromJson reads keys in any order into local variables and clears one bit of a mask for each key
 * it sees. After the object closes, the mask decides the path: the plain constructor when all
 * eight keys arrived, otherwise a reflective constructor that receives the mask so Kotlin fills in
 * defaults for the absent keys. That constructor is looked up once and cached in constructorRef.
 * toJson always writes all eight keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class SplashModelJsonAdapter(moshi: Moshi) : JsonAdapter<SplashModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "type",
        "book_id",
        "url",
        "desc",
        "start_time",
        "end_time",
        "image",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "bookId",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "startTime",
    )

    /**
     * Volatile, so a constructor stored by one thread is seen by the others; if two first calls
     * race, each one does the lookup and the later write replaces an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<SplashModel>? = null

    override fun fromJson(reader: JsonReader): SplashModel {
        var title: String? = null
        var type: String? = null
        // The Int and Long slots start at 0 rather than null because the reflective constructor
        // takes primitive parameters, and newInstance cannot unbox a null into them.
        var bookId: Int? = 0
        var url: String? = null
        var desc: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var image: String? = null
        // All 32 bits start set. Bit 0x01 stands for title, and each following bit stands for the
        // next key, up to 0x80 for image. A set bit tells the constructor to use that parameter's
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected even though title has a default; only an absent key
                    // falls back to the default.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all eight keys present, the mask is -1 with its low eight bits cleared, 0xffffff00,
        // so every value is set and the casts cannot fail. Seeing only title and book_id leaves
        // the mask at 0xfffffffa, which takes the reflective branch.
        return if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are non-null, call the constructor directly.
            @Suppress("UNCHECKED_CAST")
            SplashModel(
                title = title as String,
                type = type as String,
                bookId = bookId as Int,
                url = url as String,
                desc = desc as String,
                startTime = startTime as Long,
                endTime = endTime as Long,
                image = image as String,
            )
        } else {
            // Reflectively invoke constructor handling optional fields
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SplashModel> = this.constructorRef ?:
                SplashModel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments follow the looked-up signature: eight values, then the mask, then null
            // for the marker. With mask 0xfffffffa, title and bookId keep their parsed values and
            // the other six fields get "" or 0.
            localConstructor.newInstance(title, type, bookId, url, desc, startTime, endTime, image,
                    mask, /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Defaults are written like any other value, so a model built from {} serializes with all
     * eight keys, holding empty strings and zeros.
     */
    override fun toJson(writer: JsonWriter, value: SplashModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    /**
     * The capacity of 33 is the exact length of the label: 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SplashModel").append(')')
    }
}
