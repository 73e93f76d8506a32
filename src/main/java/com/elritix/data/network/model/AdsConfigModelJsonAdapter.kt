/*
 * Converts AdsConfigModel to and from a JSON object keyed update_time and ads, passing each value
 * to a Moshi adapter built once per adapter instance. Reading walks the keys and records the
 * fields it saw in a bitmask. If both were seen it calls the plain constructor; otherwise it calls
 * the Kotlin default-argument constructor, found by reflection and cached. Writing emits both keys
 * in a fixed order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import group.deny.ad.core.network.AdConfigItemModel
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class AdsConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigModel>() {
    /**
     * The order of the keys fixes the indexes selectName returns: 0 for update_time and 1 for ads.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update_time",
        "ads")
    /**
     * Caches the reflective constructor lookup; if two threads race, each stores an equivalent
     * constructor, so either write works.
     */
    @Volatile
    private var constructorRef: Constructor<AdsConfigModel>? = null

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "updateTime")

    private val listOfAdConfigItemModelAdapter: JsonAdapter<List<AdConfigItemModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java, AdConfigItemModel::class.java),
            emptySet(), "ads")

    override fun fromJson(reader: JsonReader): AdsConfigModel {
        var updateTime: Long? = 0L
        var ads: List<AdConfigItemModel>? = null
        // A set bit means the field is still missing and its default applies; all 32 bits start
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateTime = longAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced by the default.
                    if (updateTime == null) {
                        throw JsonUtil.unexpectedNull("updateTime", "update_time", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    ads = listOfAdConfigItemModelAdapter.fromJson(reader)
                    if (ads == null) {
                        throw JsonUtil.unexpectedNull("ads", "ads", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Both keys seen means only bits 0 and 1 are cleared: -1 and ~1 and ~2 gives 0xfffffffc.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters are present
            return AdsConfigModel(
                updateTime!!,
                ads as List<AdConfigItemModel>
            )
        } else {
            // Example: JSON with only ads leaves the mask at 0xfffffffd, and bit 0 tells the
            // synthetic constructor to use updateTime's default of 0 instead of the value passed.
            val localConstructor: Constructor<AdsConfigModel> = this.constructorRef ?:
            AdsConfigModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).run {
                this@AdsConfigModelJsonAdapter.constructorRef = this
                this
            }
            return localConstructor.newInstance(
                updateTime,
                ads,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdsConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("update_time")
        Util.writeLongThenName(value.updateTime, longAdapter, writer,
                "ads")
        listOfAdConfigItemModelAdapter.toJson(writer, value.ads)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(36, "GeneratedJsonAdapter(AdsConfigModel)")
}
