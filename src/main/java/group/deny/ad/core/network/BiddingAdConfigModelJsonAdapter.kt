/*
 * Converts BiddingAdConfigModel to and from a JSON object with the keys switch, report_bidding_log
 * and config_list. fromJson walks the object, stores each known key in a nullable local, skips the
 * rest, and fills absent keys from a default-built instance. toJson emits the keys in that same
 * fixed order, and each Util call is given the name of the key that comes next.
 */
package group.deny.ad.core.network

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BiddingAdConfigModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BiddingAdConfigModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("switch", "report_bidding_log",
      "config_list")

  /**
   * Serves both int fields; the last argument is the field name Moshi uses in its error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "switch")

  private val listOfBiddingConfigItemModelAdapter:
      JsonAdapter<List<BiddingConfigItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BiddingConfigItemModel::class.java), emptySet(), "configs")

  override fun toString(): String = "GeneratedJsonAdapter(BiddingAdConfigModel)"

  override fun fromJson(reader: JsonReader): BiddingAdConfigModel {
    var switchFlag: Int? = null
    var reportBiddingLog: Int? = null
    var configs: List<BiddingConfigItemModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched entry in options, so these case numbers must
      // follow that order; -1 means an unrecognized key, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> switchFlag = intAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("switch", "switch", reader)
        1 -> reportBiddingLog = intAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("reportBiddingLog", "report_bidding_log", reader)
        2 -> configs = listOfBiddingConfigItemModelAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("configs", "config_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key reads a fresh default instance, so {"switch":1} yields reportBiddingLog 0
    // and an empty configs list.
    return BiddingAdConfigModel(
        switchFlag = switchFlag ?:
            BiddingAdConfigModel().switchFlag,
        reportBiddingLog = reportBiddingLog ?:
            BiddingAdConfigModel().reportBiddingLog,
        configs = configs ?: BiddingAdConfigModel().configs
    )
  }

  override fun toJson(writer: JsonWriter, value_: BiddingAdConfigModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("switch")
    Util.writeIntAndString(value_.switchFlag, intAdapter, writer, "report_bidding_log")
    Util.writeIntAndString(value_.reportBiddingLog, intAdapter, writer, "config_list")
    // The config_list value follows the previous helper call directly, with no name() call of its
    // own, so the key passed there must stay config_list.
    listOfBiddingConfigItemModelAdapter.toJson(writer, value_.configs)
    writer.endObject()
  }
}
