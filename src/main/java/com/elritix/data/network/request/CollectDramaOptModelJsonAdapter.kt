/*
 * Moshi adapter for CollectDramaOptModel, mapping id, opt and sectionId to the keys dj_id, opt and
 * section_id. Reading clears one mask bit per key found and uses the primary constructor only when
 * all three arrived. Otherwise a cached reflective defaults constructor fills the missing fields
 * from the class defaults. Writing emits the three keys in declaration order.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class CollectDramaOptModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<CollectDramaOptModel>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("dj_id", "opt", "section_id")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "opt")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "sectionId")

    @Volatile
    private var constructorRef: Constructor<CollectDramaOptModel>? = null

    override fun fromJson(reader: JsonReader): CollectDramaOptModel? {
        // id and sectionId start at zero because they fill primitive parameters of the reflective
        // constructor, which cannot take null. The value is ignored when their mask bit stays set.
        var id: Long? = 0L
        var opt: String? = null
        var sectionId: Int? = 0
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull(
                            "id", "dj_id", reader
                        )
                    } else {
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    opt = stringAdapter.fromJson(reader)
                    // A JSON null for opt is rejected instead of falling back to the empty-string
                    // default.
                    if (opt == null) {
                        throw JsonUtil.unexpectedNull(
                            "opt", "opt", reader
                        )
                    } else {
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw JsonUtil.unexpectedNull(
                            "sectionId", "section_id", reader
                        )
                    } else {
                        mask = mask and 4.inv()
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means bits 0 to 2 are all cleared, so all three keys were read. Example: a
        // body with only opt leaves 0xFFFFFFFD, so id and sectionId take their default of 0.
        return if (mask == 0xFFFFFFF8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CollectDramaOptModel(id!!, opt!!, sectionId!!)
        } else {
            val localConstructor = constructorRef ?: run {
                // Long, String and int for the fields, then int for the mask and the marker type
                // last, in the same order the arguments are passed.
                val cs = arrayOf<Class<*>>(
                    Long::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                CollectDramaOptModel::class.java.getDeclaredConstructor(
                    *cs)
                    .also { constructorRef = it }
            }
            localConstructor.newInstance(
                id,
                opt,
                sectionId,
                mask,
                null
                           )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CollectDramaOptModel?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
                                            )
        writer.beginObject()
        writer.name("dj_id")
        // The helper writes the id and is handed the following key, opt, whose value is written
        // next.
        Util.writeLongThenName(value_.id, longAdapter, writer, "opt")
        stringAdapter.toJson(writer, value_.opt)
        writer.name("section_id")
        Util.writeIntAndNull(value_.sectionId, intAdapter, writer)
    }

    override fun toString(): String {
        // 42 is the label's length: 20 + 1 + 20 + 1.
        return StringNumberHelpers.stringWithCapacity(42, "GeneratedJsonAdapter(CollectDramaOptModel)")
    }
}
