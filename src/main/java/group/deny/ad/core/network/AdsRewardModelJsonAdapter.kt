/*
 * Reads and writes AdsRewardModel as a JSON object with the single key reward, using one Moshi Int
 * adapter for its value. Parsing keeps the value in a nullable local and builds the model only
 * after the object is closed. Writing opens the object, names the key and hands the value to a
 * helper.
 */
package group.deny.ad.core.network

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdsRewardModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdsRewardModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reward")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "reward")

  override fun toString(): String = "GeneratedJsonAdapter(AdsRewardModel)"

  override fun fromJson(reader: JsonReader): AdsRewardModel {
    var reward: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reward = intAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("reward", "reward", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing reward key falls back to whatever the no-arg constructor supplies, while an
    // explicit JSON null was already rejected by the throw above.
    return AdsRewardModel(
        reward = reward ?: AdsRewardModel().reward
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdsRewardModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reward")
    // Writes the value and closes the object.
    Util.writeIntAndNull(value_.reward, intAdapter, writer)
  }
}
