/*
 * Reads and writes VideoInfoModel as a JSON object with ten snake_case keys, handing each value to
 * a per-type adapter obtained from Moshi. fromJson matches keys against the options table and
 * records each key it reads as a cleared bit in an int mask. It rejects explicit nulls for every
 * field except video_url and ali_video. When all ten bits are cleared it calls the constructor
 * directly; otherwise it passes the mask to a constructor found by reflection and cached in
 * constructorRef for later calls. toJson emits all ten keys in the same order as the options
 * table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util
import java.lang.reflect.Constructor

class VideoInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<VideoInfoModel>() {

    /**
     * selectName returns a key's position in this list, so each branch number in fromJson must
     * match that position; reordering the keys without renumbering the branches would put values
     * into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "book_id",
        "chapter_id",
        "width",
        "height",
        "video_cover",
        "video_id",
        "video_url",
        "ali_video",
        "caption_url",
        "caption_vtt_url"
    )

    /**
     * One Int adapter serves all five integer keys, and the String adapter below serves
     * video_cover, caption_url and caption_vtt_url.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "bookId")

    private val stringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "videoCover")

    private val nullableVideoUrlModelAdapter =
        moshi.adapter<VideoUrlModel?>(VideoUrlModel::class.java, emptySet(), "videoUrl")

    private val nullableAliVideoDataModelAdapter =
        moshi.adapter<AliVideoDataModel?>(AliVideoDataModel::class.java, emptySet(), "aliVideo")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; if two threads race,
     * the lookup just runs more than once.
     */
    @Volatile
    private var constructorRef: Constructor<VideoInfoModel>? = null

    override fun fromJson(reader: JsonReader): VideoInfoModel {
        // Integer locals start at 0 rather than null because Constructor.newInstance cannot pass
        // null to a primitive int parameter; on the reflective path the mask marks these
        // placeholders as absent.
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var videoWidth: Int? = 0
        var videoHeight: Int? = 0
        var videoCover: String? = null
        var videoId: Int? = 0
        var videoUrl: VideoUrlModel? = null
        var aliVideo: AliVideoDataModel? = null
        var videoSubtitleUrl: String? = null
        var videoSubtitleVttUrl: String? = null
        // Starts with all bits set, and each key read clears its own bit (book_id is bit 0,
        // caption_vtt_url is bit 9); a repeated key overwrites the value and clears the same bit
        // again.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader)
                    if (chapterId == null) {
                        throw JsonUtil.unexpectedNull("chapterId", "chapter_id", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    videoWidth = intAdapter.fromJson(reader)
                    if (videoWidth == null) {
                        throw JsonUtil.unexpectedNull("videoWidth", "width", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    videoHeight = intAdapter.fromJson(reader)
                    if (videoHeight == null) {
                        throw JsonUtil.unexpectedNull("videoHeight", "height", reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    videoCover = stringAdapter.fromJson(reader)
                    if (videoCover == null) {
                        throw JsonUtil.unexpectedNull("videoCover", "video_cover", reader)
                    }
                    mask = mask and (16.inv())
                }
                5 -> {
                    videoId = intAdapter.fromJson(reader)
                    if (videoId == null) {
                        throw JsonUtil.unexpectedNull("videoId", "video_id", reader)
                    }
                    mask = mask and (32.inv())
                }
                6 -> {
                    // video_url and ali_video accept JSON null without throwing but still clear
                    // their bits, so an explicit null counts as present and is kept rather than
                    // replaced by a default.
                    videoUrl = nullableVideoUrlModelAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    aliVideo = nullableAliVideoDataModelAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    videoSubtitleUrl = stringAdapter.fromJson(reader)
                    if (videoSubtitleUrl == null) {
                        throw JsonUtil.unexpectedNull("videoSubtitleUrl", "caption_url", reader)
                    }
                    mask = mask and (256.inv())
                }
                9 -> {
                    videoSubtitleVttUrl = stringAdapter.fromJson(reader)
                    if (videoSubtitleVttUrl == null) {
                        throw JsonUtil.unexpectedNull("videoSubtitleVttUrl", "caption_vtt_url", reader)
                    }
                    mask = mask and (512.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, so this holds only when all ten keys
        // were read. Example: an object lacking only video_url leaves bit 6 set, so the mask is
        // 0xfffffc40 and the reflective branch runs.
        if (mask == 0xfffffc00.toInt()) {
            // All parameters present, invoke constructor directly.
            return VideoInfoModel(
                bookId!!,
                chapterId!!,
                videoWidth!!,
                videoHeight!!,
                videoCover!!,
                videoId!!,
                videoUrl,
                aliVideo,
                videoSubtitleUrl!!,
                videoSubtitleVttUrl!!
            )
        } else {
            // Reflectively invoke constructor if some parameters are absent.
            val localConstructor: Constructor<VideoInfoModel> = this.constructorRef ?: VideoInfoModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                VideoUrlModel::class.java,
                AliVideoDataModel::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Caches the looked-up constructor so later partial objects skip the reflective
                // lookup.
                this.constructorRef = it
            }
            // Under Kotlin's default-argument convention, each set bit in the mask tells this
            // constructor to ignore the passed placeholder and use that parameter's default; the
            // final null fills the marker parameter.
            return localConstructor.newInstance(
                bookId,
                chapterId,
                videoWidth,
                videoHeight,
                videoCover,
                videoId,
                videoUrl,
                aliVideo,
                videoSubtitleUrl,
                videoSubtitleVttUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoInfoModel?) {
        // Only non-null values are written; a null value needs this adapter wrapped with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Because each Util.writeIntAndString call also opens the following key, book_id is the
        // only name written before the run of four ints; video_cover's value and video_id's name
        // then follow as separate calls.
        writer.name("book_id")
        // Writes the value, then the name of the next field.
        Util.writeIntAndString(value.bookId, intAdapter, writer, "chapter_id")
        Util.writeIntAndString(value.chapterId, intAdapter, writer, "width")
        Util.writeIntAndString(value.videoWidth, intAdapter, writer, "height")
        Util.writeIntAndString(value.videoHeight, intAdapter, writer, "video_cover")
        stringAdapter.toJson(writer, value.videoCover)
        writer.name("video_id")
        Util.writeIntAndString(value.videoId, intAdapter, writer, "video_url")
        // videoUrl and aliVideo may be null and are passed to the nullable model adapters
        // unchanged.
        nullableVideoUrlModelAdapter.toJson(writer, value.videoUrl)
        writer.name("ali_video")
        nullableAliVideoDataModelAdapter.toJson(writer, value.aliVideo)
        writer.name("caption_url")
        stringAdapter.toJson(writer, value.videoSubtitleUrl)
        writer.name("caption_vtt_url")
        stringAdapter.toJson(writer, value.videoSubtitleVttUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoInfoModel)"
    }
}
