/*
 * Reads and writes ChapterDetailNewModel as a JSON object with Moshi, handing each value to a
 * per-type adapter: a nested chapter object, ints, a string, a list of ints and a nullable balance
 * object. fromJson records which of the eight keys it saw in a bit mask. It then calls the primary
 * constructor, or, when some key was absent, the cached defaults constructor, so the model's
 * declared defaults apply. toJson writes every key, balance included, in the order of options.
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
 * Moshi adapter for ChapterDetailNewModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ChapterDetailNewModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterDetailNewModel>() {
    /**
     * Index i here is bit i of mask0 and branch i of the when in fromJson, so the three must stay
     * aligned when a name is added or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chapter", "price", "actual_unlock", "status", "code", "message", "chapter_ids", "balance"
    )

    private val chapterDetailModelAdapter: JsonAdapter<ChapterDetailModel> =
        moshi.adapter(ChapterDetailModel::class.java, emptySet(), "chapter")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "price")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * The element type is the boxed Integer class because a List type argument cannot be a
     * primitive.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "chapterIds")

    /**
     * Unlike every other key, its result is stored even when null, so an explicit JSON null for
     * balance is accepted instead of throwing.
     */
    private val nullableBalanceModelAdapter: JsonAdapter<BalanceModel?> =
        moshi.adapter(BalanceModel::class.java, emptySet(), "balance")

    @Volatile
    private var constructorRef: Constructor<ChapterDetailNewModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChapterDetailNewModel)"

    override fun fromJson(reader: JsonReader): ChapterDetailNewModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Object locals start null and int locals start at 0. The non-null casts in the direct
        // constructor call hold because each cast property's bit is cleared only after a non-null
        // value has been stored.
        var chapter: ChapterDetailModel? = null
        var price: Int = 0
        var actualUnlock: Int = 0
        var status: Int = 0
        var code: Int = 0
        var message: String? = null
        var chapterIds: List<Int>? = null
        var balance: BalanceModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chapter = chapterDetailModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapter", "chapter", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    price = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    actualUnlock = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("actualUnlock", "actual_unlock", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    code = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    message = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    chapterIds = listOfIntAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterIds", "chapter_ids", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // No null check here: balance ends up null both when the key is absent and
                    // when it is sent as JSON null, but bit 7 is cleared only in the second case.
                    balance = nullableBalanceModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 has bits 0 to 7 clear, one per key. Example: a body with only chapter and
        // price leaves 0xfffffffc, so the defaults constructor runs and gives actualUnlock, status
        // and code 0, message "", chapterIds an empty list and balance null.
        if (mask0 == 0xffffff00.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ChapterDetailNewModel(
                chapter as ChapterDetailModel,
                price,
                actualUnlock,
                status,
                code,
                message as String,
                chapterIds as List<Int>,
                balance
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ChapterDetailNewModel::class.java.getDeclaredConstructor(
            ChapterDetailModel::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            BalanceModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the constructor's declaration order, followed by the mask and a null
        // marker. Values whose bits are still set are placeholders that the constructor replaces
        // with defaults.
        return localConstructor.newInstance(
            chapter, price, actualUnlock, status, code, message, chapterIds, balance, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChapterDetailNewModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter")
        chapterDetailModelAdapter.toJson(writer, value_.chapter)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("actual_unlock")
        intAdapter.toJson(writer, value_.actualUnlock)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("chapter_ids")
        listOfIntAdapter.toJson(writer, value_.chapterIds)
        writer.name("balance")
        nullableBalanceModelAdapter.toJson(writer, value_.balance)
        writer.endObject()
    }
}
