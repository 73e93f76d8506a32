/*
 * Converts LibraryListDetailModel to and from JSON with Moshi, mapping the key sd_info to
 * bookListInfo and book_cover_list to coverList. fromJson accepts the keys in any order and hands
 * each value to a nested adapter. For each key it reads, it clears one bit in mask0. toJson always
 * writes both keys in a fixed order. When a key is missing, the object is built through a
 * reflective constructor that is looked up once and then kept in constructorRef.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class LibraryListDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<LibraryListDetailModel>() {

    /**
     * The position of each key here is the index that selectName returns: 0 for sd_info and 1 for
     * book_cover_list. If you reorder the keys, you must also change the when branches and the
     * mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sd_info", "book_cover_list")

    private val bookListInfoModelAdapter = moshi.adapter<BookListInfoModel>(
        BookListInfoModel::class.java,
        emptySet(),
        "bookListInfo"
    )

    /**
     * The adapter for coverList is looked up by a type built from List and String, so it decodes a
     * JSON array of strings.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        MiscHelpers.parameterizedType(List::class.java, String::class.java),
        emptySet(),
        "coverList"
    )

    @Volatile
    private var constructorRef: Constructor<LibraryListDetailModel>? = null

    override fun fromJson(reader: JsonReader): LibraryListDetailModel? {
        var bookListInfo: BookListInfoModel? = null
        var coverList: List<String>? = null
        // Every bit starts set. Bit 0 is cleared once sd_info is read, and bit 1 once
        // book_cover_list is read.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for sd_info throws the exception built by
                    // JsonUtil.unexpectedNull rather than storing null.
                    bookListInfo =
                        bookListInfoModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "bookListInfo", "sd_info", reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    coverList = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "coverList", "book_cover_list", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read, so no defaults are needed
        return if (mask0 == -4) {
            // -1 with bits 0 and 1 cleared is -4 (binary ...11111100). A cleared bit means the
            // variable was assigned a non-null value, so these !! checks hold.
            LibraryListDetailModel(bookListInfo!!, coverList!!)
        } else {
            // A set bit marks its parameter as not supplied. For example, JSON with only sd_info
            // gives a mask of -2, so bit 1 flags coverList. The mask and a null marker are passed
            // to the Kotlin default-argument constructor.
            val constructor = this.constructorRef ?: LibraryListDetailModel::class.java
                .getDeclaredConstructor(
                    BookListInfoModel::class.java,
                    List::class.java,
                    Int::class.java,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            constructor.newInstance(bookListInfo, coverList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LibraryListDetailModel?) {
        if (value == null) {
            // A null model is rejected instead of being written as JSON null. Callers that need to
            // write null must use the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sd_info")
        bookListInfoModelAdapter.toJson(writer, value.bookListInfo)
        writer.name("book_cover_list")
        listOfStringAdapter.toJson(writer, value.coverList)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(44, "GeneratedJsonAdapter(LibraryListDetailModel)")
}
