/*
 * Converts BenefitsListModel objects to and from JSON objects with twenty-two snake_case keys,
 * using Moshi's Int, String and Long adapters for the values. fromJson matches each key by its
 * position in options, stores the value in a local and clears that position's bit in mask0. When
 * every bit is cleared it calls the primary constructor. Otherwise it reflects on the constructor
 * that also takes the mask and a marker, looks it up once and keeps it in constructorRef. toJson
 * writes all twenty-two keys back in the same order as options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

@Suppress("DEPRECATION")
class BenefitsListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenefitsListModel>() {

    @Volatile
    private var constructorRef: Constructor<BenefitsListModel>? = null

    /**
     * Position in this list is the index selectName returns and that each when branch below
     * matches on. Reordering or inserting a name here means renumbering those branches, their mask
     * bits and the constructor arguments.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "unit", "reward_value", "status_code",
            "task_name", "desc", "icon", "max",
            "progress", "progress_unit", "action_name", "action", "ad_type",
            "ad_id", "url", "deep_link", "task_type", "task_group_id",
            "task_reuse_num", "task_finish_num", "task_seconds", "url_open_type"
        )

    /**
     * One adapter serves all ten Int properties, not only id; "id" is just the label passed to the
     * lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(), "id"
    )

    /**
     * Shared by all eleven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "unit"
    )

    /**
     * Used only for task_seconds, the single Long property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType,
        emptySet(), "taskSeconds"
    )

    /**
     * Keys may arrive in any order. A key given twice keeps its last value, because the later
     * branch overwrites the local and clearing a bit that is already cleared changes nothing.
     */
    override fun fromJson(reader: JsonReader): BenefitsListModel {
        // These locals only carry values to the constructor. Where BenefitsListModel declares a
        // default for a property whose bit is still set, the synthetic constructor uses that
        // default rather than these zeros and nulls.
        var iD: Int = 0
        var unit: String? = null
        var rewardValue: Int = 0
        var statusCode: String? = null
        var taskName: String? = null
        var desc: String? = null
        var icon: String? = null
        var max: Int = 0
        var progress: Int = 0
        var progressUnit: String? = null
        var actionName: String? = null
        var action: String? = null
        var adType: Int = 0
        var adId: String? = null
        var url: String? = null
        var deepLink: String? = null
        var taskType: Int = 0
        var groupId: Int = 0
        var taskReuseNum: Int = 0
        var taskFinishNum: Int = 0
        var taskSeconds: Long = 0L
        var urlOpenType: Int = 0
        // Bit n stands for the property at options index n. Starting from -1 sets all 32 bits, and
        // each successful read clears one, so bits 22 to 31 stay set throughout.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 for
            // any key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unknown name together with its whole value, nested objects and
                    // arrays included, so extra keys from the server are ignored rather than
                    // failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A value the adapter reads as null is not stored. The exception built by
                    // JsonUtil.missingProperty from the Kotlin name and the JSON key is thrown
                    // instead, and it ends the whole read; every branch below repeats this
                    // pattern.
                    iD = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("id", "id", reader)
                    // 1.inv() has every bit set except bit 0, so the and clears only id's bit.
                    // Each later branch clears the next power of two, up to 2097152, which is bit
                    // 21, for url_open_type.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    unit = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("unit", "unit", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    rewardValue = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "rewardValue", "reward_value",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    statusCode = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "statusCode", "status_code",
                            reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    taskName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("taskName", "task_name", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("desc", "desc", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("icon", "icon", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    max = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("max", "max", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    progress = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("progress", "progress", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    progressUnit =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.missingProperty(
                                "progressUnit", "progress_unit",
                                reader
                            )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    actionName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "actionName", "action_name", reader
                        )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("action", "action", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    adType = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("adType", "ad_type", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    adId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("adId", "ad_id", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("url", "url", reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    deepLink = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("deepLink", "deep_link",
                            reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    taskType = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("taskType", "task_type", reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    // The JSON key task_group_id feeds the property groupId, one of the few places
                    // where the two names do not simply match.
                    groupId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("groupId", "task_group_id", reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    taskReuseNum = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("taskReuseNum", "task_reuse_num",
                            reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    taskFinishNum = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("taskFinishNum", "task_finish_num",
                            reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    // The Long read keeps the full 64-bit range; an Int adapter here would not
                    // match the Long parameter the constructor lookup below expects.
                    taskSeconds = longAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("taskSeconds", "task_seconds", reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    urlOpenType = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("urlOpenType", "url_open_type", reader)
                    mask0 = mask0 and 2097152.inv()
                }
            }
        }
        // The loop only exits once hasNext is false, so the reader is already at the closing brace
        // here.
        reader.endObject()
        // Every property was read: call the primary constructor directly
        return if (mask0 == 0xffc00000.toInt()) {
            // 0xffc00000 is -1 with bits 0 to 21 cleared, so this test holds only when all 22 keys
            // were read. For example, JSON lacking only icon leaves bit 6, value 64, set, so mask0
            // is 0xffc00040 and the else branch runs. In this branch the String casts cannot fail,
            // since a bit is cleared only after a non-null value was stored.
            @Suppress("UNCHECKED_CAST")
            BenefitsListModel(
                id = iD,
                unit = unit as String,
                rewardValue = rewardValue,
                statusCode = statusCode as String,
                taskName = taskName as String,
                desc = desc as String,
                icon = icon as String,
                max = max,
                progress = progress,
                progressUnit = progressUnit as String,
                actionName = actionName as String,
                action = action as String,
                adType = adType,
                adId = adId as String,
                url = url as String,
                deepLink = deepLink as String,
                taskType = taskType,
                groupId = groupId,
                taskReuseNum = taskReuseNum,
                taskFinishNum = taskFinishNum,
                taskSeconds = taskSeconds,
                urlOpenType = urlOpenType
            )
        } else {
            // Some properties were missing: the synthetic constructor fills in defaults for the set mask bits
            val constructorRef =
                this.constructorRef ?:
                BenefitsListModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The 22 values go in constructor order, followed by mask0 so that its set bits select
            // defaults, then null in the marker slot. The parameter types listed above must match
            // BenefitsListModel's declared parameters exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val `instance` = constructorRef.newInstance(
                iD, unit, rewardValue, statusCode, taskName,
                desc, icon, max, progress, progressUnit, actionName, action, adType,
                adId, url, deepLink, taskType, groupId, taskReuseNum, taskFinishNum,
                taskSeconds, urlOpenType,
                mask0, null
            )
            `instance`
        }
    }

    /**
     * Writes the keys with the same names and adapters that fromJson uses, so every object written
     * here carries each key that fromJson looks for.
     */
    override fun toJson(writer: JsonWriter, value_: BenefitsListModel?) {
        // A null value throws before anything is written, so the writer is left untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("reward_value")
        intAdapter.toJson(writer, value_.rewardValue)
        writer.name("status_code")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.name("task_name")
        stringAdapter.toJson(writer, value_.taskName)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.name("progress_unit")
        stringAdapter.toJson(writer, value_.progressUnit)
        writer.name("action_name")
        stringAdapter.toJson(writer, value_.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("ad_type")
        intAdapter.toJson(writer, value_.adType)
        writer.name("ad_id")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("task_type")
        intAdapter.toJson(writer, value_.taskType)
        writer.name("task_group_id")
        intAdapter.toJson(writer, value_.groupId)
        writer.name("task_reuse_num")
        intAdapter.toJson(writer, value_.taskReuseNum)
        writer.name("task_finish_num")
        intAdapter.toJson(writer, value_.taskFinishNum)
        writer.name("task_seconds")
        // task_seconds is the only key written with longAdapter; all the others are Int or String.
        longAdapter.toJson(writer, value_.taskSeconds)
        writer.name("url_open_type")
        intAdapter.toJson(writer, value_.urlOpenType)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 17 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BenefitsListModel").append(')')
    }
}
