/*
 * Builds deep-link tracking events and turns them into flat JSON payloads. An event holds a
 * position, an exception flag and dp_data, which is a JSON object stored as a string and usually
 * produced by TrackCallBackDpData.toJsonString. All parsing and writing goes through one shared
 * Gson. toJSONObject parses the dp_data string, pulls any nested dp_data levels up into it, and
 * merges the rootKeys fields into the top level. Whatever is left is written back into dp_data as
 * a string.
 */
package com.elritix.common.lib_huntmobi.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 建议仅使用 default 构造, 保持字段通用(目前使用json toString格式data)
 */
data class HtmDeepLinkTrackEvent(

    @SerializedName("track_position")
    val trackPosition: String,

    @SerializedName("is_exception")
    val isException: Boolean = false,

    @SerializedName("dp_data")
    val dpData: String? = null,

    ) {

    companion object {
        private val gson: Gson = GsonBuilder().disableHtmlEscaping()
            .create()

        // 工厂构造
        fun create(trackPosition: String, isException: Boolean = false): HtmDeepLinkTrackEvent {
            return HtmDeepLinkTrackEvent(
                trackPosition = trackPosition,
                isException = isException
            )
        }

        // 工厂构造
        fun createJO(
            trackPosition: String,
            isException: Boolean = false,
            dpData: TrackCallBackDpData?
        ): JSONObject {
            // dpData is serialized before merging. An empty TrackCallBackDpData therefore arrives
            // as the string "null", and toJSONObject passes that through unchanged.
            return HtmDeepLinkTrackEvent(
                trackPosition = trackPosition,
                isException = isException,
                dpData = dpData?.toJsonString()
            ).toJSONObject()
        }


        fun fromJSONObject(json: JSONObject): HtmDeepLinkTrackEvent {
            return gson.fromJson(json.toString(), HtmDeepLinkTrackEvent::class.java)
        }

        fun fromJson(json: String): HtmDeepLinkTrackEvent {
            return gson.fromJson(json, HtmDeepLinkTrackEvent::class.java)
        }

        // 为 HtmDeepLinkTrackEvent 类提供新的工厂构造
        fun create(
            trackPosition: String,
            isException: Boolean = false,
            dpData: TrackCallBackDpData?
        ): HtmDeepLinkTrackEvent {
            return HtmDeepLinkTrackEvent(
                trackPosition = trackPosition,
                isException = isException,
                dpData = dpData?.toJsonString()
            )
        }

        /**
         * Gson skips null fields by default, so the blank event yields only track_position and
         * is_exception. These are the only keys that toJSONObject merges.
         */
        val rootKeys: Set<String> by lazy {
            gson.toJsonTree(HtmDeepLinkTrackEvent(""))
                .asJsonObject
                .keySet()
                .filterNot { it == "dp_data" }
                .toSet()
        }

    }

    /**
     * 递归展开dp_data（支持多层嵌套）
     */
    private fun flattenDpData(json: JsonObject) {
        // Works in place. Nested keys overwrite keys with the same name at this level, because add
        // replaces existing entries. For example, {"a":1,"dp_data":{"b":2}} becomes {"a":1,"b":2}.
        if (!json.has("dp_data")) return

        (json["dp_data"] as? JsonElement)?.let { element ->
            when (element) {
                is JsonObject -> {
                    // 递归处理嵌套
                    flattenDpData(element)
                    // 合并到父级
                    element.entrySet().forEach { entry ->
                        json.add(entry.key, entry.value)
                    }
                    json.remove("dp_data") // 移除原始嵌套
                }
                is JsonPrimitive -> {
                    // A string value is treated as serialized JSON. If it fails to parse or is not
                    // an object, runCatching swallows the error and dp_data keeps its original
                    // string.
                    if (element.isString) {
                        runCatching {
                            val nestedJson = com.google.gson.JsonParser.parseString(element.asString)
                            if (nestedJson is JsonObject) {
                                flattenDpData(nestedJson)
                                nestedJson.entrySet().forEach { entry ->
                                    json.add(entry.key, entry.value)
                                }
                                json.remove("dp_data")
                            }
                        }
                    }
                }
            }
        }
    }

    fun toJSONObject(): JSONObject {
        // 获取主体JSON对象
        val mainJson = gson.toJsonTree(this).asJsonObject

        // 处理dp_data字段
        val dpDataElement = mainJson.get("dp_data")
        // A null dpData is absent from Gson's tree, so an event without dp_data skips straight to
        // the conversion.
        if (dpDataElement != null && dpDataElement is JsonPrimitive) {
            val dpDataStr = dpDataElement.asString

            // 检查是否是无意义的值
            if (dpDataStr == "null" || dpDataStr == "{}") {
                // 保持原样
                return JSONObject(mainJson.toString())
            }

            // If dp_data is not a JSON object, asJsonObject throws, runCatching swallows the
            // error, and dp_data is output as the original string.
            runCatching {
                // 解析dp_data的JSON字符串
                val dpDataJson = com.google.gson.JsonParser.parseString(dpDataStr).asJsonObject

                // 递归展开嵌套的dp_data
                flattenDpData(dpDataJson)

                // 检查并合并相同名称的字段
                rootKeys.forEach { key ->
                    if (dpDataJson.has(key)) {
                        // Example: track_position "launch" with dp_data
                        // {"track_position":"clip","deep_link_value":"abc"} gives track_position
                        // "launch clip" and dp_data "{\"deep_link_value\":\"abc\"}". is_exception
                        // is a boolean, so it takes the else branch and the dp_data value replaces
                        // it.
                        val rootElement = mainJson.get(key)
                        val dpDataFieldElement = dpDataJson.get(key)

                        // 合并逻辑：相同字段名称则合并（用空格连接）
                        when {
                            // 如果主体有同名字段，且是字符串类型
                            rootElement != null &&
                                    rootElement is JsonPrimitive &&
                                    rootElement.isString -> {
                                // 合并字符串值（用空格连接）
                                val merged = rootElement.asString + " " + dpDataFieldElement.asString
                                mainJson.add(key, JsonPrimitive(merged))
                            }
                            else -> {
                                // 如果字段不存在或类型不同，直接使用dp_data的值
                                mainJson.add(key, dpDataFieldElement)
                            }
                        }
                        // 从dp_data中移除此字段（避免重复）
                        dpDataJson.remove(key)
                    }
                }

                // If every key was lifted out, dp_data becomes the literal string "null", the same
                // marker TrackCallBackDpData.toJsonString uses for empty data. Otherwise the
                // remainder is stored as a string, not as a nested object.
                val dp_data = if (dpDataJson.size() == 0)
                    "null"
                else
                    gson.toJson(dpDataJson)

                // 重新设置处理后的dp_data
                mainJson.add("dp_data", dp_data?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            }
        }

        // 转换为JSONObject
        return JSONObject(mainJson.toString())
    }

    fun toJson(): String {
        // Plain serialization: dp_data stays an unparsed string and null fields are left out.
        // fromJson reads this form back.
        return gson.toJson(this)
    }
}
