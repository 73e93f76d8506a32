/*
 * Converts StoreCategoryModel to and from a JSON object. fromJson matches each key against a
 * prebuilt option table and records which of the four properties it saw in a bitmask. It then
 * calls either the plain constructor or the Kotlin default-argument constructor. toJson writes all
 * four keys in a fixed order. The option table, the two value adapters and the cached constructor
 * are built once per adapter instance and reused on every call.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class StoreCategoryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreCategoryModel>() {

    /**
     * The index order here must match the when branches in fromJson (0 name, 1 target_class_id, 2
     * image_url, 3 class_type); reordering one list without the other would read values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "target_class_id",
        "image_url",
        "class_type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "type"
    )

    /**
     * Filled the first time an object arrives with a key missing. Volatile so other threads see
     * the cached value; if two threads race, each just repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StoreCategoryModel>? = null

    override fun fromJson(reader: JsonReader): StoreCategoryModel? {
        reader.beginObject()
        var type: Int = 0
        var name: String? = null
        var id: String? = null
        var cover: String? = null
        // Every bit starts set, and reading property i clears bit i. A bit still set tells the
        // default-argument constructor to use that property's default. A repeated key clears the
        // same bit again, and its last value wins.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the adapter yields null for a key that is present, the property exception is
                // thrown instead of falling back to the default.
                0 -> name = stringAdapter.fromJson(reader).also {
                    mask = mask and 1.inv()
                } ?: throw Util.throwPropertyException(
                    "name",
                    "name",
                    reader
                )
                1 -> id = stringAdapter.fromJson(reader).also {
                    mask = mask and 2.inv()
                } ?: throw Util.throwPropertyException(
                    "id",
                    "target_class_id",
                    reader
                )
                2 -> cover = stringAdapter.fromJson(reader).also {
                    mask = mask and 4.inv()
                } ?: throw Util.throwPropertyException(
                    "cover",
                    "image_url",
                    reader
                )
                3 -> type = intAdapter.fromJson(reader).also {
                    mask = mask and 8.inv()
                } ?: throw Util.throwPropertyException(
                    "type",
                    "class_type",
                    reader
                )
                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so both the name
                    // and its value are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 has the low four bits clear, so every key was seen, the casts below cannot fail, and
        // no defaults are needed.
        return if (mask == -16) {
            StoreCategoryModel(
                name = name as String,
                id = id as String,
                cover = cover as String,
                type = type
            )
        } else {
            // Example: a body with only name and class_type leaves mask = -1 & ~1 & ~8 = -10,
            // whose set bits 1 and 2 make id and cover take their empty-string defaults.
            val localConstructor = constructorRef ?: StoreCategoryModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Unread slots are passed as null or 0 and ignored because their mask bits are set;
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                name,
                id,
                cover,
                type,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: StoreCategoryModel?
    ) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaulted values are written too, so an object decoded from a body with missing keys is
        // written back with all four keys.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("target_class_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.cover)
        writer.name("class_type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreCategoryModel)"
}
