/*
 * Deserializer for TrackCallBackDpData's companion Gson. Keys that match no @SerializedName on the
 * class are copied into an org.json extraData object. A Gson without this adapter then fills the
 * declared fields, which avoids recursion, and copy combines the two results.
 */
package com.elritix.common.lib_huntmobi.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * 自定义反序列化器，支持将未知字段存入extraData(JSONObject)
 */
class TrackCallBackDpDataAdapter : JsonDeserializer<TrackCallBackDpData> {

    // 使用不含自定义适配器的纯净 Gson 实例
    private val pureGson: Gson = GsonBuilder().create()

    /**
     * 反序列化 TrackCallBackDpData
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TrackCallBackDpData {
        // Any input that is not a JSON object throws here.
        val jsonObject = json.asJsonObject

        // 获取所有已定义的 SerializedName
        val definedNames = TrackCallBackDpData::class.java.declaredFields
            .mapNotNull { field ->
                field.getAnnotation(SerializedName::class.java)?.value
            }
            .toSet()

        // 收集未定义的字段
        val extraJson = JSONObject()
        // definedNames is rebuilt by reflection on every call. Example:
        // {"deep_link_value":"x","ch":"ad"} yields deepLinkValue "x" and extraData {"ch":"ad"}.
        jsonObject.keySet().forEach { name ->
            if (name !in definedNames) {
                val element = jsonObject.get(name)
                when {
                    element.isJsonNull -> extraJson.put(name, JSONObject.NULL)
                    element.isJsonPrimitive -> {
                        val primitive = element.asJsonPrimitive
                        when {
                            primitive.isBoolean -> extraJson.put(name, primitive.asBoolean)
                            primitive.isNumber -> extraJson.put(name, primitive.asNumber)
                            else -> extraJson.put(name, primitive.asString)
                        }
                    }
                    // Nested objects and arrays are copied through their JSON text into org.json
                    // types.
                    element.isJsonObject -> extraJson.put(name, JSONObject(element.toString()))
                    element.isJsonArray -> extraJson.put(name, JSONArray(element.toString()))
                }
            }
        }

        // 使用纯净的 Gson 读取核心数据
        val coreData = pureGson.fromJson(jsonObject, TrackCallBackDpData::class.java)

        // With no extras, the Gson result is returned as is, so extraData stays null rather than
        // becoming an empty object.
        return if (extraJson.length() > 0) {
            coreData!!.copy(extraData = extraJson)
        } else {
            coreData!!
        }
    }

}
