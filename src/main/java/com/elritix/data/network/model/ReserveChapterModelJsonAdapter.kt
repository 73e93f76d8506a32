/*
 * Converts ReserveChapterModel to and from a JSON object with eight keys. fromJson reads the keys
 * in any order through a shared Long delegate and a shared Int delegate, and clears one mask bit
 * for each key it finds. If all eight were present it calls the constructor directly. Otherwise it
 * calls the cached synthetic constructor, which fills in the defaults. toJson writes all eight
 * keys in the order of the options list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

class ReserveChapterModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReserveChapterModel>() {
    /**
     * The index that selectName returns is also the bit that gets cleared, so appy_time is 0x1 and
     * user_free_status is 0x80; the branches, the final mask check and the reflected parameter
     * order must all follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appy_time", "chapter_id", "end_countdown", "end_time", "is_user_free",
        "start_countdown", "start_time", "user_free_status"
    )

    /**
     * This delegate serves all five Long properties; intAdapter serves the three Int ones.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "appyTime")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "chapterId")

    /**
     * Looked up lazily the first time defaults are needed; after that every call reuses it.
     */
    @Volatile
    private var constructorRef: Constructor<ReserveChapterModel>? = null

    override fun fromJson(reader: JsonReader): ReserveChapterModel {
        // Locals start at 0 because on the defaults path they go to primitive parameters, which
        // cannot take null; a value is ignored while its bit stays set.
        var appyTime: Long? = 0L
        var chapterId: Int? = 0
        var endCountdown: Long? = 0L
        var endTime: Long? = 0L
        var isUserFree: Int? = 0
        var startCountdown: Long? = 0L
        var startTime: Long? = 0L
        var userFreeStatus: Int? = 0
        // Each key that is read clears its own bit; a repeated key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its value are skipped together.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws the exception built by JsonUtil.missingProperty
                    // instead of falling back to the default.
                    appyTime = longAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "appyTime", "appy_time", reader
                    )
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "chapterId", "chapter_id", reader
                    )
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    endCountdown = longAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "endCountdown", "end_countdown", reader
                    )
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "endTime", "end_time", reader
                    )
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    isUserFree = intAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "isUserFree", "is_user_free", reader
                    )
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    startCountdown =
                        longAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                            "startCountdown", "start_countdown", reader
                        )
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "startTime", "start_time", reader
                    )
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    userFreeStatus = intAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "userFreeStatus", "user_free_status", reader
                    )
                    mask = mask and 0x00000080.inv()
                }
            }
        }
        // Example: all eight keys leave 0xffffff00, which selects the direct constructor; a lone
        // chapter_id of 5 leaves 0xfffffffd, which gives chapterId 5 and 0 for the other seven.
        reader.endObject()
        // Every property was read: the primary constructor can be used; otherwise defaults apply.
        return if (mask == 0xffffff00.toInt()) {
            ReserveChapterModel(
                appyTime = appyTime!!,
                chapterId = chapterId!!,
                endCountdown = endCountdown!!,
                endTime = endTime!!,
                isUserFree = isUserFree!!,
                startCountdown = startCountdown!!,
                startTime = startTime!!,
                userFreeStatus = userFreeStatus!!
            )
        } else {
            // The parameters are the eight values, the mask and a DefaultConstructorMarker that is
            // passed as null.
            val localConstructor: Constructor<ReserveChapterModel> =
                this.constructorRef ?: ReserveChapterModel::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                appyTime,
                chapterId,
                endCountdown,
                endTime,
                isUserFree,
                startCountdown,
                startTime,
                userFreeStatus,
                mask,
                null
            )
        }
    }

    /**
     * A null model is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ReserveChapterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appy_time")
        longAdapter.toJson(writer, value_.appyTime)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.name("end_countdown")
        longAdapter.toJson(writer, value_.endCountdown)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("is_user_free")
        intAdapter.toJson(writer, value_.isUserFree)
        writer.name("start_countdown")
        longAdapter.toJson(writer, value_.startCountdown)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("user_free_status")
        intAdapter.toJson(writer, value_.userFreeStatus)
        writer.endObject()
    }

    /**
     * A capacity of 41 is 21 characters for the prefix, 19 for "ReserveChapterModel" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReserveChapterModel").append(')')
    }
}
