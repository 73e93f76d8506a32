/*
 * Converts PremiumBookModel to and from JSON through Moshi, with child adapters for the nullable
 * cover, the Int fields and the name. fromJson clears a mask bit for each defaulted field it
 * reads. When all four defaulted fields were present it calls the primary constructor; otherwise
 * it uses a reflectively found default-arguments constructor cached in constructorRef. toJson
 * writes all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

internal class PremiumBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumBookModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_cover",
            "book_id",
            "book_name",
            "premium",
            "status")

    private val nullableBookCoverModelAdapter: JsonAdapter<BookCoverModel?> =
            moshi.adapter(BookCoverModel::class.java, emptySet(), "bookCover")

    /**
     * Shared by book_id, premium and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookName")

    override fun toString(): String = buildString(38) {
                append("GeneratedJsonAdapter(").append("PremiumBookModel").append(')')
            }

    @Volatile
    private var constructorRef: Constructor<PremiumBookModel>? = null

    override fun fromJson(reader: JsonReader): PremiumBookModel {
        // bookCover has no default, so it has no mask bit and simply stays null if book_cover is
        // missing.
        var bookCover: BookCoverModel? = null
        var mask = -1
        var bookName: String? = null
        var premium = 0
        var bookId = premium
        var status = premium

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here, and bit 0 is never cleared, whatever value is
                    // read.
                    bookCover = nullableBookCoverModelAdapter.fromJson(reader)
                }
                1 -> {
                    bookId =
                            intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    bookName =
                            stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    premium =
                            intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("premium", "premium", reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    status =
                            intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x0010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared. Bit 0 stays set because bookCover is never
        // tracked, and the constructor ignores bits for parameters without defaults. For example,
        // a missing status leaves 0xfffffff1, so the else branch runs.
        if (mask == 0xffffffe1.toInt()) {
            // Every defaulted parameter was read, so the constructor can be called directly.

            return PremiumBookModel(bookCover, bookId, bookName!!, premium, status)
        } else {
            // The signature must list the five field types in declaration order, followed by the
            // int mask and the marker. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException on first use.
            val localConstructor: Constructor<PremiumBookModel> = this.constructorRef ?:
 PremiumBookModel::class.java.getDeclaredConstructor(BookCoverModel::class.java,
 Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
 Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
 Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // bookName may still be null here; this is accepted only because its mask bit is set,
            // which makes the constructor use the default.
            return localConstructor.newInstance(
                    bookCover,
                    bookId,
                    bookName,
                    premium,
                    status,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PremiumBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_cover")
        // The cover goes through the nullable adapter even when it is null.
        nullableBookCoverModelAdapter.toJson(writer, value.bookCover)

        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)

        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)

        writer.name("premium")
        intAdapter.toJson(writer, value.premium)

        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
