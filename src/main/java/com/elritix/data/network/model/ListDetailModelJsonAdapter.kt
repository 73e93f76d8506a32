/*
 * Converts ListDetailModel to and from JSON, handing each of its four properties to a nested
 * adapter fetched once from Moshi. Keys map as user_info to extendInfo, sd_user_info to userInfo,
 * sd_info to bookListInfo and book_list to bookList, in both directions. fromJson records the keys
 * it read in a bit mask. With all four present it calls the primary constructor; otherwise a
 * reflected default-argument constructor, cached after its first lookup, supplies defaults for the
 * absent ones.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class ListDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<ListDetailModel>() {

    /**
     * Index order here must match the when branches in fromJson and the mask bits: 0 is user_info,
     * through 3 for book_list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_info", "sd_user_info", "sd_info", "book_list")

    private val extendInfoModelAdapter: JsonAdapter<ExtendInfoModel> =
        moshi.adapter<ExtendInfoModel>(
            ExtendInfoModel::class.java, emptySet(),
            "extendInfo"
        )

    private val userInfoModelAdapter: JsonAdapter<UserInfoModel> =
        moshi.adapter<UserInfoModel>(
            UserInfoModel::class.java, emptySet(),
            "userInfo"
        )

    private val bookListInfoModelAdapter: JsonAdapter<BookListInfoModel> =
        moshi.adapter<BookListInfoModel>(
            BookListInfoModel::class.java, emptySet(),
            "bookListInfo"
        )

    private val listOfSelectBookModelAdapter: JsonAdapter<List<SelectBookModel>> =
        moshi.adapter<List<SelectBookModel>>(
            Types.newParameterizedType(
                List::class.java,
                SelectBookModel::class.java
            ), emptySet(), "bookList"
        )

    /**
     * Looked up lazily; Volatile makes the cached constructor visible to other threads, and a race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ListDetailModel>? = null

    /**
     * 37 is the exact length of the result: 21 for the prefix, 15 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ListDetailModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ListDetailModel? {
        var extendInfo: ExtendInfoModel? = null
        var userInfo: UserInfoModel? = null
        var bookListInfo: BookListInfoModel? = null
        var bookList: List<SelectBookModel>? = null
        // All bits start set and each read clears its property's bit, so a bit still set at the
        // end marks a key missing from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws, naming both the property and the key; a
                    // repeated key overwrites the earlier value.
                    extendInfo = extendInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extendInfo", "user_info", reader
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    userInfo = userInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userInfo", "sd_user_info", reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    bookListInfo = bookListInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookListInfo", "sd_info", reader
                    )
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    bookList = listOfSelectBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookList", "book_list", reader
                    )
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0 to 3 cleared, so all four locals were assigned and the !! below
        // cannot fail.
        if (mask0 == 0xfffffff0.toInt()) {
            return ListDetailModel(
                extendInfo!!,
                userInfo!!,
                bookListInfo!!,
                bookList!!
            )
        } else {
            // Example: with only book_list present, mask0 ends as 0xfffffff7. Bits 0 to 2 are
            // still set, so the constructor uses defaults for the first three parameters and
            // replaces the nulls passed for them.
            val localConstructor = this.constructorRef ?:
                ListDetailModel::class.java.getDeclaredConstructor(
                    ExtendInfoModel::class.java,
                    UserInfoModel::class.java,
                    BookListInfoModel::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                extendInfo,
                userInfo,
                bookListInfo,
                bookList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ListDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_info")
        extendInfoModelAdapter.toJson(writer, value.extendInfo)
        writer.name("sd_user_info")
        userInfoModelAdapter.toJson(writer, value.userInfo)
        writer.name("sd_info")
        bookListInfoModelAdapter.toJson(writer, value.bookListInfo)
        writer.name("book_list")
        listOfSelectBookModelAdapter.toJson(writer, value.bookList)
        writer.endObject()
    }
}
