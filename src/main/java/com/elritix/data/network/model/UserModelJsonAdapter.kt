/*
 * Converts between a JSON object of up to 25 keys and UserModel. fromJson reads each recognised
 * key into a local through one of five shared adapters, rejects an explicit null for every key
 * except token, and clears that key's bit in a mask. Once the object closes, a mask with all 25
 * bits cleared calls the constructor directly. Any other mask goes through the Kotlin
 * default-argument constructor, looked up by reflection once and cached, which takes the mask and
 * supplies defaults for the keys that were not read. toJson writes all 25 keys in options order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for UserModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class UserModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserModel>() {
    /**
     * Each name's position is both the selectName result and its mask bit, so "expired_date" at 23
     * maps to 0x800000. The keys, when branches, locals, mask test, constructor parameter types
     * and newInstance arguments all follow one order. They must change together whenever the
     * primary constructor of UserModel changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uid", "nickname", "avatar", "mobile", "email", "email_verify", "gender", "coin", "premium", "dedicated_premium", "vip_level", "vip_expire_time", "vip_status", "reg_time", "signature", "level", "exp", "checked_in", "invite_code", "account_status", "user_identity", "grade_code", "expired_date", "token"
    )

    /**
     * Shared by the twelve Int properties; the name passed is that of the first one, id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by the seven non-null String properties, and every read through it is followed by a
     * null check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nickname")

    /**
     * Shared by the three Long properties: vipExpireTime, registerTime and expiredDate.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "vipExpireTime")

    /**
     * Shared by the two Boolean properties, vipStatus and checkedIn.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "vipStatus")

    /**
     * Kept apart from stringAdapter because token is the only nullable property, and its value is
     * stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    @Volatile
    private var constructorRef: Constructor<UserModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserModel)"

    override fun fromJson(reader: JsonReader): UserModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // The primitive locals start at the model's default values, but an unread key's local is
        // not what ends up in the model: its set mask bit makes the synthetic constructor use the
        // default instead. The String locals start as null, and a key that was read never leaves
        // its local null.
        var id: Int = 0
        var uid: Int = 0
        var nickname: String? = null
        var avatar: String? = null
        var mobile: String? = null
        var email: String? = null
        var emailVerify: Int = 0
        var gender: String? = null
        var coin: Int = 0
        var premium: Int = 0
        var dedicatedPremium: Int = 0
        var vipLevel: Int = 0
        var vipExpireTime: Long = 0L
        var vipStatus: Boolean = false
        var registerTime: Long = 0L
        var signature: String? = null
        var level: Int = 0
        var exp: Int = 0
        var checkedIn: Boolean = false
        var inviteCode: String? = null
        var accountStatus: Int = 0
        var userIdentity: Int = 0
        var gradeCode: Int = 0
        var expiredDate: Long = 0L
        var token: String? = null
        // beginObject throws unless the next value is a JSON object, so a null or array response
        // fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that is not listed comes back as -1 and is not consumed, which is why that
            // branch calls skipName before skipValue. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws whatever JsonUtil.unexpectedNull returns for the
                    // property name, the JSON key and the reader. The same pattern repeats for
                    // every non-null key below.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    uid = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    nickname = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nickname", "nickname", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("avatar", "avatar", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mobile", "mobile", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    email = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("email", "email", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // Here the property name and the key differ, emailVerify against email_verify,
                    // and both are passed to unexpectedNull, as for the other snake-case keys.
                    emailVerify = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("emailVerify", "email_verify", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    gender = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("gender", "gender", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    coin = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("coin", "coin", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    vipLevel = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipLevel", "vip_level", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    vipExpireTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipExpireTime", "vip_expire_time", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    vipStatus = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipStatus", "vip_status", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    registerTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("registerTime", "reg_time", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    signature = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("signature", "signature", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    level = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("level", "level", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    exp = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("exp", "exp", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    checkedIn = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("checkedIn", "checked_in", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    inviteCode = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("inviteCode", "invite_code", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    accountStatus = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("accountStatus", "account_status", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    userIdentity = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userIdentity", "user_identity", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    gradeCode = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("gradeCode", "grade_code", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    expiredDate = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiredDate", "expired_date", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    // There is no null check here, so an explicit null token stays null and still
                    // clears bit 24; it counts as read.
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for the caller.
        reader.endObject()
        // 0xfe000000 is -1 with bits 0 to 24 cleared, leaving only bits 25 to 31, which no key
        // touches. Reaching it means every non-null String local was assigned a checked value, so
        // the casts below cannot meet a null.
        if (mask0 == 0xfe000000.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return UserModel(
                id,
                uid,
                nickname as String,
                avatar as String,
                mobile as String,
                email as String,
                emailVerify,
                gender as String,
                coin,
                premium,
                dedicatedPremium,
                vipLevel,
                vipExpireTime,
                vipStatus,
                registerTime,
                signature as String,
                level,
                exp,
                checkedIn,
                inviteCode as String,
                accountStatus,
                userIdentity,
                gradeCode,
                expiredDate,
                token
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: UserModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Worked case: input holding only id 7 and nickname "a" clears bits 0 and 2, leaving mask0
        // = 0xfffffffa. Bits 1 and 3 to 24 stay set, so those 23 properties take their defaults,
        // while id is 7 and nickname is "a". The null after mask0 fills the marker parameter, and
        // the Int, Long and Boolean locals are boxed for the reflective call. An exception thrown
        // inside the constructor reaches the caller wrapped by newInstance.
        return localConstructor.newInstance(
            id, uid, nickname, avatar, mobile, email, emailVerify, gender, coin, premium, dedicatedPremium, vipLevel, vipExpireTime, vipStatus, registerTime, signature, level, exp, checkedIn, inviteCode, accountStatus, userIdentity, gradeCode, expiredDate, token, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 25 keys are written in options order, defaults included, so the output has the same
        // key set whatever the model holds.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("uid")
        intAdapter.toJson(writer, value_.uid)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("email_verify")
        intAdapter.toJson(writer, value_.emailVerify)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("vip_level")
        intAdapter.toJson(writer, value_.vipLevel)
        writer.name("vip_expire_time")
        longAdapter.toJson(writer, value_.vipExpireTime)
        writer.name("vip_status")
        booleanAdapter.toJson(writer, value_.vipStatus)
        writer.name("reg_time")
        longAdapter.toJson(writer, value_.registerTime)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("exp")
        intAdapter.toJson(writer, value_.exp)
        writer.name("checked_in")
        booleanAdapter.toJson(writer, value_.checkedIn)
        writer.name("invite_code")
        stringAdapter.toJson(writer, value_.inviteCode)
        writer.name("account_status")
        intAdapter.toJson(writer, value_.accountStatus)
        writer.name("user_identity")
        intAdapter.toJson(writer, value_.userIdentity)
        writer.name("grade_code")
        intAdapter.toJson(writer, value_.gradeCode)
        writer.name("expired_date")
        longAdapter.toJson(writer, value_.expiredDate)
        // token is the only value here that can be null, so it goes through the nullable adapter
        // rather than stringAdapter.
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
