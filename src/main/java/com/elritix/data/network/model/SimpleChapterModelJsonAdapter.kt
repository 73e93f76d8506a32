/*
 * Converts SimpleChapterModel to and from a JSON object with seven keys. fromJson matches each key
 * by its position in options, reads it through one of three shared delegate adapters and clears
 * that key's bit in a mask; unknown keys are skipped. If all seven keys arrived it calls the
 * constructor directly. Otherwise the cached reflective defaults constructor receives the mask, so
 * each missing key takes its declared default. toJson hands every property, videoInfo included, to
 * its adapter in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class SimpleChapterModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimpleChapterModel>() {

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter")
        append('(')
        append("SimpleChapterModel")
        append(')')
    }

    /**
     * The branch index equals the position here, and bit n of mask0 tracks entry n, from id at bit
     * 0 to video_info at bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "vip",
        "price",
        "utime",
        "chapter_code",
        "video_info"
    )

    /**
     * This one int adapter serves id, vip, price, utime and chapter_code alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title"
    )

    private val nullableVideoInfoModelAdapter: JsonAdapter<VideoInfoModel> =
        moshi.adapter<VideoInfoModel>(
            VideoInfoModel::class.java,
            emptySet(),
            "videoInfo"
        )

    @Volatile
    private var constructorRef: Constructor<SimpleChapterModel>? = null

    override fun fromJson(reader: JsonReader): SimpleChapterModel {
        var mask0 = -1
        // The int slots start at 0 and title starts at null. Each slot is passed to the reflective
        // constructor even when its key is absent, and a null cannot fill a primitive int
        // parameter, while the String slot is a reference and may hold null.
        var id: Int? = 0
        var title: String? = null
        var vip: Int? = 0
        var price: Int? = 0
        var utime: Int? = 0
        var chapterCode: Int? = 0
        var videoInfo: VideoInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    vip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vip",
                        "vip", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price",
                        "price", reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // The error names the hash property, because that is the property utime fills.
                    utime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hash",
                        "utime", reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    chapterCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterCode",
                        "chapter_code", reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // Whatever this adapter returns, null included, is stored without the null
                    // check the other fields get.
                    videoInfo = nullableVideoInfoModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was seen. Example:
        // {"id":7,"title":"x"} clears bits 0 and 1, leaving 0xfffffffc, so the reflective branch
        // runs and vip, price, hash, chapterCode and videoInfo take their defaults.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SimpleChapterModel(
                id = id!!,
                title = title!!,
                vip = vip!!,
                price = price!!,
                hash = utime!!,
                chapterCode = chapterCode!!,
                videoInfo = videoInfo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SimpleChapterModel> =
                this.constructorRef ?: SimpleChapterModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    VideoInfoModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                title,
                vip,
                price,
                utime,
                chapterCode,
                videoInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SimpleChapterModel?) {
        // A null model throws; wrapping the adapter with nullSafe() lets null be written instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("vip")
        intAdapter.toJson(writer, value.vip)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("utime")
        intAdapter.toJson(writer, value.hash)
        writer.name("chapter_code")
        intAdapter.toJson(writer, value.chapterCode)
        writer.name("video_info")
        nullableVideoInfoModelAdapter.toJson(writer, value.videoInfo)
        writer.endObject()
    }
}
