/*
 * Reads and writes PaginationModel JSON objects through Moshi. fromJson walks the object's keys
 * against options, decodes each value with the adapter for its type and clears that key's bit in a
 * mask. It then builds the model directly, or through a reflective defaults constructor that is
 * cached after its first lookup. toJson writes all four keys in a fixed order, including null
 * next_offset and all_total. The adapters and the cached constructor are built per adapter
 * instance and shared by every call.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * [JsonAdapter] for [PaginationModel]. `types` carries the single type argument for T; absent keys
 * take the constructor's defaults.
 */
class PaginationModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<PaginationModel<T>>() {
    init {
        // The list adapter below reads types[0], so a wrong count fails here with a clear message
        // instead of an index error.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "total", "next_offset",
        "all_total")

    /**
     * The element type comes from types[0]; for example, types = [String] gives an adapter for
     * List<String>.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * This one nullable adapter serves both next_offset and all_total, so a JSON null keeps either
     * field null instead of throwing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "next")

    /**
     * Volatile, so a constructor looked up on one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<PaginationModel<T>>? = null

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("PaginationModel").append(')') }

    override fun fromJson(reader: JsonReader): PaginationModel<T> {
        var data: List<T>? = null
        var total: Int? = 0
        var next: Int? = null
        var allTotal: Int? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for data or total throws, because those fields are non-null.
                    data = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    next = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    allTotal = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The four keys clear bits 0 to 3, so 0xfffffff0 means all of them were read. For example,
        // a reply with only data and total leaves mask0 = 0xfffffff3, and next and allTotal take
        // their null defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key with a default was present: call the constructor directly.
            @Suppress("UNCHECKED_CAST")
            return PaginationModel(
                data = data as List<T>,
                total = total as Int,
                next = next,
                allTotal = allTotal
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaginationModel<T>> = this.constructorRef
                ?: (PaginationModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PaginationModel<T>>).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                data,
                total,
                next,
                allTotal,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaginationModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        // Fields are written under their JSON names, so fromJson reads back what toJson writes.
        writer.name("next_offset")
        nullableIntAdapter.toJson(writer, value_.next)
        writer.name("all_total")
        nullableIntAdapter.toJson(writer, value_.allTotal)
        writer.endObject()
    }
}
