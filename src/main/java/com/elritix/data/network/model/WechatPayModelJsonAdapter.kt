/*
 * Converts WechatPayModel to and from a JSON object with one "payload" key and hands the nested
 * object to the adapter Moshi supplies for WechatPaylDetailModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class WechatPayModelJsonAdapter(moshi: Moshi) : JsonAdapter<WechatPayModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payload")
    private val nullableWechatPaylDetailModelAdapter: JsonAdapter<WechatPaylDetailModel> =
        moshi.adapter(WechatPaylDetailModel::class.java, emptySet(), "detail")

    @Volatile
    private var constructorRef: Constructor<WechatPayModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WechatPayModel)"

    override fun fromJson(reader: JsonReader): WechatPayModel {
        reader.beginObject()
        var detail: WechatPaylDetailModel? = null
        // A cleared bit marks that "payload" was read from the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check is made here: whatever the nested adapter returns, including
                    // null, becomes detail and still clears the bit.
                    detail = nullableWechatPaylDetailModelAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading "payload" turns -1 into -2; an object without it keeps -1 and goes through the
        // default-argument constructor, which applies detail's declared null default.
        if (mask == -2) {
            return WechatPayModel(detail = detail)
        }
        // Otherwise the synthetic constructor fills in the default
        val localConstructor: Constructor<WechatPayModel> = this.constructorRef
            ?: WechatPayModel::class.java.getDeclaredConstructor(
                WechatPaylDetailModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(detail, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WechatPayModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        // The detail, possibly null, is handed straight to the nested adapter, so how a null
        // detail is written depends on that adapter.
        nullableWechatPaylDetailModelAdapter.toJson(writer, value.detail)
        writer.endObject()
    }
}
