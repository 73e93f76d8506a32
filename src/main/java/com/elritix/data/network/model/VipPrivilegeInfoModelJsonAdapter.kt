/*
 * Converts VipPrivilegeInfoModel to and from a JSON object with twelve snake_case keys through
 * Moshi. fromJson walks the object once and routes each key by its index in options to one of four
 * shared delegate adapters. For every key it sees, it clears one bit in mask0, and it skips keys
 * it does not know. When all twelve bits are cleared, the model is built with its plain
 * constructor. Otherwise a defaults constructor is found by reflection, cached in constructorRef
 * and called with the mask. toJson writes all twelve keys, in the same order as options.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class VipPrivilegeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<VipPrivilegeInfoModel>() {
    /**
     * The position of each name here is the branch number in fromJson's when, and name i owns bit
     * i of mask0. Reordering or inserting a name therefore means renumbering the branches, the bit
     * constants and the completeness check together.
     */
    private val options = JsonReader.Options.of(
        "coin_name",
        "dedicated_premium",
        "discount",
        "first_badge_text",
        "is_card",
        "is_vip_open",
        "member_privilege",
        "paused_auto_resume_time",
        "premium_name",
        "premium_ratio",
        "vip_level",
        "vip_paused_status"
    )

    /**
     * One adapter serves all four String keys (coin_name, dedicated_premium, first_badge_text,
     * premium_name), even though it is built with the coinName label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "coinName")

    /**
     * Handles all six Int keys as primitive ints, and is_vip_open is one of them, not a boolean.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "discount")

    /**
     * Only is_card goes through this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCard")

    /**
     * Parameterized over List<MemberPrivilegeModel>, so each element is read and written by
     * whatever adapter the Moshi instance holds for MemberPrivilegeModel.
     */
    private val listOfMemberPrivilegeModelAdapter = moshi.adapter<List<MemberPrivilegeModel>>(
        MiscHelpers.parameterizedType(List::class.java, MemberPrivilegeModel::class.java),
        emptySet(),
        "memberPrivilege"
    )

    /**
     * Looked up the first time an object lacks a key, then reused. Volatile makes a reference
     * stored by one thread visible to others, so later calls skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<VipPrivilegeInfoModel>? = null

    @Suppress("Unchecked")
    override fun fromJson(reader: JsonReader): VipPrivilegeInfoModel {
        // All 32 bits start set, and each key read clears its own bit. After the loop, a set bit
        // among the low twelve marks a key absent from the JSON.
        var mask0 = -1
        var coinName: String? = null
        var dedicatedPremium: String? = null
        // Int and Boolean locals start at 0 or false, so the reflective call never hands null to a
        // primitive slot. When such a key is missing, this value is passed but ignored, because
        // its bit is still set.
        var discount: Int? = 0
        var firstBadgeText: String? = null
        var isCard: Boolean? = false
        var isVipOpen: Int? = 0
        var memberPrivilege: List<MemberPrivilegeModel>? = null
        var pausedAutoResumeTime: Int? = 0
        var premiumName: String? = null
        var premiumRatio: Int? = 0
        var vipLevel: Int? = 0
        var vipPausedStatus: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a matching name or -1 for any other. A repeated key
            // overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than falling back to a default. Only a
                    // missing key gets the default.
                    coinName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("coinName", "coin_name", reader)
                    // Clears bit 0, and each following branch clears the next bit up, ending with
                    // bit 11 for vip_paused_status.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dedicatedPremium = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "dedicatedPremium",
                            "dedicated_premium",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    discount = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("discount", "discount", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    firstBadgeText = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("firstBadgeText", "first_badge_text", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isCard = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "isCard", "is_card", reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isVipOpen = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "isVipOpen", "is_vip_open", reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    memberPrivilege = listOfMemberPrivilegeModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "memberPrivilege",
                            "member_privilege",
                            reader
                        )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    pausedAutoResumeTime = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "pausedAutoResumeTime",
                            "paused_auto_resume_time",
                            reader
                        )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    premiumName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("premiumName", "premium_name", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    premiumRatio = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("premiumRatio", "premium_ratio", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    vipLevel = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("vipLevel", "vip_level", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    vipPausedStatus = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("vipPausedStatus", "vip_paused_status", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // The unknown name and its whole value, even a nested object or array, are
                    // consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 has exactly the low twelve bits clear, meaning every key appeared. For
        // example, JSON with only coin_name and discount leaves -1 & ~1 & ~4 = 0xfffffffa, so the
        // reflective branch runs.
        if (mask0 == 0xfffff000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VipPrivilegeInfoModel(
                coinName = coinName as String,
                dedicatedPremium = dedicatedPremium as String,
                discount = discount as Int,
                firstBadgeText = firstBadgeText as String,
                isCard = isCard as Boolean,
                isVipOpen = isVipOpen as Int,
                memberPrivilege = memberPrivilege as List<MemberPrivilegeModel>,
                pausedAutoResumeTime = pausedAutoResumeTime as Int,
                premiumName = premiumName as String,
                premiumRatio = premiumRatio as Int,
                vipLevel = vipLevel as Int,
                vipPausedStatus = vipPausedStatus as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list must be the twelve property types in declaration order, then
                // the int mask, then the marker class. Any mismatch makes getDeclaredConstructor
                // throw NoSuchMethodException.
                localConstructor = VipPrivilegeInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.markerClass
                )
                constructorRef = localConstructor
            }
            // String and List slots may still be null here, which is accepted because their set
            // bits in mask0 make the constructor use the declared defaults. The trailing null
            // fills the marker slot.
            return (localConstructor.newInstance(
                coinName, dedicatedPremium, discount, firstBadgeText,
                isCard, isVipOpen, memberPrivilege, pausedAutoResumeTime, premiumName,
                premiumRatio, vipLevel, vipPausedStatus, mask0,
                null
            ) as VipPrivilegeInfoModel)
        }
    }

    override fun toJson(writer: JsonWriter, value: VipPrivilegeInfoModel?) {
        // A null model is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is written, including ones equal to their defaults, so the output always
        // has all twelve keys.
        writer.beginObject()
        writer.name("coin_name")
        stringAdapter.toJson(writer, value.coinName)
        writer.name("dedicated_premium")
        stringAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("first_badge_text")
        stringAdapter.toJson(writer, value.firstBadgeText)
        writer.name("is_card")
        booleanAdapter.toJson(writer, value.isCard)
        writer.name("is_vip_open")
        intAdapter.toJson(writer, value.isVipOpen)
        writer.name("member_privilege")
        listOfMemberPrivilegeModelAdapter.toJson(writer, value.memberPrivilege)
        writer.name("paused_auto_resume_time")
        intAdapter.toJson(writer, value.pausedAutoResumeTime)
        writer.name("premium_name")
        stringAdapter.toJson(writer, value.premiumName)
        writer.name("premium_ratio")
        intAdapter.toJson(writer, value.premiumRatio)
        writer.name("vip_level")
        intAdapter.toJson(writer, value.vipLevel)
        writer.name("vip_paused_status")
        intAdapter.toJson(writer, value.vipPausedStatus)
        writer.endObject()
    }

    /**
     * 43 is the character count of the label GeneratedJsonAdapter(VipPrivilegeInfoModel).
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(43, "GeneratedJsonAdapter\u0028VipPrivilegeInfoModel\u0029")
}
