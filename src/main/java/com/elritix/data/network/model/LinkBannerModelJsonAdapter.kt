/*
 * Reads and writes LinkBannerModel as JSON with Moshi. A single String adapter handles all three
 * keys. fromJson clears one bit in mask0 for each key it reads. When all three keys are present,
 * it calls the primary constructor directly. Otherwise it passes the mask to the reflective
 * default-argument constructor, which is cached in constructorRef. toJson always writes url, image
 * and float_image in that order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class LinkBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<LinkBannerModel>() {

    /**
     * Key positions set the selectName indices and mask bits: url is 0, image is 1 and float_image
     * is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "image", "float_image")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<LinkBannerModel>? = null

    override fun fromJson(reader: JsonReader): LinkBannerModel? {
        var url: String? = null
        var image: String? = null
        var floatImage: String? = null
        // Bits 0, 1 and 2 stay set until url, image and float_image are read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "url", "url", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // An explicit JSON null for any of the three keys throws, so the default is
                    // used only when a key is absent.
                    image = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "image", "image", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    floatImage = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "floatImage", "float_image", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read, so no defaults are needed
        return if (mask0 == -8) {
            // All three bits cleared from -1 give -8 (binary ...11111000).
            LinkBannerModel(url!!, image!!, floatImage!!)
        } else {
            // Example: JSON with only url gives a mask of -2. Bits 1 and 2 stay set, so image and
            // floatImage fall back to "".
            val constructor = this.constructorRef ?: LinkBannerModel::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            constructor.newInstance(url, image, floatImage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LinkBannerModel?) {
        // A null model throws here. Writing null requires the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("float_image")
        stringAdapter.toJson(writer, value.floatImage)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(LinkBannerModel)")
}
