/*
 * Parses and writes the PoolCommonConfigModel JSON object, whose single property configInterval is
 * stored under the key cycle_long. fromJson walks the object once and records in a bit mask which
 * keys it saw. It then builds the model through the plain constructor when every key was seen.
 * Otherwise it uses a defaults constructor found by reflection, cached in constructorRef for later
 * calls. toJson always writes the one key back.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

internal class PoolCommonConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PoolCommonConfigModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cycle_long")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "configInterval"
        )

    @Volatile
    private var constructorRef: Constructor<PoolCommonConfigModel>? = null

    override fun fromJson(reader: JsonReader): PoolCommonConfigModel {
        // Starts at 0 only as a placeholder. When cycle_long is absent, bit 0 stays set in the
        // mask and the constructor's own default replaces this value.
        var configInterval: Int? = 0

        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of the matched key in options, or -1 for any other key,
            // whose name and value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    configInterval = intAdapter.fromJson(reader)
                    if (configInterval == null) {
                        throw JsonUtil.unexpectedNull(
                            "configInterval",
                            "cycle_long",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe means only bit 0 was cleared, so cycle_long was read and no default is
        // needed; for example {"cycle_long":30} takes this branch and {} does not.
        return if (mask0 == 0xfffffffe.toInt()) {

            PoolCommonConfigModel(
                configInterval!!
            )
        } else {
            val localConstructor: Constructor<PoolCommonConfigModel> =
                this.constructorRef ?:
                    PoolCommonConfigModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonUtil.defaultConstructorMarker
                    ).also { this.constructorRef = it }

            localConstructor.newInstance(
                configInterval,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PoolCommonConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cycle_long")
        intAdapter.toJson(writer, value.configInterval)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoolCommonConfigModel)"
    }
}
