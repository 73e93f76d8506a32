/*
 * Converts CommentBookModel to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed option list and hands the value to a per-type adapter. It also clears one bit of
 * a mask for each known key it reads. If all six keys were read, the primary constructor builds
 * the object; otherwise a defaults constructor is found by reflection once and cached. toJson
 * writes all six keys in a fixed order.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class CommentBookModelJsonAdapter(moshi: Moshi): JsonAdapter<CommentBookModel>() {
    /**
     * A name's position in this list is the index selectName returns, so the order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name",
            "book_status", "class_name", "book_words", "book_cover" )

    /**
     * One Int adapter is shared by bookId, bookStatus and bookWords, and one String adapter by
     * bookName and className.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "bookName")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter<ImageModel?>(ImageModel::class.java, emptySet(), "cover")

    /**
     * Volatile makes a constructor cached by one thread visible to others. If two threads race
     * here, each just looks up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CommentBookModel>? = null

  override fun toString() =
      buildString(38) { append("GeneratedJsonAdapter(").append("CommentBookModel").append(')') }

  override fun fromJson(reader: JsonReader): CommentBookModel {
            var bookId: Int? = 0
            var bookName: String? = null
            var bookStatus: Int? = 0
            var className: String? = null
            var bookWords: Int? = 0
            var cover: ImageModel? = null
            // mask0 starts with every bit set, and bit values 1, 2, 4, 8, 16 and 32 are cleared as
            // keys 0 to 5 are read. Bits left set tell the defaults constructor which parameters
            // to replace with their declared defaults.
            var mask0 = -1 
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // An unknown key is skipped by name and value, so the reader stays
                        // positioned on the next key.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // An explicit JSON null for a non-null property throws rather than falling
                        // back to the default.
                        bookId = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                        mask0 = mask0 and (1.inv())
                    }
                    1 -> {
                        bookName = stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                        mask0 = mask0 and (2.inv())
                    }
                    2 -> {
                        bookStatus = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("bookStatus", "book_status", reader)
                        mask0 = mask0 and (4.inv())
                    }
                    3 -> {
                        className = stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("className", "class_name", reader)
                        mask0 = mask0 and (8.inv())
                    }
                    4 -> {
                        bookWords = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("bookWords", "book_words", reader)
                        mask0 = mask0 and (16.inv())
                    }
                    5 -> {
                        // A null book_cover is accepted and still counts as present.
                        cover = nullableImageModelAdapter.fromJson(reader)
                        mask0 = mask0 and (32.inv())
                    }
                }
            }
            reader.endObject()
            // -64 is -1 with its low six bits cleared, meaning every key was present. Example: if
            // book_words is missing, bit 16 stays set, so mask0 is -48 and the reflective path
            // runs.
            if (mask0 == -64) {
                // Every property was present, so the primary constructor is called directly
                return CommentBookModel(bookId as Int, bookName as String, bookStatus as Int,
                        className as String, bookWords as Int, cover)
            }
            // The field is read once into a local, so the null check and the call below use the
            // same value.
            val localConstructor: Constructor<CommentBookModel>? = constructorRef
            return if (localConstructor == null) {
                // This signature is the six property types, then an Int mask and the marker type,
                // which is the shape Kotlin generates for constructors with default values.
                val constructor =
                        CommentBookModel::class.java.getDeclaredConstructor(Int::class.java,
                        String::class.java, Int::class.java, String::class.java, Int::class.java,
                        ImageModel::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                // Properties whose mask bit is still set are sent as placeholders (0 or null) and
                // take their declared defaults inside the constructor.
                constructor.newInstance(bookId, bookName, bookStatus, className, bookWords, cover,
                        mask0, null)
            } else {
                localConstructor.newInstance(bookId, bookName, bookStatus, className, bookWords,
                        cover, mask0, null)
            }
  }

  override fun toJson(writer: JsonWriter, value_: CommentBookModel?) {
    // A null value is not written here and throws instead; writing nulls needs the nullSafe
    // wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("book_id")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.bookName)
    writer.name("book_status")
    intAdapter.toJson(writer, value_.bookStatus)
    writer.name("class_name")
    stringAdapter.toJson(writer, value_.className)
    writer.name("book_words")
    intAdapter.toJson(writer, value_.bookWords)
    writer.name("book_cover")
    nullableImageModelAdapter.toJson(writer, value_.cover)
    writer.endObject()
  }
}
