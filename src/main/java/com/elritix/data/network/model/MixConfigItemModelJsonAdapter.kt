/*
 * Reads and writes MixConfigItemModel as a JSON object, resolving keys by their position in
 * options. fromJson starts each field at the class default and overwrites it for each matched key.
 * toJson always emits adtype, mix_adtype, countdown_dur and switch in that order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util.missingProperty

public class MixConfigItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MixConfigItemModel>() {
  /**
   * Index order must stay in step with the when branches: 0 adtype, 1 mix_adtype, 2 countdown_dur,
   * 3 switch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adtype", "mix_adtype",
      "countdown_dur", "switch")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adType")

  /**
   * The parameterized List<String> type makes each element read and write as a string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "mixAdType")

  /**
   * Shared by countdownDur and switch.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "countdownDur")

  public override fun fromJson(reader: JsonReader): MixConfigItemModel {
    var adType: String? = ""
    // An absent mix_adtype leaves this empty list, so {"adtype":"a"} yields mixAdType [] and both
    // integers 0.
    var mixAdType: List<String>? = emptyList()
    var countdownDur: Int? = 0
    var switch: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adType = stringAdapter.fromJson(reader) ?: throw missingProperty("adType", "adtype",
            reader)
        // An explicit JSON null for any key throws through missingProperty instead of falling back
        // to the default.
        1 -> mixAdType = listOfStringAdapter.fromJson(reader) ?: throw missingProperty("mixAdType",
            "mix_adtype", reader)
        2 -> countdownDur = intAdapter.fromJson(reader) ?: throw missingProperty("countdownDur",
            "countdown_dur", reader)
        3 -> switch = intAdapter.fromJson(reader) ?: throw missingProperty("switch",
            "switch", reader)
        else -> {
          // Unknown keys are consumed whole, nested values included, so the loop stays aligned
          // with the next member.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The non-null assertions hold because no local can become null.
    return MixConfigItemModel(
        adType = adType!!,
        mixAdType = mixAdType!!,
        countdownDur = countdownDur!!,
        switch = switch!!
    )
  }

  public override fun toJson(writer: JsonWriter, value: MixConfigItemModel?) {
    // Null is refused; wrap the adapter with nullSafe to write it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adtype")
    stringAdapter.toJson(writer, value.adType)
    writer.name("mix_adtype")
    listOfStringAdapter.toJson(writer, value.mixAdType)
    writer.name("countdown_dur")
    intAdapter.toJson(writer, value.countdownDur)
    writer.name("switch")
    intAdapter.toJson(writer, value.switch)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MixConfigItemModel)"
}
