/*
 * Converts RankingTabModel to and from a JSON object with seven snake_case keys. Each value goes
 * through a Moshi adapter built once in the constructor. toJson writes every property in a fixed
 * key order. fromJson accepts keys in any order and records each key it reads by clearing a bit in
 * a mask. It then calls the plain constructor when all seven keys were read; otherwise it calls a
 * cached reflective constructor that takes the mask, so missing properties get their declared
 * defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class RankingTabModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RankingTabModel>() {
    /**
     * The position of each key here is the index selectName returns, from icon_url at 0 to
     * rank_group_title at 6. That index is also the fromJson case number and the mask bit, so
     * adding or reordering a key means updating all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "icon_url", "icon_url_active", "item", "rank_type_id", "rank_type_title", "rank_group_id",
        "rank_group_title"
    )

    /**
     * One String adapter is shared by all four string properties; the name argument is only the
     * first property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iconUrl")

    private val listOfRankingSelectModelAdapter: JsonAdapter<List<RankingSelectModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RankingSelectModel::class.java),
            emptySet(), "list"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rankTypeId")

    /**
     * Holds the defaults constructor after its first reflective lookup. Volatile makes the stored
     * reference visible to other threads; concurrent first calls may each look it up, and the last
     * write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RankingTabModel>? = null

    /**
     * A null model throws instead of being written as JSON null. Otherwise all seven keys are
     * written on every call, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: RankingTabModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("icon_url_active")
        stringAdapter.toJson(writer, value.iconUrlActive)
        writer.name("item")
        listOfRankingSelectModelAdapter.toJson(writer, value.list)
        writer.name("rank_type_id")
        intAdapter.toJson(writer, value.rankTypeId)
        writer.name("rank_type_title")
        stringAdapter.toJson(writer, value.rankTypeTitle)
        writer.name("rank_group_id")
        intAdapter.toJson(writer, value.rankGroupId)
        writer.name("rank_group_title")
        stringAdapter.toJson(writer, value.rankGroupTitle)
        writer.endObject()
    }

    /**
     * A key that never appears leaves its mask bit set. For example, JSON without rank_group_title
     * clears only bits 0 to 5, which leaves mask at -64 (0xffffffc0) instead of -128 and sends
     * construction down the reflective branch.
     */
    override fun fromJson(reader: JsonReader): RankingTabModel {
        var iconUrl: String? = null
        var iconUrlActive: String? = null
        var list: List<RankingSelectModel>? = null
        // The Int locals start at 0 rather than null because the reflective path passes them into
        // primitive int parameters, which cannot take null. The constructor replaces the value
        // with the default while its mask bit is set.
        var rankTypeId: Int? = 0
        var rankTypeTitle: String? = null
        var rankGroupId: Int? = 0
        var rankGroupTitle: String? = null
        // Starting at -1 sets every bit; bit n stays set until the key at options index n has been
        // read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1, and both name and value are consumed so that extra
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for this non-null property throws the exception returned by
                    // Util.missingProperty, which names both the Kotlin property and the JSON key.
                    // A repeated key overwrites the earlier value.
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "iconUrl", "icon_url", reader
                    )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    iconUrlActive = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "iconUrlActive",
                        "icon_url_active", reader
                    )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    list = listOfRankingSelectModelAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("list", "item", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    rankTypeId = intAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "rankTypeId", "rank_type_id", reader
                    )
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    rankTypeTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.missingProperty(
                            "rankTypeTitle",
                            "rank_type_title", reader
                        )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    rankGroupId = intAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "rankGroupId", "rank_group_id", reader
                    )
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    rankGroupTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.missingProperty(
                            "rankGroupTitle",
                            "rank_group_title", reader
                        )
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -128, the value with bits 0 to 6 all cleared.
        if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RankingTabModel(
                iconUrl = iconUrl as String,
                iconUrlActive = iconUrlActive as String,
                list = list as List<RankingSelectModel>,
                rankTypeId = rankTypeId as Int,
                rankTypeTitle = rankTypeTitle as String,
                rankGroupId = rankGroupId as Int,
                rankGroupTitle = rankGroupTitle as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: RankingTabModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passes the seven values in declaration order, then the mask, whose set bits make the
            // constructor substitute defaults, then null for the marker parameter.
            return localConstructor.newInstance(
                iconUrl, iconUrlActive, list, rankTypeId, rankTypeTitle, rankGroupId, rankGroupTitle, mask, null)
        }
    }

    /**
     * A capacity of 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15
     * for "RankingTabModel" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RankingTabModel").append(')')
    }
}
