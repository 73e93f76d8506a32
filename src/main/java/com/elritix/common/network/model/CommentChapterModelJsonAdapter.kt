/*
 * Converts CommentChapterModel to and from a JSON object with Moshi, handling three keys. fromJson
 * clears one mask bit for each known key it reads. If all three were read, the primary constructor
 * is called; otherwise a defaults constructor, found by reflection once and cached, fills in the
 * missing values. toJson writes all three keys in a fixed order.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class CommentChapterModelJsonAdapter(moshi: Moshi): JsonAdapter<CommentChapterModel>() {
    /**
     * The position of each name is the index that the branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapter_id", "book_id",
            "chapter_title" )

    /**
     * Shared by id and bookId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    /**
     * Volatile so a cached constructor is visible across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommentChapterModel>? = null

  override fun toString() =
      buildString(41) { append("GeneratedJsonAdapter(").append("CommentChapterModel").append(')')
          }

  override fun fromJson(reader: JsonReader): CommentChapterModel {
            var id: Int? = 0
            var bookId: Int? = 0
            var title: String? = null
            // Bits 1, 2 and 4 are cleared as chapter_id, book_id and chapter_title are read; bits
            // still set mark parameters that should take their defaults.
            var mask0 = -1 

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        id = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("id", "chapter_id", reader)
                        mask0 = mask0 and (1.inv())
                    }
                    1 -> {
                        bookId = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                        mask0 = mask0 and (2.inv())
                    }
                    2 -> {
                        title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "chapter_title", reader)
                        mask0 = mask0 and (4.inv())
                    }
                    -1 -> {
                        // An unknown key is skipped by both name and value before the next key is
                        // read.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
            reader.endObject()
            // -8 is -1 with its low three bits cleared, meaning all keys were present. Example: if
            // only chapter_id and chapter_title appear, bit 2 stays set and mask0 is -6.
            if (mask0 == -8) {
                // Every property was present, so the primary constructor is called directly
                return CommentChapterModel(id as Int, bookId as Int, title as String)
            }
            val localConstructor: Constructor<CommentChapterModel>? = constructorRef
            return if (localConstructor == null) {
                // The signature is the three property types plus an Int mask and the marker type,
                // matching Kotlin's generated defaults constructor.
                val constructor =
                        CommentChapterModel::class.java.getDeclaredConstructor(Int::class.java,
                        Int::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                // A bookId placeholder of 0 whose mask bit is set is replaced by the declared
                // default inside the constructor.
                constructor.newInstance(id, bookId, title, mask0, null)
            } else {
                localConstructor.newInstance(id, bookId, title, mask0, null)
            }
  }

  override fun toJson(writer: JsonWriter, value_: CommentChapterModel?) {
    // A null value throws here; nullable output requires the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("chapter_id")
    intAdapter.toJson(writer, value_.id)
    writer.name("book_id")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("chapter_title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
