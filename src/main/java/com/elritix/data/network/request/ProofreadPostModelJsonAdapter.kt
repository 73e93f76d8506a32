/*
 * Reads and writes ProofreadPostModel as a JSON object of three ints and two strings. fromJson
 * clears one bit of mask0 for each key it reads. When all five keys were present, it builds the
 * model directly. Otherwise it goes through the cached reflective default-arguments constructor,
 * which substitutes defaults for the unset bits. toJson writes the five keys in declaration order.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

import app.util2.Util

class ProofreadPostModelJsonAdapter(moshi: Moshi) : JsonAdapter<ProofreadPostModel>() {

    /**
     * Cache for the default-arguments constructor, filled on first use; volatile so other threads
     * see it.
     */
    @Volatile
    private var constructorRef: Constructor<ProofreadPostModel>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("book_id", "chapter_id", "what_paragraph", "chapter_error_content", "chapter_content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(40, "GeneratedJsonAdapter(ProofreadPostModel)")

    override fun fromJson(reader: JsonReader): ProofreadPostModel {
        reader.beginObject()
        // The ints start at 0, not null, because they reach the reflective constructor's primitive
        // int parameters even when absent, and reflection cannot unbox null into an int. The mask
        // makes the constructor ignore these zeros.
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var indexOfParagraph: Int? = 0
        // The strings may stay null because their parameters take objects; an absent string is
        // replaced by its default inside the constructor.
        var content: String? = null
        var proofreadContent: String? = null
        // A set bit means the parameter was absent and takes its default value
        var mask0 = -1
        // Each present key clears its bit: 1, 2, 4, 8 and 0x10, in the order of options.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    indexOfParagraph = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("indexOfParagraph", "what_paragraph", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    content = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("content", "chapter_error_content", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    proofreadContent = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("proofreadContent", "chapter_content", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low five bits cleared is -32. If only book_id and chapter_id arrive, mask0
        // is -4, and the reflective path sets the paragraph index to 0 and both texts to empty
        // strings.
        if (mask0 == -32) {
            return ProofreadPostModel(
                bookId = bookId!!,
                chapterId = chapterId!!,
                indexOfParagraph = indexOfParagraph!!,
                content = content as String,
                proofreadContent = proofreadContent as String
            )
        }
        // Parameter types are the five fields, then the int mask, then the marker class, matching
        // the arguments passed to newInstance below.
        val localConstructor: Constructor<ProofreadPostModel> = this.constructorRef
            ?: ProofreadPostModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(bookId, chapterId, indexOfParagraph, content, proofreadContent, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProofreadPostModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        // Each call is given the next field's key, and the value after it is written with no name
        // call of its own, so the key arguments must match the field order.
        Util.writeIntAndString(value_.bookId, intAdapter, writer, "chapter_id")
        Util.writeIntAndString(value_.chapterId, intAdapter, writer, "what_paragraph")
        Util.writeIntAndString(value_.indexOfParagraph, intAdapter, writer, "chapter_error_content")
        writer.apply {
            stringAdapter.toJson(this, value_.content)
            name("chapter_content")
            stringAdapter.toJson(this, value_.proofreadContent)
            endObject()
        }
    }
}
