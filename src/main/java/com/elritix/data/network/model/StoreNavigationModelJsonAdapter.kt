/*
 * Converts StoreNavigationModel to and from a JSON object of five string keys. fromJson reads each
 * known key through a single string adapter and clears one mask bit per key, skipping any key not
 * in the table. It then builds the model directly when all five keys appeared, or through the
 * cached default-argument constructor when some are missing. toJson writes every key back in a
 * fixed order. The option table, the string adapter and the constructor cache are created once per
 * adapter and shared by all calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class StoreNavigationModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreNavigationModel>() {

    /**
     * The positions 0 to 4 here are the branch numbers in fromJson, so a change to this order must
     * be made there as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "url",
        "icon",
        "app_link",
        "action"
    )

    /**
     * All five properties are strings, so this one adapter serves every key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Filled on the first object with a missing key and reused afterwards; volatile so the cached
     * value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<StoreNavigationModel>? = null

    override fun fromJson(reader: JsonReader): StoreNavigationModel? {
        reader.beginObject()
        var title: String? = null
        var url: String? = null
        var icon: String? = null
        var appLink: String? = null
        var action: String? = null
        // Each of the five low bits is cleared when its key is read; a bit left set makes the
        // matching property take its empty-string default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose adapter yields null throws the property exception rather
                // than using the default.
                0 -> title = stringAdapter.fromJson(reader).also {
                    mask = mask and 1.inv()
                } ?: throw Util.throwPropertyException(
                    "title",
                    "title",
                    reader
                )
                1 -> url = stringAdapter.fromJson(reader).also {
                    mask = mask and 2.inv()
                } ?: throw Util.throwPropertyException(
                    "url",
                    "url",
                    reader
                )
                2 -> icon = stringAdapter.fromJson(reader).also {
                    mask = mask and 4.inv()
                } ?: throw Util.throwPropertyException(
                    "icon",
                    "icon",
                    reader
                )
                3 -> appLink = stringAdapter.fromJson(reader).also {
                    mask = mask and 8.inv()
                } ?: throw Util.throwPropertyException(
                    "appLink",
                    "app_link",
                    reader
                )
                4 -> action = stringAdapter.fromJson(reader).also {
                    mask = mask and 16.inv()
                } ?: throw Util.throwPropertyException(
                    "action",
                    "action",
                    reader
                )
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 has the low five bits clear, so every key was read and each cast below is non-null.
        return if (mask == -32) {
            StoreNavigationModel(
                title = title as String,
                url = url as String,
                icon = icon as String,
                appLink = appLink as String,
                action = action as String
            )
        } else {
            // Example: only title and url present give mask = -1 & ~1 & ~2 = -4, leaving bits 2, 3
            // and 4 set so icon, appLink and action default to empty strings.
            val localConstructor =
                constructorRef ?: StoreNavigationModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Null slots for unread keys are ignored because their mask bits are set; the final
            // null fills the marker parameter.
            localConstructor.newInstance(
                title,
                url,
                icon,
                appLink,
                action,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: StoreNavigationModel?
    ) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, including empty defaults, in the same order as the
        // option table.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("app_link")
        stringAdapter.toJson(writer, value.appLink)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreNavigationModel)"
}
