/*
 * Reads and writes ReadingReportModel as a JSON object through Moshi's streaming JsonReader and
 * JsonWriter. fromJson matches each name against options, reads the value with one of four shared
 * delegate adapters and clears that key's bit in mask0. Once the object ends, the mask decides
 * between the plain constructor and a cached synthetic constructor that supplies defaults. toJson
 * writes every property under its JSON name in options order, so reading its output back clears
 * every bit.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for ReadingReportModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ReadingReportModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingReportModel>() {
    /**
     * A name's index here is both its when branch in fromJson and the mask bit it clears, so
     * adding or reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "during", "minutes", "next_interval", "target", "show_notice", "message", "finish_ids"
    )

    /**
     * One instance reads and writes during, minutes and next_interval.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "during")

    /**
     * Shared by target and message.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "target")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showNotice")

    /**
     * Built with the boxed Integer class as element type, since a generic List cannot hold
     * primitive ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "finishIds")

    @Volatile
    private var constructorRef: Constructor<ReadingReportModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReadingReportModel)"

    override fun fromJson(reader: JsonReader): ReadingReportModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Primitive locals start at 0 or false; if their key is absent that placeholder is still
        // passed, and the set mask bit makes the synthetic constructor replace it with the
        // default.
        var during: Int = 0
        var minutes: Int = 0
        var nextInterval: Int = 0
        // Reference locals start null; the direct path is taken only when every bit is cleared, so
        // each was assigned a non-null value and the casts succeed.
        var target: String? = null
        var showNotice: Boolean = false
        var message: String? = null
        var finishIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins; clearing its bit again changes
            // nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    during = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("during", "during", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    minutes = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("minutes", "minutes", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    nextInterval = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nextInterval", "next_interval", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    target = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    showNotice = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showNotice", "show_notice", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    message = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    finishIds = listOfIntAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("finishIds", "finish_ids", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // Seven keys clear bits 0 to 6, leaving 0xffffff80. Example: a reply with only during and
        // minutes leaves 0xfffffffc, so the synthetic path runs and the other five properties
        // become 0, an empty string, false, an empty string and an empty list.
        if (mask0 == 0xffffff80.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ReadingReportModel(
                during,
                minutes,
                nextInterval,
                target as String,
                showNotice,
                message as String,
                finishIds as List<Int>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ReadingReportModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order, then the mask, then null for the
        // trailing marker parameter.
        return localConstructor.newInstance(
            during, minutes, nextInterval, target, showNotice, message, finishIds, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadingReportModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("during")
        intAdapter.toJson(writer, value_.during)
        writer.name("minutes")
        intAdapter.toJson(writer, value_.minutes)
        writer.name("next_interval")
        intAdapter.toJson(writer, value_.nextInterval)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("show_notice")
        booleanAdapter.toJson(writer, value_.showNotice)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("finish_ids")
        listOfIntAdapter.toJson(writer, value_.finishIds)
        writer.endObject()
    }
}
