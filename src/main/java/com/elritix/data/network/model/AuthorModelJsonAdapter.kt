/*
 * Reads and writes AuthorModel as JSON through Moshi, sharing one string adapter among the three
 * text fields and one int adapter between the two numbers. fromJson clears bit i of an int mask
 * when the key at index i of options is read. If all five keys were read, it calls the plain
 * constructor. Otherwise it calls a cached reflective defaults constructor that uses the mask to
 * fill in the missing fields. toJson writes every field in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class AuthorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorModel>() {
    /**
     * selectName returns indexes in this order, so reordering the keys would remap both the when
     * branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_avatar", "author_name",
        "user_id", "fans_number", "author_home_link")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "authorAvatar")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "userId")

    @Volatile
    private var constructorRef: Constructor<AuthorModel>? = null

    override fun fromJson(reader: JsonReader): AuthorModel {
        var authorAvatar: String? = null
        var authorName: String? = null
        // The Int fields start at 0 rather than null. These placeholders still reach the defaults
        // constructor, which ignores them while the field's bit is set.
        var userId: Int = 0
        var fansNumber: Int = 0
        var authorHomeLink: String? = null
        // Bits 0 to 4 follow the options order; a bit still set at the end means that key was
        // absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit null throws
                    // instead of falling back to the default.
                    authorAvatar = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("authorAvatar", "author_avatar", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    authorName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("authorName", "author_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("userId", "user_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    fansNumber = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("fansNumber", "fans_number", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    authorHomeLink = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("authorHomeLink", "author_home_link",
                            reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key appeared, so no defaults are
        // needed.
        if (mask == -32 as Int) {
            return AuthorModel(
                authorAvatar = authorAvatar as String,
                authorName = authorName as String,
                userId = userId as Int,
                fansNumber = fansNumber as Int,
                authorHomeLink = authorHomeLink as String
            )
        } else {
            // Matches the Kotlin defaults constructor: the five fields, then an int mask, then a
            // marker argument that is passed as null below.
            val localConstructor: Constructor<AuthorModel> = constructorRef
                ?: AuthorModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Integer.TYPE, Integer.TYPE, String::class.java,
                        Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
                }
            // Example: an object holding only author_name and user_id leaves mask -7, with bits 0,
            // 3 and 4 set, so authorAvatar, fansNumber and authorHomeLink get "", 0 and "".
            return localConstructor.newInstance(authorAvatar, authorName, userId, fansNumber,
                    authorHomeLink, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthorModel?) {
        // A null model is rejected; wrapping this adapter with nullSafe lets callers write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("author_avatar")
        stringAdapter.toJson(writer, value.authorAvatar)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("fans_number")
        intAdapter.toJson(writer, value.fansNumber)
        writer.name("author_home_link")
        stringAdapter.toJson(writer, value.authorHomeLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthorModel)"
}
