/*
 * Converts PersonalTagAndClassListModel to and from a JSON object with the keys show_type,
 * choice_tag_list, remove_tag_list and class_list. fromJson reads each known key with the int or
 * list adapter and clears its mask bit. When all four keys were read, the model is built directly.
 * Otherwise a cached synthetic constructor supplies the zero or empty-list defaults for the keys
 * left out. toJson writes all four keys back.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for PersonalTagAndClassListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class PersonalTagAndClassListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalTagAndClassListModel>() {
    /**
     * The options index, the mask bit and the constructor argument position always agree. Changing
     * the key order means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "show_type", "choice_tag_list", "remove_tag_list", "class_list"
    )

    /**
     * Int adapter for show_type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "showType")

    /**
     * One adapter serves both choice_tag_list and remove_tag_list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "choiceTagList")

    /**
     * Decodes class_list through whatever adapter Moshi supplies for PersonalizedClassModel.
     */
    private val listOfPersonalizedClassModelAdapter: JsonAdapter<List<PersonalizedClassModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PersonalizedClassModel::class.java), emptySet(), "classList")

    /**
     * Looked up on the first decode that misses a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalTagAndClassListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PersonalTagAndClassListModel)"

    /**
     * Throws on a non-object, or on JSON null for any of the four keys.
     */
    override fun fromJson(reader: JsonReader): PersonalTagAndClassListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Zero stands in until show_type is read.
        var showType: Int = 0
        // The list locals stay null until read. A null one is passed only where its bit is still
        // set, and there the default replaces it.
        var choiceTagList: List<String>? = null
        var removeTagList: List<String>? = null
        var classList: List<PersonalizedClassModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name is left unread by selectName, which is why the -1 branch calls
            // skipName before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    showType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showType", "show_type", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A repeated key replaces the earlier list.
                    choiceTagList = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("choiceTagList", "choice_tag_list", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    removeTagList = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("removeTagList", "remove_tag_list", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    classList = listOfPersonalizedClassModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("classList", "class_list", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all clear.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return PersonalTagAndClassListModel(
                showType,
                choiceTagList as List<String>,
                removeTagList as List<String>,
                classList as List<PersonalizedClassModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: PersonalTagAndClassListModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: {"show_type": 2, "class_list": []} leaves bits 1 and 2 set, so mask0 is
        // 0xfffffff6. Both tag lists then get the model's emptyList() default.
        return localConstructor.newInstance(
            showType, choiceTagList, removeTagList, classList, mask0, null
        )
    }

    /**
     * Writes every key, empty lists included, so reading the output back takes the direct
     * constructor.
     */
    override fun toJson(writer: JsonWriter, value_: PersonalTagAndClassListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show_type")
        intAdapter.toJson(writer, value_.showType)
        writer.name("choice_tag_list")
        listOfStringAdapter.toJson(writer, value_.choiceTagList)
        writer.name("remove_tag_list")
        listOfStringAdapter.toJson(writer, value_.removeTagList)
        writer.name("class_list")
        listOfPersonalizedClassModelAdapter.toJson(writer, value_.classList)
        writer.endObject()
    }
}
