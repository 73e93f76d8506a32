/*
 * Converts JSON objects with the keys pos_id, title and books to and from SearchHotBookModel
 * through Moshi adapters for Int, String and List<SearchBookModel>. fromJson accepts keys in any
 * order, skips unknown ones, and clears one bit of a mask for each key it reads. If all three keys
 * were seen, it calls the primary constructor directly. Otherwise it looks up the Kotlin defaults
 * constructor once by reflection, caches it in constructorRef and passes it the mask. toJson
 * always writes all three keys in a fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class SearchHotBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHotBookModel>() {

    /**
     * The order of these names sets the selectName indices 0, 1 and 2 that the when branches and
     * mask bits depend on, so reordering them means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pos_id", "title", "books")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfSearchBookModelAdapter: JsonAdapter<List<SearchBookModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, SearchBookModel::class.java), emptySet(), "books")

    /**
     * Volatile makes a constructor cached on one thread visible to others; two threads racing only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchHotBookModel>? = null

    override fun fromJson(reader: JsonReader): SearchHotBookModel {
        // The 0 is only a placeholder for the defaults constructor when pos_id is absent, because
        // that mask bit stays set and the value is ignored.
        var posId:Int? = 0
        var title:String? = null
        var books:List<SearchBookModel>? = null
        // Bit 0 stands for pos_id, bit 1 for title and bit 2 for books; a set bit means the key
        // was not seen.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here rather than falling back to a default.
                    posId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posId", "pos_id", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    books = this.listOfSearchBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books", "books", reader)
                    mask = mask and (4.inv())
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared. If only title and books arrive, the mask is -1
        // & ~2 & ~4 = -7, so the else branch runs.
        if (mask == -8) {
        // All parameters present, call the primary constructor
        return SearchHotBookModel(posId = posId!!, title = title!!, books = books!!)
    } else {
        // The looked-up signature is the three fields, the int mask and the marker type. The
        // trailing null fills the marker slot, and each parameter whose mask bit is still set gets
        // its declared default.
        val localConstructor: Constructor<SearchHotBookModel> = this.constructorRef ?: SearchHotBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(posId,
            title,
            books,
            mask,
            null)
    }
}

/**
 * A null model throws instead of writing JSON null.
 */
override fun toJson(writer: JsonWriter, value_: SearchHotBookModel?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pos_id")
    this.intAdapter.toJson(writer, value_.posId)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("books")
    this.listOfSearchBookModelAdapter.toJson(writer, value_.books)
    writer.endObject()
}

override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(SearchHotBookModel)") }
}
