/*
 * Converts BenefitsModel to and from a JSON object with three list keys and a banner key. fromJson
 * reads each known key into a local, clears that key's bit in mask0 and skips unknown keys. With
 * all four bits cleared it calls the primary constructor; otherwise it calls the cached synthetic
 * constructor, so unread properties take BenefitsModel's defaults of empty lists and a null
 * banner. toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

@Suppress("DEPRECATION")
class BenefitsModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsModel>() {

    /**
     * Filled on the first read that misses a key and reused by every later call.
     */
    @Volatile
    private var constructorRef: Constructor<BenefitsModel>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("welfare_list", "once_welfare_list", "reuse_welfare_list", "banner")

    /**
     * One adapter for List<BenefitsListModel> serves all three list properties, not only
     * welfareList.
     */
    private val listOfBenefitsListModelAdapter: JsonAdapter<List<BenefitsListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BenefitsListModel::class.java
            ),
            emptySet(), "welfareList"
        )

    private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
        moshi.adapter(LinkBannerModel::class.java, emptySet(), "banner")

    override fun fromJson(reader: JsonReader): BenefitsModel {
        var welfareList: List<BenefitsListModel>? = null
        var onceList: List<BenefitsListModel>? = null
        var reuseList: List<BenefitsListModel>? = null
        var banner: LinkBannerModel? = null
        // Bits 0 to 3 follow the options order: welfare_list, once_welfare_list,
        // reuse_welfare_list, banner.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null list throws through JsonUtil.missingProperty rather than falling back
                    // to emptyList(); the same holds for the other two lists.
                    welfareList = listOfBenefitsListModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "welfareList", "welfare_list",
                            reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    onceList = listOfBenefitsListModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "onceList", "once_welfare_list",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    reuseList = listOfBenefitsListModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "reuseList", "reuse_welfare_list",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Unlike the lists, a null banner is accepted and still clears bit 3. An
                    // explicit JSON null therefore yields the same null banner as leaving the key
                    // out.
                    banner = nullableLinkBannerModelAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor directly
        return if (mask0 == 0xfffffff0.toInt()) {
            // 0xfffffff0 means bits 0 to 3 are all cleared. If only banner was sent, mask0 is
            // 0xfffffff7 with bits 0 to 2 still set, and the three lists become empty through
            // their defaults in the else branch.
            @Suppress("UNCHECKED_CAST")
            BenefitsModel(
                welfareList = welfareList as List<BenefitsListModel>,
                onceList = onceList as List<BenefitsListModel>,
                reuseList = reuseList as List<BenefitsListModel>,
                banner = banner
            )
        } else {
            // Some properties were missing: the synthetic constructor fills in defaults for the set mask bits
            val constructorRef =
                this.constructorRef ?: BenefitsModel::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, List::class.java, LinkBannerModel::class.java,
                    Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order: the three lists, banner, mask0, then
            // null for the marker. They must match the types passed to getDeclaredConstructor
            // above.
            val `instance` = constructorRef.newInstance(
                welfareList, onceList, reuseList, banner,
                mask0, null
            )
            `instance`
        }
    }

    override fun toJson(writer: JsonWriter, value_: BenefitsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value_.welfareList)
        writer.name("once_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value_.onceList)
        writer.name("reuse_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value_.reuseList)
        writer.name("banner")
        // The banner is written through the adapter declared as nullable, the only property whose
        // type allows null.
        nullableLinkBannerModelAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }

    /**
     * 35 is the exact length: 21 characters for the prefix, 13 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BenefitsModel").append(')')
    }
}
