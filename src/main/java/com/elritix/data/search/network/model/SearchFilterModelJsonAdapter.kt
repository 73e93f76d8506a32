/*
 * Converts between JSON objects and SearchFilterModel, whose four properties are each handled by a
 * list adapter obtained from the Moshi instance. fromJson records the keys it sees in a bit mask.
 * It uses the primary constructor only when all four keys were present; otherwise it reflectively
 * calls the defaults constructor, so absent lists take their empty-list defaults. toJson writes
 * all four keys in table order.
 */
package com.elritix.data.search.network.model

import com.elritix.data.network.model.StatusItemModel
import com.elritix.data.network.model.TagItemModel
import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

public class SearchFilterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchFilterModel>() {
    /**
     * A key's index here equals its when branch and its mask bit: book_tags is 0 and 0x1, and
     * is_vip_book is 3 and 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "book_status", "book_filter",
            "is_vip_book")

    /**
     * Each list adapter is obtained once, when this adapter is constructed, and is reused for
     * every read and write.
     */
    private val listOfTagItemModelAdapter: JsonAdapter<List<TagItemModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java, TagItemModel::class.java),
            emptySet(), "tags")

    private val listOfStatusItemModelAdapter: JsonAdapter<List<StatusItemModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java, StatusItemModel::class.java),
            emptySet(), "status")

    private val listOfSortItemModelAdapter: JsonAdapter<List<SortItemModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java, SortItemModel::class.java),
            emptySet(), "sort")

    private val listOfIsVipBookModelAdapter: JsonAdapter<List<IsVipBookModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java, IsVipBookModel::class.java),
            emptySet(), "isVipBook")

    @Volatile
    private var constructorRef: Constructor<SearchFilterModel>? = null

    public override fun fromJson(reader: JsonReader): SearchFilterModel {
        var tags: List<TagItemModel>? = null
        var status: List<StatusItemModel>? = null
        var sort: List<SortItemModel>? = null
        var isVipBook: List<IsVipBookModel>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is rejected rather than treated as absent: "book_tags":
                    // null fails, while an omitted key yields the empty default.
                    tags = listOfTagItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tags",
                            "book_tags", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    status = listOfStatusItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status",
                            "book_status", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    sort = listOfSortItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sort",
                            "book_filter", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    isVipBook = listOfIsVipBookModelAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("isVipBook",
                            "is_vip_book", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the unknown key's value whole, including any nested arrays
                    // or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0x1 through 0x8 cleared, meaning all four keys were seen. If
        // "book_filter" was absent, bit 0x4 stays set and the mask is -12, so the reflective path
        // gives sort its empty default.
        if (mask0 == -16) {
            // Every property was present, so the primary constructor can be used directly.
            return SearchFilterModel(
                    tags = tags as List<TagItemModel>,
                    status = status as List<StatusItemModel>,
                    sort = sort as List<SortItemModel>,
                    isVipBook = isVipBook as List<IsVipBookModel>
            )
        }
        // Some properties are missing: use the defaults constructor driven by the mask.
        val localConstructor: Constructor<SearchFilterModel> = this.constructorRef
                ?: SearchFilterModel::class.java.getDeclaredConstructor(
                        List::class.java, List::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments follow the lookup's parameter types: four lists, the Int mask, then null for
        // the marker. If those types no longer match a constructor of SearchFilterModel,
        // getDeclaredConstructor throws NoSuchMethodException.
        return localConstructor.newInstance(tags, status, sort, isVipBook, mask0, null)
    }

    /**
     * Writes all four keys even when a list is empty. A null model is refused, so nullable values
     * need nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: SearchFilterModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_tags")
        listOfTagItemModelAdapter.toJson(writer, value_.tags)
        writer.name("book_status")
        listOfStatusItemModelAdapter.toJson(writer, value_.status)
        writer.name("book_filter")
        listOfSortItemModelAdapter.toJson(writer, value_.sort)
        writer.name("is_vip_book")
        listOfIsVipBookModelAdapter.toJson(writer, value_.isVipBook)
        writer.endObject()
    }

    public override fun toString(): String = StringNumberHelpers.stringWithCapacity(39, "GeneratedJsonAdapter(SearchFilterModel)")
}
