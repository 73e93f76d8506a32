/*
 * Reads and writes AuthorFollowStatusModel as JSON, handing the nested author and the boolean to
 * adapters taken once from Moshi. fromJson clears one bit of an int mask for each field it reads.
 * If both fields appeared, it calls the plain constructor. Otherwise it calls a cached reflective
 * defaults constructor that gets the mask, so missing fields keep their declared defaults. toJson
 * always writes both fields.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class AuthorFollowStatusModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorFollowStatusModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("author", "followStatus")
    private val authorModelAdapter: JsonAdapter<AuthorModel> = moshi.adapter<AuthorModel>(
        AuthorModel::class.java, emptySet(),
        "author"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(),
        "followStatus"
    )

    @Volatile
    private var constructorRef: Constructor<AuthorFollowStatusModel>? = null

    override fun fromJson(reader: JsonReader): AuthorFollowStatusModel {
        var author: AuthorModel? = null
        var followStatus: Boolean? = false
        // All bits start set: bit 0 stands for author and bit 1 for followStatus. Any bit still
        // set at the end marks that field for its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than being treated like an absent
                    // key.
                    author = authorModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("author", "author", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    followStatus = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("followStatus", "followStatus", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read and the plain constructor can
        // be used.
        if (mask == -4 as Int) {
            return AuthorFollowStatusModel(
                author = author as AuthorModel,
                followStatus = followStatus as Boolean
            )
        } else {
            val localConstructor: Constructor<AuthorFollowStatusModel> = constructorRef
                ?: AuthorFollowStatusModel::class.java.getDeclaredConstructor(
                    AuthorModel::class.java, Boolean::class.java, Integer.TYPE,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Example: an object holding only followStatus leaves mask -3, so author becomes
            // AuthorModel() and the null passed for it is ignored.
            return localConstructor.newInstance(author, followStatus, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthorFollowStatusModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("author")
        authorModelAdapter.toJson(writer, value.author)
        writer.name("followStatus")
        booleanAdapter.toJson(writer, value.followStatus)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(AuthorFollowStatusModel)"
}
