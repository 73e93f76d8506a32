/*
 * Converts DLMessageDataModel to and from a JSON object with "type_list" and "list" arrays,
 * delegating each array to a list adapter from the shared Moshi instance. fromJson clears one mask
 * bit per key it reads. When both keys were read, it builds the model directly. When a key is
 * missing, it uses a cached reflective constructor that fills that list with its declared default.
 * toJson writes both keys in fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class DLMessageDataModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DLMessageDataModel>() {
    /**
     * The option index returned by selectName is the when-branch number and the mask bit, so this
     * order must stay in step with fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type_list", "list")
    private val listOfMessageTypeListModelAdapter: JsonAdapter<List<MessageTypeListModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessageTypeListModel::class.java),
            emptySet(), "typeList",
        )
    private val listOfDLMessageModelAdapter: JsonAdapter<List<DLMessageModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DLMessageModel::class.java),
            emptySet(), "list",
        )

    @Volatile
    private var constructorRef: Constructor<DLMessageDataModel>? = null

    override fun fromJson(reader: JsonReader): DLMessageDataModel {
        var typeList: List<MessageTypeListModel>? = null
        var list: List<DLMessageModel>? = null
        // Each bit still set marks a property absent from the JSON, filled by the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeList =
                        listOfMessageTypeListModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typeList", "type_list", reader)
                    // Bit 0 marks type_list; a JSON null for it throws rather than falling back to
                    // the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    list =
                        listOfDLMessageModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // selectName gives -1 for an unknown key without consuming the name, so the
                    // name and its value are both skipped.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read; with only "list"
        // present the mask is -3 and the reflective path below is taken.
        if (mask0 == -4) {
            return DLMessageDataModel(
                typeList = typeList as List<MessageTypeListModel>,
                list = list as List<DLMessageModel>,
            )
        }
        val localConstructor: Constructor<DLMessageDataModel> =
            this.constructorRef
                ?: DLMessageDataModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; each bit still set makes the constructor
        // use emptyList in place of the null passed for that list.
        return localConstructor.newInstance(typeList, list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DLMessageDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type_list")
        listOfMessageTypeListModelAdapter.toJson(writer, value_.typeList)
        writer.name("list")
        listOfDLMessageModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DLMessageDataModel)"
}
