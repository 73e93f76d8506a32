/*
 * Moshi adapter for DeleteDramaRecordModel, reading dj_id_list into a List<Long> and section_id
 * into an int. Each key found clears a mask bit, and when both are present the primary constructor
 * runs. Otherwise a reflective defaults constructor, looked up once and kept in constructorRef,
 * applies the class defaults. toJson writes the list, then the section id.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class DeleteDramaRecordModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<DeleteDramaRecordModel>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("dj_id_list", "section_id")

    /**
     * The adapter is requested for List parameterized with boxed Long, since list elements must be
     * objects.
     */
    private val listOfLongAdapter: com.squareup.moshi.JsonAdapter<List<Long>> =
        moshi.adapter<List<Long>>(
            MiscHelpers.parameterizedType(
                List::class.java, Long::class.javaObjectType
                                 ), emptySet(), "ids"
                          )

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "sectionId")

    @Volatile
    private var constructorRef: Constructor<DeleteDramaRecordModel>? = null

    override fun fromJson(reader: JsonReader): DeleteDramaRecordModel? {
        var ids: List<Long>? = null
        // sectionId needs a non-null starting value because it fills a primitive int slot of the
        // reflective constructor even when section_id is absent.
        var sectionId: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        var mask: Int = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ids = listOfLongAdapter.fromJson(reader)
                    if (ids == null) {
                        throw JsonUtil.unexpectedNull(
                            "ids", "dj_id_list", reader
                        )
                    } else {
                        // Bit 0 tracks dj_id_list and bit 1 tracks section_id.
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw JsonUtil.unexpectedNull(
                            "sectionId", "section_id", reader
                        )
                    } else {
                        mask = mask and 2.inv()
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both bits are cleared. Example: a body with only dj_id_list leaves
        // 0xFFFFFFFD, so section_id takes its default of 0 through the defaults constructor.
        return if (mask == 0xFFFFFFFC.toInt()) {
            @Suppress("UNCHECKED_CAST")
            DeleteDramaRecordModel(ids!!, sectionId!!)
        } else {
            val localConstructor = constructorRef ?: run {
                // The erased List class and int for the two fields, int for the mask, then the
                // marker type, in argument order.
                val cs = arrayOf<Class<*>>(
                    List::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                DeleteDramaRecordModel::class.java.getDeclaredConstructor(
                    *cs)
                    .also { constructorRef = it }
            }
            localConstructor.newInstance(
                ids,
                sectionId,
                mask,
                null
                                        )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeleteDramaRecordModel?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
                                            )
        writer.beginObject()
        writer.name("dj_id_list")
        listOfLongAdapter.toJson(writer, value_.ids)
        writer.name("section_id")
        Util.writeIntAndNull(value_.sectionId, intAdapter, writer)
    }

    override fun toString(): String {
        // 44 equals the label's length: 20 + 1 + 22 + 1.
        return StringNumberHelpers.stringWithCapacity(44, "GeneratedJsonAdapter(DeleteDramaRecordModel)")
    }
}
