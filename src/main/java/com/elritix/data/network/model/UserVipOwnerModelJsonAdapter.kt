/*
 * Converts between JSON objects and UserVipOwnerModel instances for Moshi, sharing one adapter per
 * value type across all properties. fromJson walks the object's keys, stores each matched value in
 * a local, and clears one bit in a 32-bit mask for each property it sees. Once the object ends,
 * the mask decides whether the result comes from the primary constructor or from a cached
 * synthetic constructor that fills unseen properties with their declared defaults. toJson writes
 * every property under its JSON key in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class UserVipOwnerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserVipOwnerModel>() {
    /**
     * The key order here fixes the index that selectName returns, and that index must match both
     * the when branch and the bit the branch clears: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("desc", "is_open",
        "expiry_time", "is_auto_subscribe", "product_id", "purchase_token", "platform",
        "member_h5", "member_privilege_h5", "member_desc", "member_desc2", "vip_type",
        "is_has_active", "subscript", "vip_paused_status", "paused_auto_resume_time",
        "vip_level")

    /**
     * All properties of a given type reuse that type's adapter; the last argument only names a
     * property for Moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "desc")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "opening")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "expiryTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "autoRenewing")

    @Volatile
    private var constructorRef: Constructor<UserVipOwnerModel>? = null

    override fun fromJson(reader: JsonReader): UserVipOwnerModel? {
        // Each property starts as null or a zero-like value. An unread property keeps this value,
        // and the synthetic constructor replaces it with the declared default, so vipType's 0 here
        // still becomes 1. Primitive-typed locals start non-null because reflection cannot pass
        // null to a primitive parameter.
        var desc: String? = null
        var opening: Boolean? = false
        var expiryTime: Long? = 0
        var autoRenewing: Int? = 0
        var skuId: String? = null
        var purchaseToken: String? = null
        var platform: String? = null
        var memberH5: String? = null
        var memberPrivilegeH5: String? = null
        var memberDesc: String? = null
        var vipDesc: String? = null
        var vipType: Int? = 0
        var isHasActive: Boolean? = false
        var subscript: String? = null
        var vipPausedStatus: Int? = 0
        var pausedAutoResumeTime: Long? = 0
        var vipLevel: Int? = 0
        // All 32 bits start set, and each read property clears its own bit, so any set bit among
        // the low 17 marks a property that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are handled in document order; a repeated key overwrites the earlier value and
            // clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is still pending after selectName, so both the name and
                    // its value are skipped, which leaves unknown keys ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key is an error rather than a request for the
                    // default, and the throw reports both the property name and the JSON key.
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    // This clears bit 0; when desc is the first key read, mask0 goes from -1 to
                    // 0xfffffffe.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // Booleans and the other primitives get the same null check, because the boxed
                    // adapters can return null for a JSON null.
                    opening = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opening", "is_open", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
                        "expiry_time", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    autoRenewing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoRenewing", "is_auto_subscribe", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId", "product_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
                        "purchase_token", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                        "platform", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    memberH5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberH5",
                        "member_h5", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    memberPrivilegeH5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberPrivilegeH5", "member_privilege_h5", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    memberDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberDesc",
                        "member_desc", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    vipDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipDesc",
                        "member_desc2", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    vipType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipType",
                        "vip_type", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isHasActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isHasActive", "is_has_active", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    subscript = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscript",
                        "subscript", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    vipPausedStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipPausedStatus", "vip_paused_status", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    pausedAutoResumeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pausedAutoResumeTime", "paused_auto_resume_time", reader)
                    // Bit 15 is 0x8000, and vip_level's bit 16 is the highest, so the mask after a
                    // full read is 0xfffe0000.
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    vipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipLevel",
                        "vip_level", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
        // The object is closed before the result is built, which leaves the reader positioned
        // after it for any caller that keeps reading.
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly.
        if (mask0 == 0xfffe0000.toInt()) {
            // The casts and !! cannot fail on this path, because every branch assigned its local a
            // non-null value.
            return UserVipOwnerModel(
                desc = desc as String,
                opening = opening!!,
                expiryTime = expiryTime!!,
                autoRenewing = autoRenewing!!,
                skuId = skuId as String,
                purchaseToken = purchaseToken as String,
                platform = platform as String,
                memberH5 = memberH5 as String,
                memberPrivilegeH5 = memberPrivilegeH5 as String,
                memberDesc = memberDesc as String,
                vipDesc = vipDesc as String,
                vipType = vipType!!,
                isHasActive = isHasActive!!,
                subscript = subscript as String,
                vipPausedStatus = vipPausedStatus!!,
                pausedAutoResumeTime = pausedAutoResumeTime!!,
                vipLevel = vipLevel!!
            )
        } else {
            // The parameter list is the 17 property types, then an Int mask and the marker type,
            // matching the constructor Kotlin generates for default arguments. Any change to the
            // property list or its order must be mirrored here and in newInstance.
            val localConstructor: Constructor<UserVipOwnerModel> = this.constructorRef ?:
            UserVipOwnerModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: JSON with only desc and vip_level gives mask0 0xfffefffe, so the
            // constructor keeps those two values and substitutes defaults for the other fifteen,
            // including vipType 1. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                desc,
                opening,
                expiryTime,
                autoRenewing,
                skuId,
                purchaseToken,
                platform,
                memberH5,
                memberPrivilegeH5,
                memberDesc,
                vipDesc,
                vipType,
                isHasActive,
                subscript,
                vipPausedStatus,
                pausedAutoResumeTime,
                vipLevel,
                mask0,
                null
            )
        }
    }

    /**
     * Keys are written in the same order as options, and every property is emitted with defaults
     * included, so the output never omits a key. A null model throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UserVipOwnerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desc")
        this.stringAdapter.toJson(writer, value_.desc)
        writer.name("is_open")
        this.booleanAdapter.toJson(writer, value_.opening)
        writer.name("expiry_time")
        this.longAdapter.toJson(writer, value_.expiryTime)
        writer.name("is_auto_subscribe")
        this.intAdapter.toJson(writer, value_.autoRenewing)
        writer.name("product_id")
        this.stringAdapter.toJson(writer, value_.skuId)
        writer.name("purchase_token")
        this.stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("platform")
        this.stringAdapter.toJson(writer, value_.platform)
        writer.name("member_h5")
        this.stringAdapter.toJson(writer, value_.memberH5)
        writer.name("member_privilege_h5")
        this.stringAdapter.toJson(writer, value_.memberPrivilegeH5)
        writer.name("member_desc")
        this.stringAdapter.toJson(writer, value_.memberDesc)
        writer.name("member_desc2")
        this.stringAdapter.toJson(writer, value_.vipDesc)
        writer.name("vip_type")
        this.intAdapter.toJson(writer, value_.vipType)
        writer.name("is_has_active")
        this.booleanAdapter.toJson(writer, value_.isHasActive)
        writer.name("subscript")
        this.stringAdapter.toJson(writer, value_.subscript)
        writer.name("vip_paused_status")
        this.intAdapter.toJson(writer, value_.vipPausedStatus)
        writer.name("paused_auto_resume_time")
        this.longAdapter.toJson(writer, value_.pausedAutoResumeTime)
        writer.name("vip_level")
        this.intAdapter.toJson(writer, value_.vipLevel)
        writer.endObject()
    }

    override fun toString(): String {
        // The result is GeneratedJsonAdapter(UserVipOwnerModel); 39 is only the builder's initial
        // capacity.
        return buildString(39) { append("GeneratedJsonAdapter(").append("UserVipOwnerModel").append(')') }
    }
}
