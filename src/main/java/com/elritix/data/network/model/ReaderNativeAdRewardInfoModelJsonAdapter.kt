/*
 * Reads and writes ReaderNativeAdRewardInfoModel as a JSON object with one nested object under
 * info, delegating that object to the ReaderNativeAdRewardModel adapter. A bit mask tracks whether
 * info was read. When it was, the plain constructor is used; when it was not, the cached synthetic
 * default-argument constructor fills in the default model.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReaderNativeAdRewardInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReaderNativeAdRewardInfoModel>() {

    /**
     * Only info is recognised; any other key is skipped together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("info")
    private val readerNativeAdRewardModelAdapter: JsonAdapter<ReaderNativeAdRewardModel> =
        moshi.adapter(ReaderNativeAdRewardModel::class.java, emptySet(), "info")
    @Volatile
    private var constructorRef: Constructor<ReaderNativeAdRewardInfoModel>? = null

    override fun fromJson(reader: JsonReader): ReaderNativeAdRewardInfoModel? {
        var info: ReaderNativeAdRewardModel? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null from the nested adapter does not leave info null: the exception from
                    // JsonUtil.missingProperty is thrown instead.
                    info = readerNativeAdRewardModelAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty(
                        "info", "info", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Only -2, with bit 0 cleared, reaches this branch, and info was assigned a non-null value
        // at that same step, so the !! cannot fail.
        return if (mask0 == -2) {
            ReaderNativeAdRewardInfoModel(info!!)
        } else {
            val localConstructor = constructorRef ?:
            ReaderNativeAdRewardInfoModel::class.java.getDeclaredConstructor(
                ReaderNativeAdRewardModel::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // For an object without info, this passes null with mask -1; bit 0 is set, so the
            // constructor ignores the null and uses the default.
            localConstructor.newInstance(
                info,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReaderNativeAdRewardInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        readerNativeAdRewardModelAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString(): String {
        // 21 prefix characters plus 29 for the class name plus 1 for the closing parenthesis gives
        // 51.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("ReaderNativeAdRewardInfoModel").append(')')
        }
    }
}
