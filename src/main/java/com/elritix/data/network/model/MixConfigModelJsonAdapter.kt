/*
 * Reads and writes MixConfigModel as a JSON object, delegating config_list to a list adapter that
 * resolves an adapter for each MixConfigItemModel element. Missing keys keep their defaults,
 * explicit nulls throw, and unknown keys are skipped.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util.missingProperty

public class MixConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MixConfigModel>() {
  /**
   * Positions 0 to 2 match the when branches below, in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("switch", "report_mix_log",
      "config_list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "switch")

  /**
   * Each element is parsed by MixConfigItemModel's own rules, so one bad item aborts the whole
   * list.
   */
  private val listOfMixConfigItemModelAdapter: JsonAdapter<List<MixConfigItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MixConfigItemModel::class.java),
      emptySet(), "configs")

  public override fun fromJson(reader: JsonReader): MixConfigModel {
    var switch: Int? = 0
    var reportMixLog: Int? = 0
    // {"switch":1} yields switch 1, reportMixLog 0 and an empty configs list.
    var configs: List<MixConfigItemModel>? = emptyList()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> switch = intAdapter.fromJson(reader) ?: throw missingProperty("switch",
            "switch", reader)
        1 -> reportMixLog = intAdapter.fromJson(reader) ?: throw missingProperty("reportMixLog",
            "report_mix_log", reader)
        // A null config_list throws instead of becoming an empty list.
        2 -> configs = listOfMixConfigItemModelAdapter.fromJson(reader) ?:
            throw missingProperty("configs", "config_list", reader)
        else -> {
          // Unknown members are skipped whole to keep the reader in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MixConfigModel(
        switch = switch!!,
        reportMixLog = reportMixLog!!,
        configs = configs!!
    )
  }

  public override fun toJson(writer: JsonWriter, value: MixConfigModel?) {
    // Null is rejected; this adapter must be wrapped with nullSafe for nullable writes.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("switch")
    intAdapter.toJson(writer, value.switch)
    writer.name("report_mix_log")
    intAdapter.toJson(writer, value.reportMixLog)
    writer.name("config_list")
    listOfMixConfigItemModelAdapter.toJson(writer, value.configs)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MixConfigModel)"
}
