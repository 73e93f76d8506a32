/*
 * Converts between JSON objects and ScoreModel. fromJson decodes each known key with the boolean,
 * int, long or ScoreInfoModel adapter and clears that key's bit in mask0. The mask then selects
 * the direct constructor or a cached reflective constructor that applies defaults for unseen keys.
 * toJson writes the four keys back in options order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for ScoreModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ScoreModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScoreModel>() {
    /**
     * The index of each name is the selectName result and the mask bit it clears; this order must
     * stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_show", "level", "points", "score_info"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "points")

    /**
     * This adapter is non-nullable, so a JSON null for score_info fails instead of becoming null.
     */
    private val scoreInfoModelAdapter: JsonAdapter<ScoreInfoModel> =
        moshi.adapter(ScoreInfoModel::class.java, emptySet(), "scoreInfo")

    /**
     * The reflective lookup runs only while this is null. After that, every read with missing keys
     * reuses the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ScoreModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ScoreModel)"

    override fun fromJson(reader: JsonReader): ScoreModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // false, 0 and 0L are only starting values. When a key is absent its bit stays set, and
        // the constructor uses the model's default instead.
        var isShow: Boolean = false
        var level: Int = 0
        var points: Long = 0L
        var scoreInfo: ScoreInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isShow = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isShow", "is_show", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    level = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("level", "level", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    points = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("points", "points", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // The error names both the Kotlin property scoreInfo and the JSON key
                    // score_info.
                    scoreInfo = scoreInfoModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("scoreInfo", "score_info", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are cleared. Example: reading only is_show and points
        // leaves 0xfffffffa; bits 1 and 3 stay set, so level becomes 0 and scoreInfo becomes a
        // fresh ScoreInfoModel().
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ScoreModel(
                isShow,
                level,
                points,
                scoreInfo as ScoreInfoModel
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ScoreModel::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            ScoreInfoModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            isShow, level, points, scoreInfo, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScoreModel?) {
        // A null model throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_show")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("points")
        longAdapter.toJson(writer, value_.points)
        writer.name("score_info")
        scoreInfoModelAdapter.toJson(writer, value_.scoreInfo)
        writer.endObject()
    }
}
