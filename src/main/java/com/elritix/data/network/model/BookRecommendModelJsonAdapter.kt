/*
 * Converts BookRecommendModel to and from a JSON object with the keys list, dedicated_book_title,
 * freelimit_book_title, ads_freelimit_book_title and ordinary_book_title. fromJson accepts the
 * keys in any order and records in a bit mask which ones it read. When all five arrive, it builds
 * the model with the primary constructor. Otherwise it uses the Kotlin default-argument
 * constructor, found by reflection and cached, so that absent keys take the class's defaults.
 * toJson writes all five keys back in the fixed order of the options table.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class BookRecommendModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookRecommendModel>() {
    /**
     * Holds the default-argument constructor, looked up by reflection on the first read that lacks
     * a key and reused afterwards; it is volatile so that a reference stored by one thread is seen
     * by others.
     */
    @Volatile
    private var constructorRef: Constructor<BookRecommendModel>? = null

    /**
     * The key order here fixes the indices that selectName returns in fromJson, and each index
     * pairs with one mask bit: index 0 with 1, index 4 with 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list", "dedicated_book_title", "freelimit_book_title", "ads_freelimit_book_title",
        "ordinary_book_title"
    )

    private val listOfBookRecommendItemModelAdapter:
            JsonAdapter<List<BookRecommendItemModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(List::class.java, BookRecommendItemModel::class.java),
            emptySet(), "list"
        )

    /**
     * One String adapter serves all four title properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "dedicatedBookTitle"
    )

    override fun fromJson(reader: JsonReader): BookRecommendModel? {
        // Each local stays null until its key is read, and a missing key only leaves its mask bit
        // set rather than failing here.
        var list: List<BookRecommendItemModel>? = null
        var dedicatedBookTitle: String? = null
        var freelimitBookTitle: String? = null
        var adsFreelimitBookTitle: String? = null
        var ordinaryBookTitle: String? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for an unlisted key, which
            // it leaves unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws, and the error names
                    // both the property and the JSON key.
                    list = listOfBookRecommendItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dedicatedBookTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("dedicatedBookTitle", "dedicated_book_title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    freelimitBookTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("freelimitBookTitle", "freelimit_book_title", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    adsFreelimitBookTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adsFreelimitBookTitle", "ads_freelimit_book_title", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    ordinaryBookTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ordinaryBookTitle", "ordinary_book_title", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is the mask with its low five bits cleared. With only list and dedicated_book_title
        // present, mask0 is -1 & ~1 & ~2 = -4, so the reflective path runs.
        if (mask0 == -32) {
            // All properties were present, so the primary constructor is used.
            return BookRecommendModel(
                list = list as List<BookRecommendItemModel>,
                dedicatedBookTitle = dedicatedBookTitle as String,
                freelimitBookTitle = freelimitBookTitle as String,
                adsFreelimitBookTitle = adsFreelimitBookTitle as String,
                ordinaryBookTitle = ordinaryBookTitle as String
            )
        }
        // Missing properties are filled in with their defaults by the synthetic constructor.
        val localConstructor: Constructor<BookRecommendModel> = this.constructorRef
            ?: BookRecommendModel::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 is passed as is, so its still-set bits tell the default-argument constructor which
        // parameters to replace with defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            list, dedicatedBookTitle, freelimitBookTitle, adsFreelimitBookTitle, ordinaryBookTitle,
            mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: BookRecommendModel?) {
        // A null model is refused rather than written as JSON null, and nullable use goes through
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookRecommendItemModelAdapter.toJson(writer, value.list)
        writer.name("dedicated_book_title")
        stringAdapter.toJson(writer, value.dedicatedBookTitle)
        writer.name("freelimit_book_title")
        stringAdapter.toJson(writer, value.freelimitBookTitle)
        writer.name("ads_freelimit_book_title")
        stringAdapter.toJson(writer, value.adsFreelimitBookTitle)
        writer.name("ordinary_book_title")
        stringAdapter.toJson(writer, value.ordinaryBookTitle)
        writer.endObject()
    }

    override fun toString(): String = (("GeneratedJsonAdapter(" + "BookRecommendModel" + ")"))
}
