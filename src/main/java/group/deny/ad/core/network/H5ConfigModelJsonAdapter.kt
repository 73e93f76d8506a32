/*
 * Maps H5ConfigModel to and from a JSON object whose short keys (dn, ds, ds_max, cp, spp, se)
 * differ from the property names. fromJson fills nullable locals from recognized keys, skips
 * unknown ones, rejects explicit nulls, and then builds the model with constructor defaults for
 * anything absent. toJson writes all eight keys in the order of options. One shared Int adapter
 * covers the six int fields, a String adapter handles link and a List<String> adapter handles
 * rules.
 */
package group.deny.ad.core.network

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class H5ConfigModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<H5ConfigModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "link", "dn", "ds",
      "ds_max", "cp", "spp", "se")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "link")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "rules")

  override fun toString(): String = "GeneratedJsonAdapter(H5ConfigModel)"

  override fun fromJson(reader: JsonReader): H5ConfigModel {
    var id: Int? = null
    var link: String? = null
    var showNum: Int? = null
    var showTime: Int? = null
    var showTimeMax: Int? = null
    var clickPro: Int? = null
    var resumePro: Int? = null
    var rules: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Case indices follow the options list, for example index 4 is ds_max stored into
      // showTimeMax; options and these cases must change together.
      when (reader.selectName(options)) {
        // Each error pairs the property name with its JSON key, such as showNum with dn, so the
        // message names both sides of the mapping.
        0 -> id = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("id", "id", reader)
        1 -> link = stringAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("link", "link", reader)
        2 -> showNum = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("showNum", "dn", reader)
        3 -> showTime = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("showTime", "ds", reader)
        4 -> showTimeMax = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("showTimeMax", "ds_max", reader)
        5 -> clickPro = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("clickPro", "cp", reader)
        6 -> resumePro = intAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("resumePro", "spp", reader)
        7 -> rules = listOfStringAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("rules", "se", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":7,"se":["a"]} this gives id 7, rules ["a"], link "" and 0 for every other int
    // field.
    return H5ConfigModel(
        id = id ?: H5ConfigModel().id,
        link = link ?: H5ConfigModel().link,
        showNum = showNum ?: H5ConfigModel().showNum,
        showTime = showTime ?: H5ConfigModel().showTime,
        showTimeMax = showTimeMax ?: H5ConfigModel().showTimeMax,
        clickPro = clickPro ?: H5ConfigModel().clickPro,
        resumePro = resumePro ?: H5ConfigModel().resumePro,
        rules = rules ?: H5ConfigModel().rules
    )
  }

  override fun toJson(writer: JsonWriter, value_: H5ConfigModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // No name() call precedes the link value, because the helper is handed that key right after
    // the id value.
    Util.writeIntAndString(value_.id, intAdapter, writer, "link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("dn")
    // The chain writes the dn, ds, ds_max, cp and spp values in turn. Each call carries the
    // following key and ends with se, so the list adapter's output lands under that name.
    Util.writeIntAndString(value_.showNum, intAdapter, writer, "ds")
    Util.writeIntAndString(value_.showTime, intAdapter, writer, "ds_max")
    Util.writeIntAndString(value_.showTimeMax, intAdapter, writer, "cp")
    Util.writeIntAndString(value_.clickPro, intAdapter, writer, "spp")
    Util.writeIntAndString(value_.resumePro, intAdapter, writer, "se")
    listOfStringAdapter.toJson(writer, value_.rules)
    writer.endObject()
  }
}
