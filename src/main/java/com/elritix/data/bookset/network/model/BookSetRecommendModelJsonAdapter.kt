/*
 * Converts BookSetRecommendModel to and from JSON for Moshi. fromJson matches keys against a fixed
 * option table, then reads name and title through a String adapter, list through a list adapter
 * and pos_id through an Int adapter. It clears one mask bit for each property read. With all four
 * properties present the primary constructor runs; otherwise a cached reflective defaults
 * constructor receives the mask so absent properties keep their declared defaults. toJson writes
 * all four keys in declaration order.
 */
package com.elritix.data.bookset.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class BookSetRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSetRecommendModel>() {
    /**
     * Looked up on the first object that lacks a key, then reused. Volatile makes the stored
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<BookSetRecommendModel>? = null
    /**
     * Index order maps pos_id to 3 and mask bit 8. The JSON key differs from the property name
     * postId, and error messages report both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "list", "pos_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfBookSetOtherBookModelAdapter: JsonAdapter<List<BookSetOtherBookModel>> = moshi.adapter(
        MiscHelpers.parameterizedType(
            MutableList::class.java,
            BookSetOtherBookModel::class.java
        ), emptySet(), "list")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "postId")
    override fun toString(): String {
        // 43 equals the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(43, "GeneratedJsonAdapter(BookSetRecommendModel)")
    }

    override fun fromJson(reader: JsonReader): BookSetRecommendModel {
        // name, title and list start null and are cast only on the all-present path, where their
        // cleared bits prove each was assigned a non-null value.
        var name: String? = null
        var title: String? = null
        var list: List<BookSetOtherBookModel>? = null
        var postId: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        // Each bit still set marks a property that was absent and takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are consumed with their value and leave the mask
                    // unchanged.
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw JsonUtil.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    list = listOfBookSetOtherBookModelAdapter.fromJson(reader)
                    if (list == null) {
                        throw JsonUtil.unexpectedNull("list", "list", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // An explicit null throws instead of defaulting. A repeated key overwrites the
                    // earlier value and clears the same bit again.
                    postId = intAdapter.fromJson(reader)
                    if (postId == null) {
                        throw JsonUtil.unexpectedNull("postId", "pos_id", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. For example, only name and pos_id present
        // gives -1 and ~1 and ~8 = -10, so the defaults constructor gives title and list their
        // declared defaults.
        if (mask0 == -16) {
            return BookSetRecommendModel(
                name as String,
                title as String,
                list as List<BookSetOtherBookModel>,
                postId!!
            )
        } else {
            // Some properties were absent: go through the synthetic defaults constructor.
            val localConstructor: Constructor<BookSetRecommendModel> = this.constructorRef
                ?: BookSetRecommendModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The parameters after postId are the mask and the marker slot, which receives null;
            // their order must match getDeclaredConstructor above.
            return localConstructor.newInstance(name, title, list, postId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookSetRecommendModel?) {
        // Null is rejected outright, so a nullable use of this type needs a null-tolerant wrapper
        // around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        listOfBookSetOtherBookModelAdapter.toJson(writer, value.list)
        writer.name("pos_id")
        Util.writeIntAndNull(value.postId, intAdapter, writer)
    }


}
