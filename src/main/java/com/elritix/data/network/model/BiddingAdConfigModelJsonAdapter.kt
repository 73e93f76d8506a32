/*
 * Reads and writes the bidding ad config JSON object as a BiddingAdConfigModel, mapping the keys
 * switch, report_bidding_log and config_list onto three properties. fromJson walks the object
 * once, records each key it finds in a bitmask, and builds the model through the plain constructor
 * when all keys were seen. Otherwise it uses a reflected default-filling constructor, which is
 * cached after the first lookup. toJson writes all three keys every time, in a fixed order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class BiddingAdConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<BiddingAdConfigModel>() {
    @Volatile
    private var constructorRef: Constructor<BiddingAdConfigModel>? = null

    /**
     * selectName returns a position in this list, so the branches 0, 1 and 2 in fromJson depend on
     * this key order.
     */
    private val options = JsonReader.Options.of("switch", "report_bidding_log", "config_list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "switch")

    private val listOfBiddingConfigItemModelAdapter: JsonAdapter<List<BiddingConfigItemModel>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java, BiddingConfigItemModel::class.java), emptySet(), "configs")

    override fun fromJson(reader: JsonReader): BiddingAdConfigModel {
        var switch: Int? = 0
        var reportBiddingLog: Int? = 0
        var configs: List<BiddingConfigItemModel>? = null
        // All bits start set, and each key that is found clears its own bit: bit 0 for switch, bit
        // 1 for report_bidding_log, bit 2 for config_list. A repeated key overwrites the earlier
        // value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key whose value is an explicit JSON null is rejected here; it does not
                    // fall back to the default.
                    switch = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("switch", "switch", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    reportBiddingLog = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reportBiddingLog", "report_bidding_log", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    configs = listOfBiddingConfigItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("configs", "config_list", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared, so every placeholder value was replaced by a value
        // read from the JSON.
        if (mask == -8) {
            return BiddingAdConfigModel(switch as Int, reportBiddingLog as Int, configs as List<BiddingConfigItemModel>)
        }
        // Some properties are missing: use the constructor that fills in the defaults.
        val localConstructor = constructorRef ?: BiddingAdConfigModel::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, List::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask tells the constructor which arguments to ignore. For example, with only switch
        // present the mask is -2, so bits 1 and 2 stay set and the class defaults replace the 0
        // and null passed here.
        return localConstructor.newInstance(switch, reportBiddingLog, configs, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BiddingAdConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("switch")
        intAdapter.toJson(writer, value.switchValue)
        writer.name("report_bidding_log")
        intAdapter.toJson(writer, value.reportBiddingLog)
        writer.name("config_list")
        listOfBiddingConfigItemModelAdapter.toJson(writer, value.configs)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(42, "GeneratedJsonAdapter(BiddingAdConfigModel)")
}
