/*
 * Converts bookshelf sync entries between JSON and objects with Moshi. Reading walks the object's
 * keys, matches each against a fixed name table, decodes the value with a type-specific adapter
 * and records which keys appeared in a bitmask. The values and the mask then go to a constructor
 * found by reflection and cached after first use. Writing branches on the runtime type, so book
 * entries and folder entries emit different key sets. A JSON null for a field on read, or a null
 * value on write, throws.
 */
package com.elritix.data.network.adapter

import com.elritix.data.network.request.RequestBookShelfListModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RequestBookShelfListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestBookShelfListModel>() {

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(BookShelfSyncFolderModel)") }
    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 4
     * depend on this exact order; a name not in the table yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "order", "order_file", "top", "items")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "tid")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet<Annotation>(), "order")
    /**
     * This adapter serves both order_file and top.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "orderFile")
    private val mutableListOfBookShelfSyncBookModelAdapter: JsonAdapter<List<BookShelfSyncBookModel>> = moshi.adapter<List<BookShelfSyncBookModel>>(Types.newParameterizedType(List::class.java, BookShelfSyncBookModel::class.java), emptySet<Annotation>(), "items")

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncFolderModel>? = null

    // Reading always produces a folder entry.
    override fun fromJson(reader: JsonReader): RequestBookShelfListModel {
        // An absent key leaves its starting value in place. That value never reaches the result,
        // because the matching mask bit stays set and the constructor substitutes the declared
        // default.
        var tid: String? = null
        var order: Float = 0f
        var orderFile: Int = 0
        var top: Int = 0
        var items: List<BookShelfSyncBookModel>? = null
        // All bits start set, and each key read clears its own bit (tid 1, order 2, order_file 4,
        // top 8, items 16). If only tid and items arrive, the mask ends as the inverse of 17,
        // which is -18.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null is treated as an error rather than a missing key, so
                    // it throws instead of falling back to a default.
                    tid = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tid", "tid", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    order = this.floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("order", "order", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    orderFile = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orderFile", "order_file", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    top = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("top", "top", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    items = this.mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // An unknown key is consumed name first, then value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the synthetic Kotlin constructor that takes the five properties, the bitmask
        // and a DefaultConstructorMarker. Parameters whose bit is still set get their declared
        // defaults.
        val localConstructor = this.constructorRef ?: BookShelfSyncFolderModel::class.java.getDeclaredConstructor(String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
        // The trailing null fills the marker slot. This reflective path is taken even when every
        // key arrived, which gives a mask of -32.
        return localConstructor.newInstance(tid, order, orderFile, top, items, mask, null)
    }

    // Book entries are written with the book fields, everything else as a folder.
    override fun toJson(writer: JsonWriter, value_: RequestBookShelfListModel?) {
        // A null value throws here; wrapping with nullSafe() handles nulls before this point is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Book entries end with book_type and carry no items array.
        if (value_ is BookShelfSyncBookModel) {
            writer.beginObject()
            writer.name("tid")
            this.intAdapter.toJson(writer, value_.tid)
            writer.name("order")
            this.floatAdapter.toJson(writer, value_.order)
            writer.name("order_file")
            this.floatAdapter.toJson(writer, value_.orderFile)
            writer.name("top")
            this.intAdapter.toJson(writer, value_.top)
            writer.name("book_type")
            this.intAdapter.toJson(writer, value_.bookType)
            writer.endObject()
            return
        }
        // Any value that is neither a book nor a folder fails this cast with ClassCastException.
        val folder = value_ as BookShelfSyncFolderModel
        writer.beginObject()
        writer.name("tid")
        this.stringAdapter.toJson(writer, folder.tid)
        writer.name("order")
        this.floatAdapter.toJson(writer, folder.order)
        writer.name("order_file")
        this.intAdapter.toJson(writer, folder.orderFile)
        writer.name("top")
        this.intAdapter.toJson(writer, folder.top)
        writer.name("items")
        // The nested book list goes through the list adapter, which writes each element with
        // Moshi's adapter for BookShelfSyncBookModel.
        this.mutableListOfBookShelfSyncBookModelAdapter.toJson(writer, folder.items)
        writer.endObject()
    }
}
