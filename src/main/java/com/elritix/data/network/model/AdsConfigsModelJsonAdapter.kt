/*
 * Reads and writes AdsConfigsModel as a JSON object with update_time and list keys, using one
 * Moshi adapter per field. Parsing clears one mask bit for each key it finds. A complete object
 * goes to the primary constructor. A partial one goes through the cached default-argument
 * constructor, which fills in the defaults for the missing fields. Serialising writes update_time
 * first and then the map under list.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import group.deny.ad.core.network.AdConfigModel
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class AdsConfigsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigsModel>() {
    /**
     * Index 0 is update_time and index 1 is list; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update_time",
        "list")
    /**
     * Holds the reflected constructor after the first partial object so later ones skip the
     * lookup; concurrent first calls just repeat it.
     */
    @Volatile
    private var constructorRef: Constructor<AdsConfigsModel>? = null

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "updateTime")

    private val mutableMapOfStringAdConfigModelAdapter:
            JsonAdapter<MutableMap<String, AdConfigModel>> = moshi.adapter(MiscHelpers.parameterizedType(Map::class.java,
            String::class.java, AdConfigModel::class.java), emptySet(), "ads")

    override fun fromJson(reader: JsonReader): AdsConfigsModel {
        var updateTime: Long? = 0L
        var ads: MutableMap<String, AdConfigModel>? = null
        // Bit 0 tracks updateTime and bit 1 tracks ads; a bit still set at the end selects that
        // field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateTime = longAdapter.fromJson(reader)
                    // A literal null for update_time throws instead of falling back to 0.
                    if (updateTime == null) {
                        throw JsonUtil.unexpectedNull("updateTime", "update_time", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    ads = mutableMapOfStringAdConfigModelAdapter.fromJson(reader)
                    if (ads == null) {
                        // The error names both the property ads and the JSON key list, because
                        // they differ.
                        throw JsonUtil.unexpectedNull("ads", "list", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is the mask left once both bits are cleared, so every field came from the
        // JSON.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters are present
            return AdsConfigsModel(
                updateTime!!,
                ads as MutableMap<String, AdConfigModel>
            )
        } else {
            // The parameter list mirrors the Kotlin synthetic constructor: the fields, then the
            // int mask, then the marker. Example: an empty object keeps the mask at -1, so both
            // fields take their defaults.
            val localConstructor: Constructor<AdsConfigsModel> = this.constructorRef ?:
            AdsConfigsModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Map::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).run {
                this@AdsConfigsModelJsonAdapter.constructorRef = this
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

    override fun toJson(writer: JsonWriter, value: AdsConfigsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("update_time")
        // The JSON key is list, not the property name ads.
        Util.writeLongThenName(value.updateTime, longAdapter, writer, "list")
        mutableMapOfStringAdConfigModelAdapter.toJson(writer,
                value.ads)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(AdsConfigsModel)")
}
