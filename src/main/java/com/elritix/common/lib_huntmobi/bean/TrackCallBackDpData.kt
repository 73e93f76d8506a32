/*
 * Holds deep-link callback fields plus an open-ended extraData object, and converts them to and
 * from JSON. toJson writes the declared fields under their serialized names and copies every
 * extraData entry to the top level. Reading back through the companion Gson, with
 * TrackCallBackDpDataAdapter, moves unrecognized keys back into extraData. toJsonString gives the
 * form that HtmDeepLinkTrackEvent stores in dp_data.
 */
package com.elritix.common.lib_huntmobi.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

/**
 * 建议仅使用 default 构造, 保持字段通用(目前使用json toString格式data)
 */
data class TrackCallBackDpData(
    @SerializedName("deep_link_value")
    val deepLinkValue: String? = null,
    @SerializedName("clipboard_str")
    val clipboardStr: String? = null,
    @SerializedName("intentData")
    val intentData: String? = null,
    @SerializedName("w2aKey")
    val w2aKey: String? = null,
    @SerializedName("err_msg")
    val errMsg: String? = null,

    val extraData: JSONObject? = null,
) {

    companion object {
        /**
         * The adapter affects reading only; toJson builds its own Gson without it.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(TrackCallBackDpData::class.java, TrackCallBackDpDataAdapter())
            .create()

        //工厂构造
        fun create(
            deepLinkValue: String? = null,
            clipboardStr: String? = null,
            intentData: String? = null,
            w2aKey: String? = null,
            errMsg: String? = null,
            extraData: JSONObject? = null,
        ): TrackCallBackDpData {
            return TrackCallBackDpData(
                deepLinkValue = deepLinkValue,
                clipboardStr = clipboardStr,
                intentData = intentData,
                w2aKey = w2aKey,
                errMsg = errMsg,
                extraData = extraData
            )
        }

        // 工厂构造
        fun createJOStr(
            deepLinkValue: String? = null,
            clipboardStr: String? = null,
            errMsg: String? = null,
            extraData: JSONObject? = null,
        ): String {
            // intentData and w2aKey cannot be set through this factory, so they stay null.
            return TrackCallBackDpData(
                deepLinkValue = deepLinkValue,
                clipboardStr = clipboardStr,
                errMsg = errMsg,
                extraData = extraData
            ).toJsonString()
        }


        fun fromJSONObject(json: JSONObject): TrackCallBackDpData {
            return gson.fromJson(json.toString(), TrackCallBackDpData::class.java)
        }

        fun fromJson(json: String): TrackCallBackDpData {
            return gson.fromJson(json, TrackCallBackDpData::class.java)
        }

        /**
         * The map is re-read through the adapter, so any key other than the declared serialized
         * names ends up in extraData.
         */
        fun fromMap(map: Map<String, Any?>): TrackCallBackDpData {
            // 将 Map 转换为 JSON 字符串，然后用 Gson 解析为 TrackCallBackDpData
            val jsonString = gson.toJson(map)
            return gson.fromJson(jsonString, TrackCallBackDpData::class.java)
        }

    }

    fun toJSONObject(): JSONObject {
        return JSONObject(toJson())
    }

    fun toJson(): String {
        // 创建一个纯净的 Gson 实例，不使用自定义适配器
        val pureGson = GsonBuilder().create()

        // 使用纯净的 Gson 获取基础 JSON 对象
        val json = pureGson.toJsonTree(this).asJsonObject

        // 处理 extraData 字段
        val extraDataElement = json.remove("extraData")
        extraData?.let {
            // 将 JSONObject 转换为 JsonObject 并合并
            it.keys()?.forEach { key ->
                val value = it.opt(key)
                when (value) {
                    is String -> json.addProperty(key, value)
                    is Number -> json.addProperty(key, value)
                    is Boolean -> json.addProperty(key, value)
                    // Only a real null is skipped. JSONObject and JSONArray values are re-parsed
                    // from their text, so they nest as JSON rather than as reflected object
                    // fields.
                    null -> {}
                    is JSONObject, is JSONArray -> json.add(key, pureGson.fromJson(value.toString(), JsonElement::class.java))
                    else -> json.add(key, pureGson.toJsonTree(value))  // 递归处理复杂类型
                }
            }
        }

        return pureGson.toJson(json)
    }

    fun toJsonString(): String {
        val jsonStr = toJson()
        // An instance with all fields null and no extras serializes to "{}" and is reported as the
        // string "null". HtmDeepLinkTrackEvent.toJSONObject passes that string through unchanged.
        return if (jsonStr == "{}") "null" else jsonStr
    }

}
