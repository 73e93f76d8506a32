package com.elritix.data.useraction.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for UserActionDialogDataModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class UserActionDialogDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserActionDialogDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "data"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val mapOfStringAndUserActionPopModelAdapter: JsonAdapter<Map<String, UserActionPopModel>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, UserActionPopModel::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<UserActionDialogDataModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserActionDialogDataModel)"

    override fun fromJson(reader: JsonReader): UserActionDialogDataModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var data: Map<String, UserActionPopModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    data = mapOfStringAndUserActionPopModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data", "data", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return UserActionDialogDataModel(
                id,
                data as Map<String, UserActionPopModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: UserActionDialogDataModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Map::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id, data, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserActionDialogDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("data")
        mapOfStringAndUserActionPopModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
