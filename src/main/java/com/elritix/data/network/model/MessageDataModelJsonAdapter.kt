/*
 * Converts MessageDataModel to and from JSON, passing the type_list and list arrays to two list
 * adapters built from parameterized List types, so each element goes through its own model's
 * adapter. fromJson clears one mask bit per key it reads. With both keys present it uses the
 * primary constructor; otherwise a reflected default-argument constructor, cached after the first
 * lookup, supplies the missing list's default. toJson always writes both keys, type_list first.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class MessageDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageDataModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type_list", "list")

    /**
     * Types.newParameterizedType keeps the element type, which a raw List class would lose, so
     * elements decode as MessageTypeListModel.
     */
    private val listOfMessageTypeListModelAdapter: JsonAdapter<List<MessageTypeListModel>> =
        moshi.adapter<List<MessageTypeListModel>>(
            Types.newParameterizedType(List::class.java, MessageTypeListModel::class.java),
            emptySet(), "typeList"
        )

    private val listOfNewMessageModelAdapter: JsonAdapter<List<NewMessageModel>> =
        moshi.adapter<List<NewMessageModel>>(
            Types.newParameterizedType(List::class.java, NewMessageModel::class.java), emptySet(),
            "list"
        )

    @Volatile
    private var constructorRef: Constructor<MessageDataModel>? = null

    /**
     * 38 is 21 prefix characters, plus 16 for the name, plus the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MessageDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageDataModel? {
        var typeList: List<MessageTypeListModel>? = null
        var list: List<NewMessageModel>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for type_list throws; only a missing key leads to the
                    // default list.
                    typeList =
                        listOfMessageTypeListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "typeList", "type_list", reader
                        )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    list = listOfNewMessageModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Example: input with only list gives mask0 = 0xfffffffe, not 0xfffffffc, so the
        // reflective path runs with bit 0 set and typeList takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return MessageDataModel(
                typeList!!,
                list!!
            )
        } else {
            // Parameter types must match the default-argument constructor exactly: the two lists,
            // the Int mask and the marker type; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor = this.constructorRef ?:
                MessageDataModel::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                typeList,
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type_list")
        listOfMessageTypeListModelAdapter.toJson(writer, value.typeList)
        writer.name("list")
        listOfNewMessageModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
