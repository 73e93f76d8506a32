/*
 * Converts StoreCategoryNewModel to and from a JSON object. fromJson looks up each key in a fixed
 * option table and clears one bit of a mask per property read. It builds the result directly when
 * all four keys appeared. Otherwise it builds it through the cached default-argument constructor,
 * so the missing fields keep their declared defaults. toJson always emits every key, defaults
 * included, in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class StoreCategoryNewModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreCategoryNewModel>() {

    /**
     * The indexes 0 to 3 here drive the when branches in fromJson, so this order and those
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "group_id",
        "image_url",
        "app_link"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "groupId"
    )

    /**
     * Looked up once, on the first object that lacks a key, and reused after that; a race between
     * threads only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StoreCategoryNewModel>? = null

    override fun fromJson(reader: JsonReader): StoreCategoryNewModel? {
        reader.beginObject()
        var groupId: Int = 0
        var name: String? = null
        var cover: String? = null
        var appLink: String? = null
        // Starts with all bits set; bits 0 to 3 are cleared as name, group_id, image_url and
        // app_link are read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader).also {
                    mask = mask and 1.inv()
                } ?: throw Util.throwPropertyException(
                    "name",
                    "name",
                    reader
                )
                // groupId starts at 0 whether or not the key appears, so only its mask bit tells a
                // real 0 from a missing key.
                1 -> groupId = intAdapter.fromJson(reader).also {
                    mask = mask and 2.inv()
                } ?: throw Util.throwPropertyException(
                    "groupId",
                    "group_id",
                    reader
                )
                2 -> cover = stringAdapter.fromJson(reader).also {
                    mask = mask and 4.inv()
                } ?: throw Util.throwPropertyException(
                    "cover",
                    "image_url",
                    reader
                )
                3 -> appLink = stringAdapter.fromJson(reader).also {
                    mask = mask and 8.inv()
                } ?: throw Util.throwPropertyException(
                    "appLink",
                    "app_link",
                    reader
                )
                -1 -> {
                    // An unknown key is not consumed by selectName, so its name and value are both
                    // skipped before the next key is matched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so every property was read and the plain
        // constructor can be used.
        return if (mask == -16) {
            StoreCategoryNewModel(
                name = name as String,
                groupId = groupId,
                cover = cover as String,
                appLink = appLink as String
            )
        } else {
            // Example: name, group_id and image_url without app_link give mask = -1 & ~1 & ~2 & ~4
            // = -8, and bit 3 makes appLink default to an empty string.
            val localConstructor =
                constructorRef ?: StoreCategoryNewModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The arguments follow the declared property order, then the mask, then null for the
            // marker parameter.
            localConstructor.newInstance(
                name,
                groupId,
                cover,
                appLink,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: StoreCategoryNewModel?
    ) {
        // Nulls must be handled outside this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, and default values are written like any others.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.cover)
        writer.name("app_link")
        stringAdapter.toJson(writer, value.appLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreCategoryNewModel)"
}
