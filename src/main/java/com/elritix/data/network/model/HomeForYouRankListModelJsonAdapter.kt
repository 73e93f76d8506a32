/*
 * Converts between HomeForYouRankListModel and a JSON object with the keys rank_id, rank_list and
 * rank_book_list, handing each value to a Moshi adapter built once per adapter instance. fromJson
 * records in a bit mask which keys arrived. When all three arrive it calls the ordinary
 * constructor. Otherwise it passes the mask to Kotlin's default-argument constructor, found by
 * reflection and cached in constructorRef, so absent properties take their declared defaults.
 * toJson writes all three keys in fixed order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class HomeForYouRankListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeForYouRankListModel>() {
    /**
     * The position in this list is the selectName index: 0 is rank_id, 1 is rank_list and 2 is
     * rank_book_list, matching the when branches and mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank_id", "rank_list", "rank_book_list")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rankId")

    private val listOfForYouRankTitleModelAdapter: JsonAdapter<List<ForYouRankTitleModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                MutableList::class.java,
                ForYouRankTitleModel::class.java
            ), emptySet(), "rankList"
        )

    private val listOfHomeForYouBookItemModelAdapter: JsonAdapter<List<HomeForYouBookItemModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                MutableList::class.java,
                HomeForYouBookItemModel::class.java
            ), emptySet(), "list"
        )

    /**
     * Shared across calls and threads; two threads that miss at the same moment may both look the
     * constructor up and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HomeForYouRankListModel>? = null
    override fun fromJson(reader: JsonReader): HomeForYouRankListModel? {
        var rankId: String? = null
        var rankList: List<ForYouRankTitleModel>? = null
        var list: List<HomeForYouBookItemModel>? = null
        // A set bit marks a property missing from the JSON, to be filled with its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rankId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("rankId", "rank_id", reader)
                    // A repeated rank_id overwrites the earlier value, and clearing a bit that is
                    // already clear changes nothing.
                    mask = mask and 1.inv()
                }
                1 -> {
                    rankList = listOfForYouRankTitleModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("rankList", "rank_list", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    list = listOfHomeForYouBookItemModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("list", "rank_book_list", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so this branch runs only when all three keys came
        // with non-null values, which is why the casts below hold.
        return if (mask == -8) {
            HomeForYouRankListModel(
                rankId as String,
                rankList as List<ForYouRankTitleModel>,
                list as List<HomeForYouBookItemModel>
            )
        } else {
            // Requests the constructor that takes the three properties followed by an Int mask and
            // the marker type; Kotlin uses the default for each parameter whose mask bit is set.
            val localConstructor: Constructor<HomeForYouRankListModel>? =
                this.constructorRef
                    ?: HomeForYouRankListModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        MutableList::class.java,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    )?.also { this.constructorRef = it }
            // Example: JSON with only rank_id gives mask -1 & ~1 = -2, so bits 2 and 4 make the
            // constructor default rankList and list, and their null locals are ignored.
            val result =
                localConstructor!!.newInstance(rankId, rankList, list, mask, null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeForYouRankListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank_id")
        stringAdapter.toJson(writer, value.rankId)
        writer.name("rank_list")
        listOfForYouRankTitleModelAdapter.toJson(writer, value.rankList)
        writer.name("rank_book_list")
        listOfHomeForYouBookItemModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeForYouRankListModel)"
}
