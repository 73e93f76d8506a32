/*
 * Converts WechatPaylDetailModel to and from a JSON object with seven string keys. fromJson reads
 * the object once. It matches each name against options, stores the value in a local and clears
 * that key's bit in mask0. Afterwards the mask chooses between the plain constructor and a
 * defaults constructor found by reflection, which is cached in constructorRef after the first
 * lookup. toJson writes all seven keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [WechatPaylDetailModel]. Absent keys take the constructor's defaults.
 */
class WechatPaylDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<WechatPaylDetailModel>() {
    /**
     * The position of each name here is the index selectName returns, and that index picks both
     * the when branch and the mask bit, so reordering names means changing both. The JSON key
     * "package" feeds the packageField property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appid", "partnerid",
        "prepayid", "package", "noncestr", "timestamp", "sign")

    /**
     * One String adapter serves all seven fields, since each is a String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appid")

    @Volatile
    private var constructorRef: Constructor<WechatPaylDetailModel>? = null

    /**
     * The capacity 43 is the exact length of the text built: 21 characters of prefix, 21 of class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("WechatPaylDetailModel").append(')') }

    override fun fromJson(reader: JsonReader): WechatPaylDetailModel {
        // Each local stays null until its key is read. A null one is passed only while its mask
        // bit is still set, so the defaults constructor ignores it.
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var packageField: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        var sign: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        // Input that is not a JSON object makes the reader throw here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default. A
                    // repeated key overwrites the earlier value and clears the same bit again.
                    appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid", reader)
                    // Clears bit 0, so -1 (0xffffffff) becomes 0xfffffffe; the later branches
                    // clear bits 1 to 6 the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    partnerid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnerid", "partnerid", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    prepayid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepayid", "prepayid", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    packageField = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageField", "package", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    noncestr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noncestr", "noncestr", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, so every key was read. If only sign
        // was missing, bit 6 stays set and the mask is 0xffffffc0, which takes the reflective
        // branch.
        if (mask0 == 0xffffff80.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return WechatPaylDetailModel(
                appid = appid as String,
                partnerid = partnerid as String,
                prepayid = prepayid as String,
                packageField = packageField as String,
                noncestr = noncestr as String,
                timestamp = timestamp as String,
                sign = sign as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<WechatPaylDetailModel> = this.constructorRef
                ?: WechatPaylDetailModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the seven values, then mask0, where each bit still set selects
            // that parameter's default, then null for the trailing marker parameter that only
            // tells this constructor apart.
            return localConstructor.newInstance(
                appid,
                partnerid,
                prepayid,
                packageField,
                noncestr,
                timestamp,
                sign,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WechatPaylDetailModel?) {
        // Null is rejected here; a caller that needs null output wraps this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, in the same order as options and with packageField under
        // "package", so fromJson reads this output back with all seven bits cleared.
        writer.beginObject()
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("partnerid")
        stringAdapter.toJson(writer, value_.partnerid)
        writer.name("prepayid")
        stringAdapter.toJson(writer, value_.prepayid)
        writer.name("package")
        stringAdapter.toJson(writer, value_.packageField)
        writer.name("noncestr")
        stringAdapter.toJson(writer, value_.noncestr)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("sign")
        stringAdapter.toJson(writer, value_.sign)
        writer.endObject()
    }
}
