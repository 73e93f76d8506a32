/*
 * Converts JSON pages with six keys to and from SearchPaginationModel<T>. The element type of data
 * is supplied at construction as the single entry of types. fromJson skips unknown keys and clears
 * one mask bit for each known key it reads. It then chooses the primary constructor when all six
 * keys were seen, or the reflectively cached defaults constructor otherwise. next_offset and
 * all_total accept JSON null, while the other four keys throw on it. toJson writes all six keys in
 * a fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class SearchPaginationModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<SearchPaginationModel<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total", "next_offset", "all_total", "class_list", "tag_list")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>>

    private val intAdapter: JsonAdapter<Int>

    private val nullableIntAdapter: JsonAdapter<Int?>

    private val listOfClassItemModelAdapter: JsonAdapter<List<ClassItemModel>>

    private val listOfSearchTagItemModelAdapter: JsonAdapter<List<SearchTagItemModel>>

    @Volatile
    private var constructorRef: Constructor<SearchPaginationModel<T>>? = null

    init {
        // types[0] becomes the element type of the List used for data, so anything other than
        // exactly one type argument fails here before any adapter is built.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
        this.listOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]),
            emptySet(),
            "data")
        this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "total")
        // Int::class.javaObjectType requests the boxed Integer adapter, which can carry null. One
        // instance serves both next_offset and all_total.
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "next")
        this.listOfClassItemModelAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, ClassItemModel::class.java), emptySet(), "classList")
        this.listOfSearchTagItemModelAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, SearchTagItemModel::class.java), emptySet(), "tagList")
    }

    override fun fromJson(reader: JsonReader): SearchPaginationModel<T> {
        var data_: List<T>? = null
        // total starts at 0 only as a placeholder for the defaults constructor.
        var total:Int? = 0
        // next and allTotal start as null. If their keys are absent, the defaults constructor
        // replaces them with 0.
        var next:Int? = null
        var allTotal:Int? = null
        var classList:List<ClassItemModel>? = null
        var tagList:List<SearchTagItemModel>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null list or an explicit JSON null throws, so data is never null in a
                    // built model.
                    data_ = this.listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    total = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    // There is no null check here. A JSON null is stored and its mask bit cleared,
                    // so the model keeps null instead of the default 0.
                    next = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    allTotal = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }

                4 -> {
                    classList = this.listOfClassItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classList", "class_list", reader)
                    mask = mask and (16.inv())
                }

                5 -> {
                    tagList = this.listOfSearchTagItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList", "tag_list", reader)
                    mask = mask and (32.inv())
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared. For a page with only data, total and
        // next_offset, the mask is -1 & ~1 & ~2 & ~4 = -8, so the defaults constructor sets
        // allTotal to 0 and both lists to empty.
        if (mask == -64) {
        // All parameters present, call the primary constructor
        return SearchPaginationModel(data = data_!!, total = total!!, next = next, allTotal = allTotal, classList = classList!!, tagList = tagList!!)
    } else {
        // The cast is unchecked because the class literal erases T. The signature uses primitive
        // int for total, boxed Integer for the two nullable counts, then the mask and the marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SearchPaginationModel<T>> = this.constructorRef ?: (SearchPaginationModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<SearchPaginationModel<T>>).also { this.constructorRef = it }
        // Placeholders for absent fields are passed as they stand and are replaced by defaults
        // wherever the matching mask bit is still set.
        return localConstructor.newInstance(data_,
            total,
            next,
            allTotal,
            classList,
            tagList,
            mask,
            null)
    }
}

/**
 * A null model throws. next and allTotal go through the nullable adapter, so a null value in the
 * model is handed on as null.
 */
override fun toJson(writer: JsonWriter, value_: SearchPaginationModel<T>?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.listOfTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("total")
    this.intAdapter.toJson(writer, value_.total)
    writer.name("next_offset")
    this.nullableIntAdapter.toJson(writer, value_.next)
    writer.name("all_total")
    this.nullableIntAdapter.toJson(writer, value_.allTotal)
    writer.name("class_list")
    this.listOfClassItemModelAdapter.toJson(writer, value_.classList)
    writer.name("tag_list")
    this.listOfSearchTagItemModelAdapter.toJson(writer, value_.tagList)
    writer.endObject()
}

override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(SearchPaginationModel)") }}
