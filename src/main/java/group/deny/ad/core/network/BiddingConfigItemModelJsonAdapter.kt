/*
 * Parses and writes BiddingConfigItemModel as a JSON object keyed by adtype and switch. fromJson
 * keeps each recognized value in a nullable local, ignores unknown keys and substitutes
 * constructor defaults for absent ones. toJson writes adtype through the String adapter and hands
 * the switch value to a helper.
 */
package group.deny.ad.core.network

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BiddingConfigItemModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BiddingConfigItemModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adtype", "switch")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "adType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "switch")

  override fun toString(): String = "GeneratedJsonAdapter(BiddingConfigItemModel)"

  override fun fromJson(reader: JsonReader): BiddingConfigItemModel {
    var adType: String? = null
    var switchFlag: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is adtype and 1 is switch, matching options; a JSON null for either throws instead
      // of falling back to the default.
      when (reader.selectName(options)) {
        0 -> adType = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("adType", "adtype", reader)
        1 -> switchFlag = intAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("switch", "switch", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys use the defaults, so {} becomes adType "" with switchFlag 0.
    return BiddingConfigItemModel(
        adType = adType ?: BiddingConfigItemModel().adType,
        switchFlag = switchFlag ?: BiddingConfigItemModel().switchFlag
    )
  }

  override fun toJson(writer: JsonWriter, value_: BiddingConfigItemModel?) {
    // A null model is refused here rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adtype")
    stringAdapter.toJson(writer, value_.adType)
    writer.name("switch")
    // Writes the value and closes the object.
    Util.writeIntAndNull(value_.switchFlag, intAdapter, writer)
  }
}
