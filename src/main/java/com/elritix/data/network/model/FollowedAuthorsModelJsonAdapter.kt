/*
 * Converts FollowedAuthorsModel to and from JSON through a List<AuthorModel> adapter obtained from
 * the given Moshi instance. fromJson looks only for the list key and skips all others. It builds
 * the model directly when the key was found. When it was not, it uses a cached reflective defaults
 * constructor, which supplies the empty default. toJson always writes the key.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class FollowedAuthorsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FollowedAuthorsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Each list element is decoded and encoded by the adapter Moshi provides for AuthorModel.
     */
    private val listOfAuthorModelAdapter: JsonAdapter<List<AuthorModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                List::class.java,
                AuthorModel::class.java
            ), emptySet(), "list"
        )

    @Volatile
    private var constructorRef: Constructor<FollowedAuthorsModel>? = null

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(
        42,
        "GeneratedJsonAdapter(FollowedAuthorsModel)"
    )

    override fun fromJson(reader: JsonReader): FollowedAuthorsModel = try {
        reader.beginObject()

        var list: List<AuthorModel>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list =
                        listOfAuthorModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "list", "list", reader
                        )
                    // With a single property, setting the mask to 0xfffffffe is the same as
                    // clearing bit 0 of -1; a repeated list key just sets the same value again.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe as an Int is -2. If the object has no list key, mask0 stays -1 and the
        // defaults constructor receives null with bit 0 set, so the empty default is used.
        if (mask0 == 0xfffffffe.toInt()) {
            // Every property was read, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            FollowedAuthorsModel(
                list as List<AuthorModel>
            )
        } else {
            // Some properties were absent; the synthetic defaults constructor fills them in.
            val localConstructor = constructorRef
                ?: FollowedAuthorsModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                list,
                mask0,
                null
            )
        }
    } catch (t: Throwable) {
        throw rethrow<Throwable>(t)
    }

    /**
     * Throws the given throwable unchanged; the return type lets call sites write `throw rethrow(t)`.
     */
    private fun <T: Throwable> rethrow(t: Throwable): RuntimeException {
        throw (t as T)
    }

    override fun toJson(writer: JsonWriter, value: FollowedAuthorsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output is always an object with one list key, even when the list is empty.
        writer.beginObject()
        writer.name("list")
        listOfAuthorModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
