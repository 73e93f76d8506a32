/*
 * Converts BookShelfSyncListModel, the body of a shelf sync, to and from JSON. fromJson reads five
 * keys, clears one mask bit per key read and skips unknown keys. It then builds the model directly
 * when every bit is cleared, or otherwise through the reflective defaults constructor cached in
 * constructorRef. Only section accepts an explicit null; the other keys throw on one. toJson
 * writes every property back under the same names.
 */
package com.elritix.data.network.request

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for BookShelfSyncListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BookShelfSyncListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookShelfSyncListModel>() {
    /**
     * The order of these names gives the selectName indices used by the when branches and mask
     * bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_first", "is_migrate", "version", "list", "section"
    )

    /**
     * Primitive Boolean type; an explicit null is caught by the elvis check in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isFirst")

    /**
     * Shared by is_migrate and version.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "migrate")

    /**
     * Each list entry is handled by whatever adapter the Moshi instance supplies for
     * RequestBookShelfListModel.
     */
    private val listOfRequestBookShelfListModelAdapter: JsonAdapter<List<RequestBookShelfListModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RequestBookShelfListModel::class.java), emptySet(), "list")

    /**
     * The boxed Int type lets section hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "section")

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookShelfSyncListModel)"

    override fun fromJson(reader: JsonReader): BookShelfSyncListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // These starting values matter only when their bit is cleared. version starts at 0, but
        // when "version" is absent its bit stays set and the defaults constructor gives the
        // model's 2.
        var isFirst: Boolean = false
        var migrate: Int = 0
        var version: Int = 0
        var list: List<RequestBookShelfListModel>? = null
        var section: Int? = null
        // The reader throws here if the value is not a JSON object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws; a repeated key overwrites the earlier value.
                    isFirst = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isFirst", "is_first", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    migrate = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("migrate", "is_migrate", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    version = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // A null list throws, so list is non-null whenever bit 3 is cleared, which is
                    // what makes the cast in the direct branch hold.
                    list = listOfRequestBookShelfListModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // There is no null check here: an explicit null still clears bit 4 and leaves
                    // section null.
                    section = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means all five bits are cleared. With only "version" missing the mask is
        // 0xffffffe4, because bit 2 is set.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BookShelfSyncListModel(
                isFirst,
                migrate,
                version,
                list as List<RequestBookShelfListModel>,
                section
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: BookShelfSyncListModel::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults. For example,
        // version 0 with bit 2 set becomes 2, and a null list with bit 3 set becomes an empty
        // list.
        return localConstructor.newInstance(
            isFirst, migrate, version, list, section, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookShelfSyncListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order. section goes through the nullable adapter, so a null
        // section does not throw.
        writer.beginObject()
        writer.name("is_first")
        booleanAdapter.toJson(writer, value_.isFirst)
        writer.name("is_migrate")
        intAdapter.toJson(writer, value_.migrate)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("list")
        listOfRequestBookShelfListModelAdapter.toJson(writer, value_.list)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value_.section)
        writer.endObject()
    }
}
