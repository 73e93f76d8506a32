/*
 * Converts JSON objects to and from VipPreemptInfoModel with Moshi. fromJson reads three numeric
 * keys, records in a bit mask which ones arrived, and builds the model directly when all three are
 * present. When any key is absent, it uses the reflected default-argument constructor cached in
 * constructorRef. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class VipPreemptInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<VipPreemptInfoModel>() {
    /**
     * The cached constructor is filled on the first decode with a missing key. Concurrent first
     * calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VipPreemptInfoModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("current_time",
            "user_reg_time", "start_chapter_ratio")

    /**
     * One Long adapter serves both current_time and user_reg_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "currentTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "startChapterRatio")

    override fun fromJson(reader: JsonReader): VipPreemptInfoModel {
        // These are seeded with 0 so the !! calls on the all-present path never fail; a JSON null
        // still throws when read.
        var currentTime: Long? = 0L
        var userRegTime: Long? = 0L
        var startChapterRatio: Int? = 0
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("currentTime", "current_time", reader)
                    // current_time clears bit 1, user_reg_time bit 2 and start_chapter_ratio bit
                    // 4; a repeated key just overwrites the value.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userRegTime = longAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("userRegTime", "user_reg_time", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    startChapterRatio = intAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("startChapterRatio", "start_chapter_ratio", reader)
                    mask0 = mask0 and 4.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared. If only current_time arrives, mask0 is -2, which
        // leaves bits 2 and 4 set, so userRegTime and startChapterRatio get their declared 0
        // defaults.
        if (mask0 == -8) {
            // Every property was present, so the primary constructor is used directly
            return VipPreemptInfoModel(currentTime!!, userRegTime!!, startChapterRatio!!)
        }
        // Missing properties take their defaults through the synthetic default constructor
        val localConstructor: Constructor<VipPreemptInfoModel> = this.constructorRef
                ?: VipPreemptInfoModel::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The getDeclaredConstructor parameter list must match the data class's properties
        // followed by the Int mask and the marker; adding a property requires updating that list,
        // options and the -8 check together.
        return localConstructor.newInstance(currentTime, userRegTime, startChapterRatio, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: VipPreemptInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written in options order, including zero values.
        writer.beginObject()
        writer.name("current_time")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("user_reg_time")
        longAdapter.toJson(writer, value_.userRegTime)
        writer.name("start_chapter_ratio")
        intAdapter.toJson(writer, value_.startChapterRatio)
        writer.endObject()
    }

    /**
     * 41 is the length of the returned text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(41, "GeneratedJsonAdapter(VipPreemptInfoModel)")
}
