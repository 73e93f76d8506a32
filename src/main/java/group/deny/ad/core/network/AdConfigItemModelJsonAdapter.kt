/*
 * Reads and writes AdConfigItemModel as JSON for Moshi. fromJson matches each key by its index in
 * options, decodes it with the shared string, int or long adapter, and clears one mask bit per key
 * read. When all five keys are seen it calls the constructor directly; otherwise it passes the
 * mask to the synthetic default constructor, which is found by reflection once and cached.
 */
package group.deny.ad.core.network

import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class AdConfigItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdConfigItemModel>() {

    /**
     * Filled by the first fromJson call that misses a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<AdConfigItemModel>? = null

    /**
     * selectName returns the position in this list, so the order must match the when branches 0 to
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "display",
        "refresh_time",
        "ad_id",
        "type"
    )

    /**
     * Also decodes ad_id; intAdapter likewise serves both display and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "display"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "refreshTime"
    )

    override fun fromJson(reader: JsonReader): AdConfigItemModel {
        var id: String? = null
        // These starting values are placeholders: a key left unread keeps its mask bit set and the
        // data class default replaces the value, so type becomes 1, not 0.
        var display: Int = 0
        var refreshTime: Long = 0L
        var adId: String? = null
        var type: Int = 0
        // a cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is simply cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    id = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    display = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("display", "display", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    refreshTime = longAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("refreshTime", "refresh_time", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    adId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("adId", "ad_id", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Keys outside options return -1 and are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Clearing all five low bits turns -1 into -32, so only a fully present object takes the
        // direct path.
        if (mask == -32) {
            return AdConfigItemModel(
                id = id as String,
                display = display,
                refreshTime = refreshTime,
                adId = adId as String,
                type = type,
            )
        }
        // properties missing from the JSON take their defaults through the synthetic constructor
        val localConstructor = constructorRef
            ?: AdConfigItemModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // For JSON holding only id and ad_id, mask is -1 and ~0x1 and ~0x8, which is -10. The bits
        // still set for 0x2, 0x4 and 0x10 make display, refreshTime and type take their defaults,
        // and the final null fills the marker parameter.
        return localConstructor.newInstance(id, display, refreshTime, adId, type, mask, null)
    }

    override fun toJson(writer: JsonWriter, o: AdConfigItemModel?) {
        // A null model is rejected; callers must wrap the adapter with nullSafe to write null.
        if (o == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, o.id)
        writer.name("display")
        Util.writeIntAndString(o.display, intAdapter, writer, "refresh_time")
        Util.writeLongAndString(o.refreshTime, longAdapter, writer, "ad_id")
        stringAdapter.toJson(writer, o.adId)
        writer.name("type")
        Util.writeIntAndNull(o.type, intAdapter, writer)
    }

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(39, "GeneratedJsonAdapter(AdConfigItemModel)")
}
