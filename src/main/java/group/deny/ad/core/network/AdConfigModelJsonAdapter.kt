/*
 * Turns an ad-config JSON object into an AdConfigModel and back, using Moshi's JsonReader and
 * JsonWriter. fromJson looks up each key's index in a fixed options table and reads the value with
 * the shared String or Int adapter. It also clears that key's bit in a mask. Once the object ends,
 * the mask picks either the plain constructor or Kotlin's defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson writes all 22 keys in the order of the options
 * table, and a JSON null for any key is rejected rather than defaulted.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [AdConfigModel]. Absent keys take the constructor's defaults.
 */
class AdConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigModel>() {
    /**
     * A name's index here is the branch fromJson takes for it, so this order must match the when
     * branches and the mask bits. Adding a key means appending it here, adding a branch that
     * clears the next bit, and widening both the full-mask value and the reflective constructor
     * signature.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("advertis_id", "platform",
        "advertis_page", "advertis_page_title", "advertis_desc", "reward", "show_num", "loop_time",
        "origin_show_num", "version_id", "id", "show_book_num", "reward_dedicated_premium",
        "advertis_type", "next_ad_interval_time", "loop_company", "loop_chapter", "time_reward",
        "advertis_id_list", "rule_id", "advertis_post_type", "advertis_id_cfg")

    /**
     * One String adapter and one Int adapter, each obtained from moshi once per adapter instance,
     * serve every field of the model.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "reward")

    @Volatile
    private var constructorRef: Constructor<AdConfigModel>? = null

    /**
     * A fixed label naming the model; 35 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("AdConfigModel").append(')') }

    /**
     * Reads one object, filling a local per property and tracking in a mask which properties were
     * present.
     */
    override fun fromJson(reader: JsonReader): AdConfigModel {
        var id: String? = null
        var platform: String? = null
        var page: String? = null
        var pageTitle: String? = null
        var desc: String? = null
        // Int locals are nullable so the adapter's result can be held before the null check. Their
        // starting 0, like the strings' starting null, only fills slots whose bit stays set, and
        // the defaults constructor ignores those values and uses the model's defaults.
        var reward: Int? = 0
        var showNum: Int? = 0
        var interval: Int? = 0
        var totalNum: Int? = 0
        var versionId: Int? = 0
        var pageId: Int? = 0
        var showBookNum: Int? = 0
        var dedicatedPremium: Int? = 0
        var advertisType: Int? = 0
        var nextAdIntervalTime: Int? = 0
        var loopUnit: String? = null
        var loopNum: Int? = 0
        var timeReward: Int? = 0
        var ids: String? = null
        var ruleId: Int? = 0
        var adLoadRule: Int? = 0
        var mixAdIds: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        // Keys may arrive in any order. A repeated key overwrites the earlier value, and clearing
        // its already-clear bit again changes nothing.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not in the
            // table.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws through Util.unexpectedNull with both the property name
                    // and the JSON name, so a present key must carry a real value; only an absent
                    // key falls back to a default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "advertis_id", reader)
                    // 0xfffffffe has every bit set except bit 0, so the AND clears only this key's
                    // bit. Each later branch clears the next bit, up to bit 21 for
                    // advertis_id_cfg.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "advertis_page", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageTitle", "advertis_page_title", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "advertis_desc", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    showNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showNum", "show_num", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "loop_time", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    totalNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalNum", "origin_show_num", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    versionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionId", "version_id", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // The JSON key "id" fills pageId, while the model's id comes from advertis_id.
                    pageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "id", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    showBookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showBookNum", "show_book_num", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dedicatedPremium", "reward_dedicated_premium", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    advertisType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advertisType", "advertis_type", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    nextAdIntervalTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextAdIntervalTime", "next_ad_interval_time", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    loopUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopUnit", "loop_company", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    loopNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopNum", "loop_chapter", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    timeReward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeReward", "time_reward", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    // advertis_id_list is read as a single string; a JSON array in that place
                    // would fail the String read.
                    ids = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "advertis_id_list", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    ruleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleId", "rule_id", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    adLoadRule = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adLoadRule", "advertis_post_type", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    mixAdIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mixAdIds", "advertis_id_cfg", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The mask is checked only after the closing brace is consumed, so it reflects every key
        // in the object.
        reader.endObject()
        // When all 22 keys were read, the low 22 bits are zero and the high 10 are still set,
        // which gives 0xffc00000. For example, if only reward was missing, bit 5 remains set, the
        // mask is 0xffc00020, and the else path runs.
        if (mask0 == 0xffc00000.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return AdConfigModel(
                id = id as String,
                platform = platform as String,
                page = page as String,
                pageTitle = pageTitle as String,
                desc = desc as String,
                reward = reward as Int,
                showNum = showNum as Int,
                interval = interval as Int,
                totalNum = totalNum as Int,
                versionId = versionId as Int,
                pageId = pageId as Int,
                showBookNum = showBookNum as Int,
                dedicatedPremium = dedicatedPremium as Int,
                advertisType = advertisType as Int,
                nextAdIntervalTime = nextAdIntervalTime as Int,
                loopUnit = loopUnit as String,
                loopNum = loopNum as Int,
                timeReward = timeReward as Int,
                ids = ids as String,
                ruleId = ruleId as Int,
                adLoadRule = adLoadRule as Int,
                mixAdIds = mixAdIds as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<AdConfigModel> = this.constructorRef
                ?: AdConfigModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments go in declaration order, followed by the mask that tells which parameters
            // take their defaults, then null in the DEFAULT_CONSTRUCTOR_MARKER slot. This matches
            // the looked-up signature: the 22 property types, then an int for the mask, then the
            // marker class.
            return localConstructor.newInstance(
                id,
                platform,
                page,
                pageTitle,
                desc,
                reward,
                showNum,
                interval,
                totalNum,
                versionId,
                pageId,
                showBookNum,
                dedicatedPremium,
                advertisType,
                nextAdIntervalTime,
                loopUnit,
                loopNum,
                timeReward,
                ids,
                ruleId,
                adLoadRule,
                mixAdIds,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under the same JSON names fromJson reads, so the output goes back in
     * through fromJson's all-keys path. A null model throws; callers that need to write null must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AdConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written, never omitted, and in the options order, so each value also
        // goes through the same adapter on the way out.
        writer.beginObject()
        writer.name("advertis_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("advertis_page")
        stringAdapter.toJson(writer, value_.page)
        writer.name("advertis_page_title")
        stringAdapter.toJson(writer, value_.pageTitle)
        writer.name("advertis_desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("reward")
        intAdapter.toJson(writer, value_.reward)
        writer.name("show_num")
        intAdapter.toJson(writer, value_.showNum)
        writer.name("loop_time")
        intAdapter.toJson(writer, value_.interval)
        writer.name("origin_show_num")
        intAdapter.toJson(writer, value_.totalNum)
        writer.name("version_id")
        intAdapter.toJson(writer, value_.versionId)
        writer.name("id")
        // pageId goes back out under "id", mirroring the read side, while the model's id was
        // written above as advertis_id.
        intAdapter.toJson(writer, value_.pageId)
        writer.name("show_book_num")
        intAdapter.toJson(writer, value_.showBookNum)
        writer.name("reward_dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("advertis_type")
        intAdapter.toJson(writer, value_.advertisType)
        writer.name("next_ad_interval_time")
        intAdapter.toJson(writer, value_.nextAdIntervalTime)
        writer.name("loop_company")
        stringAdapter.toJson(writer, value_.loopUnit)
        writer.name("loop_chapter")
        intAdapter.toJson(writer, value_.loopNum)
        writer.name("time_reward")
        intAdapter.toJson(writer, value_.timeReward)
        writer.name("advertis_id_list")
        stringAdapter.toJson(writer, value_.ids)
        writer.name("rule_id")
        intAdapter.toJson(writer, value_.ruleId)
        writer.name("advertis_post_type")
        intAdapter.toJson(writer, value_.adLoadRule)
        writer.name("advertis_id_cfg")
        stringAdapter.toJson(writer, value_.mixAdIds)
        writer.endObject()
    }
}
