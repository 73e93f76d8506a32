/*
 * Converts between one JSON object and a ProofreadInfoModel. fromJson matches each name against
 * the options table and reads its value with the shared Int or String adapter. It also clears that
 * key's bit in a mask. Once the object closes, the mask chooses between the plain constructor and
 * Kotlin's defaults constructor; the latter is found by reflection once and kept in
 * constructorRef. toJson writes all six keys in the same order, so its output parses back through
 * the plain-constructor path.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for ProofreadInfoModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ProofreadInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProofreadInfoModel>() {
    /**
     * A name's position here is both the index selectName returns and the mask bit its branch
     * clears. Reordering names means changing the when branches and the bit constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "chapter_id", "content", "suggest", "vote_num", "is_vote"
    )

    /**
     * Serves id, chapter_id, vote_num and is_vote. The last argument only labels Moshi's error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    /**
     * Filled by the first parse that misses a key. Concurrent first calls may each look it up, and
     * either result works because both resolve the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProofreadInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProofreadInfoModel)"

    override fun fromJson(reader: JsonReader): ProofreadInfoModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var chapterId: Int = 0
        var content: String? = null
        var suggest: String? = null
        var voteNum: Int = 0
        var isVote: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName leaves an unmatched name unread, so the -1 branch must skip the name
            // before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of keeping 0, so an explicit null never
                    // falls back to a default. Every branch below follows the same rule.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    suggest = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("suggest", "suggest", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    voteNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("voteNum", "vote_num", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isVote = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isVote", "is_vote", reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is the start value with bits 0 to 5 cleared. Example: with only id and
        // content present, mask0 is 0xfffffffa, so this test fails and chapterId, suggest, voteNum
        // and isVote take their defaults below.
        if (mask0 == 0xffffffc0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ProofreadInfoModel(
                id,
                chapterId,
                content as String,
                suggest as String,
                voteNum,
                isVote
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ProofreadInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask goes in as the extra Int, and the trailing null fills the marker slot. A null
        // passed for an absent String key is never used because its bit is still set.
        return localConstructor.newInstance(
            id, chapterId, content, suggest, voteNum, isVote, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProofreadInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("suggest")
        stringAdapter.toJson(writer, value_.suggest)
        writer.name("vote_num")
        intAdapter.toJson(writer, value_.voteNum)
        writer.name("is_vote")
        intAdapter.toJson(writer, value_.isVote)
        writer.endObject()
    }
}
