/*
 * Reads and writes ReaderWelfareCenterModel as a JSON object holding three nested
 * ReaderWelfareModel objects. One shared nested adapter handles all three. During reading, each
 * recognised key clears its own bit in mask0. Once the object is closed, a mask with all three
 * bits cleared selects the plain constructor. Any other mask selects the cached synthetic
 * default-argument constructor, which substitutes defaults for the missing entries. Writing emits
 * all three keys in declaration order, and the object is closed after the last one.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReaderWelfareCenterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReaderWelfareCenterModel>() {

    /**
     * selectName returns 0, 1 or 2 in this order; unknown names give -1 and are skipped with their
     * values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("welfare_center", "similar_book_pupop",
        "ads_tips_popup")
    /**
     * All three properties share the type ReaderWelfareModel, so this single adapter is requested
     * once and reused for each of them.
     */
    private val readerWelfareModelAdapter: JsonAdapter<ReaderWelfareModel> =
        moshi.adapter(ReaderWelfareModel::class.java, emptySet(), "welfareCenter")
    @Volatile
    private var constructorRef: Constructor<ReaderWelfareCenterModel>? = null

    override fun fromJson(reader: JsonReader): ReaderWelfareCenterModel? {
        var welfareCenter: ReaderWelfareModel? = null
        var similarBookPupop: ReaderWelfareModel? = null
        var adsTipsPopup: ReaderWelfareModel? = null
        // Bits 0, 1 and 2 stand for welfareCenter, similarBookPupop and adsTipsPopup; a set bit
        // means the key was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If welfare_center appears twice, the later value replaces the earlier one. A
                    // null result throws the exception from JsonUtil.missingProperty.
                    welfareCenter = readerWelfareModelAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "welfareCenter", "welfare_center", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    similarBookPupop = readerWelfareModelAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "similarBookPupop", "similar_book_pupop", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    adsTipsPopup = readerWelfareModelAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "adsTipsPopup", "ads_tips_popup", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared, so every local was assigned a non-null value and
        // the !! operators hold.
        return if (mask0 == -8) {
            ReaderWelfareCenterModel(
                welfareCenter = welfareCenter!!,
                similarBookPupop = similarBookPupop!!,
                adsTipsPopup = adsTipsPopup!!
            )
        } else {
            val localConstructor = constructorRef ?:
            ReaderWelfareCenterModel::class.java.getDeclaredConstructor(
                ReaderWelfareModel::class.java,
                ReaderWelfareModel::class.java,
                ReaderWelfareModel::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // With only welfare_center present, the mask is -2, and the two nulls passed for bits
            // 1 and 2 are replaced by default ReaderWelfareModel instances.
            localConstructor.newInstance(
                welfareCenter,
                similarBookPupop,
                adsTipsPopup,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReaderWelfareCenterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welfare_center")
        // Each nested value is written in full before the next key is named, which keeps the
        // writer's name and value calls paired.
        readerWelfareModelAdapter.toJson(writer, value.welfareCenter)
        writer.name("similar_book_pupop")
        readerWelfareModelAdapter.toJson(writer, value.similarBookPupop)
        writer.name("ads_tips_popup")
        readerWelfareModelAdapter.toJson(writer, value.adsTipsPopup)
        writer.endObject()
    }

    override fun toString(): String {
        // 21 prefix characters plus 24 for the class name plus 1 gives 46.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("ReaderWelfareCenterModel").append(')')
        }
    }
}
