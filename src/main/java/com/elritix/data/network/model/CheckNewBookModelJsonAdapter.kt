/*
 * Converts CheckNewBookModel to and from a seven-key JSON object through Moshi. fromJson reads
 * each known key with a per-type delegate adapter and clears that key's bit in a mask. When every
 * key arrived it builds the model with the plain constructor; otherwise it uses a reflectively
 * found constructor that takes declared defaults for the absent keys. toJson writes all seven keys
 * back in a fixed order. constructorRef is the only field that changes after construction.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class CheckNewBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckNewBookModel>() {
    /**
     * Cached after the first defaulting lookup. Threads racing may each look it up, and either
     * result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<CheckNewBookModel>? = null

    /**
     * Key order fixes the indexes selectName returns, from 0 for is_new_book to 6 for
     * book_month_ticket, and the when branches and mask bits follow those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_new_book", "new_book_limit_time", "vote_number", "fuzzy_vote_number",
        "reward_num", "fuzzy_reward_num", "book_month_ticket"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "isNewBook"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "time")
    /**
     * Shared by vote_number and reward_num, just as stringAdapter is shared by all three string
     * keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "voteNumber")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "fuzzyVoteNumber")

    override fun fromJson(reader: JsonReader): CheckNewBookModel {
        // These starting values are placeholders. An unread one is overridden by the default
        // because its mask bit stays set.
        var isNewBook: Boolean? = false
        var time: Long? = 0L
        var voteNumber: Int? = 0
        var fuzzyVoteNumber: String? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        var bookMonthTicket: String? = null
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under a known key throws rather than falling back to the
                    // default.
                    isNewBook = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "isNewBook", "is_new_book", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    time = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("time",
                        "new_book_limit_time", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    voteNumber = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "voteNumber", "vote_number", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fuzzyVoteNumber = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fuzzyVoteNumber", "fuzzy_vote_number", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    rewardNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "rewardNum", "reward_num", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    bookMonthTicket = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookMonthTicket", "book_month_ticket", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // selectName returns -1 for unlisted names without consuming them, so both the
                    // name and its value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with bits 0 to 6 cleared, so all seven keys were read and each cast sees a
        // parsed non-null value.
        if (mask0 == -128) {
            return CheckNewBookModel(
                isNewBook = isNewBook as Boolean,
                time = time as Long,
                voteNumber = voteNumber as Int,
                fuzzyVoteNumber = fuzzyVoteNumber as String,
                rewardNum = rewardNum as Int,
                fuzzyRewardNum = fuzzyRewardNum as String,
                bookMonthTicket = bookMonthTicket as String
            )
        }
        // If only new_book_limit_time is absent, mask0 ends at -126 with bit 1 set, so time takes
        // its declared default while the six parsed values are kept.
        val localConstructor = constructorRef ?: CheckNewBookModel::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter that follows the mask in the looked-up
        // signature.
        return localConstructor.newInstance(
            isNewBook, time, voteNumber, fuzzyVoteNumber, rewardNum, fuzzyRewardNum, bookMonthTicket,
            mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckNewBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys match those fromJson selects, and every key is written even when its value equals
        // the default.
        writer.beginObject()
        writer.name("is_new_book")
        booleanAdapter.toJson(writer, value.isNewBook)
        writer.name("new_book_limit_time")
        longAdapter.toJson(writer, value.time)
        writer.name("vote_number")
        intAdapter.toJson(writer, value.voteNumber)
        writer.name("fuzzy_vote_number")
        stringAdapter.toJson(writer, value.fuzzyVoteNumber)
        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.name("book_month_ticket")
        stringAdapter.toJson(writer, value.bookMonthTicket)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the produced text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CheckNewBookModel")
        append(')')
    }
}
