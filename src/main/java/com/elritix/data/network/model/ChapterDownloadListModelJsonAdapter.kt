/*
 * Reads and writes ChapterDownloadListModel as a JSON object with the keys data, whole_subscribe,
 * dedicated_premium and default_selected_number. fromJson routes each recognised key through a
 * list adapter or a shared Int adapter and tracks which keys arrived in a four-bit mask. It builds
 * the model directly when all four appeared and through a cached reflective defaults constructor
 * otherwise. toJson emits all four keys in the same order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.util2.Util

class ChapterDownloadListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDownloadListModel>() {
    @Volatile
    private var constructorRef: Constructor<ChapterDownloadListModel>? = null
    /**
     * Indices 0 to 3 select both the when branch and the mask bit 0x1, 0x2, 0x4 or 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "whole_subscribe", "dedicated_premium", "default_selected_number")
    /**
     * Element conversion is delegated to whatever adapter moshi resolves for this parameterized
     * List type, so the entries inside data are not parsed in this class.
     */
    private val listOfChapterDownloadItemModelAdapter: JsonAdapter<List<ChapterDownloadItemModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java,
                    ChapterDownloadItemModel::class.java), emptySet(), "data")
    /**
     * Serves all three Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "wholeSubscribe")

    override fun fromJson(reader: JsonReader): ChapterDownloadListModel {
        // data_ begins as null rather than an empty list. If the key is absent, that null is
        // passed with bit 0x1 still set, and the constructor substitutes listOf().
        var data_: List<ChapterDownloadItemModel>? = null
        var wholeSubscribe: Int? = 0
        var dedicatedPremium: Int? = 0
        var defaultSelected: Int? = 0
        // Each property read from JSON clears its bit; properties still set take the constructor's defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for data throws rather than yielding an empty list; only a
                    // missing key gets the default.
                    data_ = listOfChapterDownloadItemModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    wholeSubscribe = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    dedicatedPremium = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    defaultSelected = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("defaultSelected", "default_selected_number", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. Example: {"data":[]} alone leaves mask0 at -2, so
        // the three Ints take their declared default of 0 through the constructor below.
        if (mask0 == -16) {
            return ChapterDownloadListModel(
                    data = data_ as List<ChapterDownloadItemModel>,
                    wholeSubscribe = wholeSubscribe as Int,
                    dedicatedPremium = dedicatedPremium as Int,
                    defaultSelected = defaultSelected as Int
            )
        }
        // Looks up, once, the defaults constructor taking the four properties, the mask and the
        // marker type, then reuses it from constructorRef.
        val localConstructor: Constructor<ChapterDownloadListModel> = constructorRef
                ?: ChapterDownloadListModel::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(data_, wholeSubscribe, dedicatedPremium, defaultSelected,
                mask0, null)
    }

    /**
     * Always writes data, even when it is empty, along with the three Ints; a null model throws
     * rather than writing null.
     */
    override fun toJson(writer: JsonWriter, value: ChapterDownloadListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfChapterDownloadItemModelAdapter.toJson(writer, value.data)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value.wholeSubscribe)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("default_selected_number")
        intAdapter.toJson(writer, value.defaultSelected)
        writer.endObject()
    }

    /**
     * 46 matches the length of the description string.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(46,
            "GeneratedJsonAdapter(ChapterDownloadListModel)")
}
