/*
 * Converts PreferenceBookListModel to and from JSON objects through Moshi. Each field goes to a
 * child adapter that is resolved once, in the constructor. fromJson matches keys against a fixed
 * name table and records in a bit mask which of the six fields arrived. When all six arrived it
 * calls the primary constructor; otherwise it calls the Kotlin default-arguments constructor,
 * found by reflection and cached. toJson writes all six keys in table order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class PreferenceBookListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceBookListModel>() {

    /**
     * selectName returns an index into this table, so the order must match the when branches in
     * fromJson: 0 is book_list and 5 is current_class.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_list",
        "free_book",
        "activity",
        "like_book_page",
        "other_book_page",
        "current_class")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java),
            emptySet(), "list")

    private val listOfFreeBookModelAdapter: JsonAdapter<List<FreeBookModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FreeBookModel::class.java),
            emptySet(), "freeList")

    private val listOfActAllModelAdapter: JsonAdapter<List<ActAllModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ActAllModel::class.java),
            emptySet(), "acts")

    /**
     * This one Int adapter serves both like_book_page and other_book_page, although it was
     * requested under the likeBookPage name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "likeBookPage")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "currentClass")

    override fun toString(): String = buildString(45) {
                append("GeneratedJsonAdapter(").append("PreferenceBookListModel").append(')')
            }

    @Volatile
    private var constructorRef: Constructor<PreferenceBookListModel>? = null

    override fun fromJson(reader: JsonReader): PreferenceBookListModel {
        var list: List<BookModel>? = null
        // A set bit i means parameter i has not been seen. Starting at -1 marks every parameter as
        // missing, and each branch clears its own bit after a non-null read.
        var mask = -1
        var freeList: List<FreeBookModel>? = null
        var acts: List<ActAllModel>? = null
        var likeBookPage = 0
        var otherBookPage = likeBookPage
        var currentClass: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is dropped together with its whole value, nested arrays
                    // and objects included, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list =
                            listOfBookModelAdapter.fromJson(reader) ?: throw
                            // A null from the child adapter ends parsing with the exception built
                            // by Util.unexpectedNull; it does not fall back to the default.
                            Util.unexpectedNull("list", "book_list", reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    freeList =
                            listOfFreeBookModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("freeList", "free_book", reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    acts =
                            listOfActAllModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("acts", "activity", reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    likeBookPage =
                            intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("likeBookPage", "like_book_page", reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    otherBookPage =
                            intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("otherBookPage", "other_book_page", reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    currentClass =
                            listOfIntAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("currentClass", "current_class", reader)
                    mask = mask and 0x0020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, so every key was read and none of the !!
        // operators can fail. For example, with only book_list and like_book_page present, the
        // mask is 0xfffffff6 and the else branch runs.
        if (mask == 0xffffffc0.toInt()) {
            // Every parameter was read, so the constructor can be called directly.

            return PreferenceBookListModel(list!!, freeList!!, acts!!, likeBookPage,
                    otherBookPage, currentClass!!)
        } else {
            // Kotlin's default-arguments constructor takes the six fields, then an int mask and a
            // marker. For each bit still set it substitutes that field's declared default, so the
            // lists still left null are ignored.
            val localConstructor: Constructor<PreferenceBookListModel> = this.constructorRef ?:
 PreferenceBookListModel::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java,
 Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
 List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    list,
                    freeList,
                    acts,
                    likeBookPage,
                    otherBookPage,
                    currentClass,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PreferenceBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on every call, default values included, so the output always holds
        // all six keys.
        writer.beginObject()
        writer.name("book_list")
        listOfBookModelAdapter.toJson(writer, value.list)

        writer.name("free_book")
        listOfFreeBookModelAdapter.toJson(writer, value.freeList)

        writer.name("activity")
        listOfActAllModelAdapter.toJson(writer, value.acts)

        writer.name("like_book_page")
        intAdapter.toJson(writer, value.likeBookPage)

        writer.name("other_book_page")
        intAdapter.toJson(writer, value.otherBookPage)

        writer.name("current_class")
        listOfIntAdapter.toJson(writer, value.currentClass)
        writer.endObject()
    }
}
