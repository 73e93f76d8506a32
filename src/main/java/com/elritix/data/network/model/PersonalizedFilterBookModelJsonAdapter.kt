/*
 * Converts PersonalizedFilterBookModel to and from a JSON object with the keys last_book_id and
 * book_list, passing each value to an adapter obtained from Moshi. fromJson reads the keys in any
 * order, skips unknown ones and records each key it found in a bit mask. When both keys appear it
 * calls the primary constructor; otherwise it calls a reflectively found default-arguments
 * constructor that fills in the missing ones. toJson writes both keys for every value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedFilterBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizedFilterBookModel>() {
    /**
     * The default-arguments constructor is looked up lazily and cached here; if two threads call
     * at the same time, each may look it up, and the last one to store it wins.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalizedFilterBookModel>? = null

    /**
     * The option indices 0 and 1 pick the branches in fromJson, so this order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("last_book_id", "book_list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "lastBookId")

    private val listOfPersonalizedBookItemModelAdapter: JsonAdapter<List<PersonalizedBookItemModel>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            PersonalizedBookItemModel::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): PersonalizedFilterBookModel {
        var lastBookId: Int? = 0
        var list: List<PersonalizedBookItemModel>? = null
        // Each field read clears its bit; bits left set make the synthetic constructor use defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default.
                    lastBookId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lastBookId", "last_book_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    list = listOfPersonalizedBookItemModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "book_list", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // This value is reached only when both bits are cleared. For example, a body with only
        // book_list leaves the mask at 0xfffffffd, so the reflective path runs with bit 0 set and
        // lastBookId takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return PersonalizedFilterBookModel(
                lastBookId = lastBookId as Int,
                list = list as List<PersonalizedBookItemModel>
            )
        }
        val localConstructor: Constructor<PersonalizedFilterBookModel> = this.constructorRef
                ?: PersonalizedFilterBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The placeholder 0 for a missing lastBookId is ignored because its bit stays set; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(lastBookId, list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedFilterBookModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to "
                + "write nullable values.")
        writer.beginObject()
        writer.name("last_book_id")
        intAdapter.toJson(writer, value.lastBookId)
        writer.name("book_list")
        listOfPersonalizedBookItemModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * 49 is the exact length: a 21-character prefix, the 27-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("PersonalizedFilterBookModel")
        append(')')
    }
}
