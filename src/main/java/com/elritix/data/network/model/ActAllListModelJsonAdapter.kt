/*
 * Reads and writes ActAllListModel as a JSON object with a data array and a next_id integer. The
 * array goes through a list adapter that hands each element to Moshi's adapter for ActAllModel.
 * Reading records which keys appeared in a bitmask. It uses the primary constructor when both keys
 * were present, or a cached default-argument constructor found by reflection otherwise. Writing
 * always emits both keys, and a null value throws unless the adapter is wrapped with nullSafe().
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ActAllListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllListModel>() {

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(ActAllListModel)") }
    private val options: JsonReader.Options = JsonReader.Options.of("data", "next_id")
    private val listOfActAllModelAdapter: JsonAdapter<List<ActAllModel>>

    /**
     * Property initializers and init blocks run in source order, so this list adapter is resolved
     * before intAdapter.
     */
    init {
        listOfActAllModelAdapter = moshi.adapter<List<ActAllModel>>(Types.newParameterizedType(List::class.java, ActAllModel::class.java), emptySet(), "list")
    }

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "nextId")

    @Volatile
    private var constructorRef: Constructor<ActAllListModel>? = null
    override fun fromJson(reader: JsonReader): ActAllListModel {
        var list: List<ActAllModel>? = null
        var nextId: Int = 0
        // Bit 1 marks data and bit 2 marks next_id; a bit still set after the loop means that key
        // was absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A null data array throws instead of becoming an empty list.
                    list = this.listOfActAllModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "data", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nextId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextId", "next_id", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys gives -4. A response with only data leaves -2, so the reflective path
        // fills nextId with 0.
        if (mask == -4) {
            return ActAllListModel(list as List<ActAllModel>, nextId)
        } else {
            // The lookup is stored for later partial reads, and the final null fills the
            // DefaultConstructorMarker slot.
            val localConstructor = this.constructorRef ?: ActAllListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            return localConstructor.newInstance(list, nextId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActAllListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.listOfActAllModelAdapter.toJson(writer, value_.list)
        writer.name("next_id")
        this.intAdapter.toJson(writer, value_.nextId)
        writer.endObject()
    }
}
