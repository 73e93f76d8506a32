/*
 * Converts AliVideoDataModel to and from a nine-key JSON object with Moshi. fromJson reads keys in
 * any order through the options table, skips unknown keys and rejects JSON null for each known
 * key. It records which keys it saw in a bit mask. When all nine arrive it calls the primary
 * constructor; otherwise it passes the mask to the Kotlin default-arguments constructor, which it
 * looks up by reflection and then caches. toJson writes all nine keys in a fixed order, so its
 * output reads back as a complete object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import app.util2.Util.unexpectedNull
import java.io.IOException
import java.lang.reflect.Constructor

class AliVideoDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AliVideoDataModel>() {
    /**
     * Cached reflective handle to the default-arguments constructor, null until the first fromJson
     * call that misses a key. It is volatile so that a handle stored by one thread is visible to
     * the others.
     */
    @Volatile
    private var constructorRef: Constructor<AliVideoDataModel>? = null

    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 8, and the bit each one clears, depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ali_video_id",
        "ali_file_name_mp4",
        "video_url",
        "video_cover",
        "caption_url",
        "caption_vtt_url",
        "width",
        "height",
        "expired_time"
    )

    /**
     * One String adapter serves all six text keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "aliVideoId")

    /**
     * Shared by width and height.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "videoWidth")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expiredTime")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AliVideoDataModel {
        // Text fields start as null so that a key that never arrived can be told apart from one
        // that was read. Numeric fields start at zero because the mask, not the value, records
        // whether they were read.
        var aliVideoId: String? = null
        var aliFileNameMp4: String? = null
        var videoUrl: String? = null
        var videoCover: String? = null
        var captionUrl: String? = null
        var captionVttUrl: String? = null
        var videoWidth: Int = 0
        var videoHeight: Int = 0
        var expiredTime: Long = 0L
        // A cleared bit marks a field read from JSON; the others take the model's defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known name in options, or -1 for any other name. It
            // leaves an unknown name unread so that skipName can drop it.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a known key is an error rather than a fallback to the
                    // default, and the same holds in every branch below.
                    aliVideoId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "aliVideoId",
                        "ali_video_id",
                        reader
                    )
                    // Clearing bit 0 marks ali_video_id as read; keys 1 to 8 clear bits 1 to 8 the
                    // same way.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    aliFileNameMp4 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "aliFileNameMp4",
                        "ali_file_name_mp4",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    videoUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "videoUrl",
                        "video_url",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    videoCover = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "videoCover",
                        "video_cover",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    captionUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "captionUrl",
                        "caption_url",
                        reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    captionVttUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "captionVttUrl",
                        "caption_vtt_url",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    videoWidth = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "videoWidth",
                        "width",
                        reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    videoHeight = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "videoHeight",
                        "height",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    expiredTime = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "expiredTime",
                        "expired_time",
                        reader
                    )
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested objects and arrays, so extra keys of any shape
                    // are passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All nine fields were present.
        if (mask0 == -512) {
            // -512 is -1 with its low nine bits (0x1FF) cleared, so every local has been assigned
            // and none of the String casts can fail.
            return AliVideoDataModel(
                aliVideoId as String,
                aliFileNameMp4 as String,
                videoUrl as String,
                videoCover as String,
                captionUrl as String,
                captionVttUrl as String,
                videoWidth,
                videoHeight,
                expiredTime
            )
        }
        // The lookup lists the nine property types, then an Int mask, then the marker type. This
        // is the parameter shape Kotlin gives the constructor it generates for default arguments.
        val localConstructor: Constructor<AliVideoDataModel> = this.constructorRef
            ?: AliVideoDataModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each set bit tells that constructor to use the default for its parameter and ignore the
        // value passed, so the nulls and zeros given for absent keys are discarded. Example: if
        // only ali_video_id and width are present, mask0 = -1 & ~0x1 & ~0x40 = -66, so the other
        // seven take defaults.
        return localConstructor.newInstance(
            aliVideoId,
            aliFileNameMp4,
            videoUrl,
            videoCover,
            captionUrl,
            captionVttUrl,
            videoWidth,
            videoHeight,
            expiredTime,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AliVideoDataModel?) {
        // Null input is refused here; wrapping this adapter with nullSafe() writes a null as JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, numeric zeros included, in the same order as options.
        writer.beginObject()
        writer.name("ali_video_id")
        stringAdapter.toJson(writer, value_.aliVideoId)
        writer.name("ali_file_name_mp4")
        stringAdapter.toJson(writer, value_.aliFileNameMp4)
        writer.name("video_url")
        stringAdapter.toJson(writer, value_.videoUrl)
        writer.name("video_cover")
        stringAdapter.toJson(writer, value_.videoCover)
        writer.name("caption_url")
        stringAdapter.toJson(writer, value_.captionUrl)
        writer.name("caption_vtt_url")
        stringAdapter.toJson(writer, value_.captionVttUrl)
        writer.name("width")
        intAdapter.toJson(writer, value_.videoWidth)
        writer.name("height")
        intAdapter.toJson(writer, value_.videoHeight)
        writer.name("expired_time")
        longAdapter.toJson(writer, value_.expiredTime)
        writer.endObject()
    }

    /**
     * Names the model type so that the adapter can be identified when printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AliVideoDataModel)"
    }
}
