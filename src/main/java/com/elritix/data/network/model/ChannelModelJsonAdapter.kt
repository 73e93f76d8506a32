/*
 * Reads and writes ChannelModel through Moshi using four keys. fromJson clears one mask bit for
 * each key it recognises and skips unknown keys. If all four keys were seen it calls the
 * constructor directly; otherwise it reflects on the cached defaults constructor so missing
 * properties take their declared defaults. toJson always writes the keys in the order app_link,
 * channel_id, channel_name, img.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

/**
 * [JsonAdapter] for [ChannelModel].
 *
 */
class ChannelModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelModel>() {
    /**
     * Capacity 34 is 21 + 12 + 1, the length of "GeneratedJsonAdapter(ChannelModel)".
     */
    public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ChannelModel").append(')') }
    /**
     * selectName returns the index in this list, which the when branches and mask bits in fromJson
     * depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_link",  
        "channel_id", "channel_name", "img")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "appLink")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), 
        "channelId")

    @Volatile
    private var constructorRef: Constructor<ChannelModel>? = null

    public override fun fromJson(reader: JsonReader): ChannelModel {
        var appLink: String? = null
        // Zero instead of null, because the reflective call below cannot unbox null into the int
        // parameter.
        var channelId: Int? = 0
        var channelName: String? = null
        var img: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
        -1 -> {

            reader.skipName()
            reader.skipValue()
        }
        0 -> {
            appLink = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("appLink", "app_link", reader)
            mask0 = mask0 and 1.inv()
        }

        1 -> {
            // A JSON null throws rather than falling back to the default 0.
            channelId = this.intAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("channelId", "channel_id", reader)
            mask0 = mask0 and 2.inv()
        }

        2 -> {
            channelName = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("channelName", "channel_name", reader)
            mask0 = mask0 and 4.inv()
        }

        3 -> {
            img = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("img", "img", reader)
            mask0 = mask0 and 8.inv()
        }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so all four keys were read. If img alone were
        // missing, bit 3 stays set and mask0 is -8, which takes the reflective path.
        if (mask0 == -16) {
            return ChannelModel(
                appLink = appLink as String,
                channelId = channelId as Int,
                channelName = channelName as String,
                img = img as String
            )
        }
        // Some properties were absent: the default-arguments constructor fills them in
        val localConstructor: Constructor<ChannelModel> = this.constructorRef
            ?: ChannelModel::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask marks which arguments the defaults constructor replaces; null fills its marker
        // parameter.
        return localConstructor.newInstance(appLink, channelId, channelName, img, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: ChannelModel?) {
        if (value_ == null) {
            // Only non-null values are accepted; nullable callers must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_link")
        this.stringAdapter.toJson(writer, value_.appLink)
        writer.name("channel_id")
        // The "channel_name" key goes to the helper with channelId instead of through a separate
        // writer.name call.
        Util.writeIntAndString(value_.channelId, this.intAdapter, writer, "channel_name")

        this.stringAdapter.toJson(writer, value_.channelName)
        writer.name("img")
        this.stringAdapter.toJson(writer, value_.img)
        writer.endObject()
    }
}
