/*
 * Converts between a JSON object of up to seven badge entries and UserBadgeModel. fromJson reads
 * each recognised key into a local through one shared adapter and clears that key's bit in a mask.
 * After the object ends, the mask decides between calling the constructor directly and calling the
 * Kotlin default-argument constructor by reflection; that constructor is looked up once, cached
 * and given the mask. toJson writes all seven keys. No null check follows any read, so whatever
 * the adapter returns, null included, is stored.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for UserBadgeModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class UserBadgeModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserBadgeModel>() {
    /**
     * Each name's index here is both the selectName result and its mask bit, so "event_center" at
     * 4 maps to 0x10. Adding or reordering a key means changing the when branches, the mask test
     * and the constructor arguments together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pay", "feedback", "task_daily", "message", "event_center", "prize_center", "user_premium"
    )

    /**
     * A single adapter serves all seven keys, since they share the BadgeItemModel? type.
     */
    private val nullableBadgeItemModelAdapter: JsonAdapter<BadgeItemModel?> =
        moshi.adapter(BadgeItemModel::class.java, emptySet(), "pay")

    @Volatile
    private var constructorRef: Constructor<UserBadgeModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserBadgeModel)"

    override fun fromJson(reader: JsonReader): UserBadgeModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var pay: BadgeItemModel? = null
        var feedback: BadgeItemModel? = null
        var taskDaily: BadgeItemModel? = null
        var message: BadgeItemModel? = null
        var eventCenter: BadgeItemModel? = null
        var prizeCenter: BadgeItemModel? = null
        var userPremium: BadgeItemModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 without consuming a name that is not listed, so that branch
            // still has to call skipName. A repeated key overwrites the earlier value, and its bit
            // is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pay = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    feedback = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    taskDaily = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    message = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    eventCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    prizeCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    userPremium = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, one bit per key. Bits 7 and up are never
        // touched, so even a full read never brings the mask to 0.
        if (mask0 == 0xffffff80.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return UserBadgeModel(
                pay,
                feedback,
                taskDaily,
                message,
                eventCenter,
                prizeCenter,
                userPremium
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: UserBadgeModel::class.java.getDeclaredConstructor(
            BadgeItemModel::class.java,
            BadgeItemModel::class.java,
            BadgeItemModel::class.java,
            BadgeItemModel::class.java,
            BadgeItemModel::class.java,
            BadgeItemModel::class.java,
            BadgeItemModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: input holding only pay and message gives mask0 = -1 & ~0x1 & ~0x8 = 0xfffffff6.
        // Bits 1, 2, 4, 5 and 6 stay set, so those five properties take their null defaults. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            pay, feedback, taskDaily, message, eventCenter, prizeCenter, userPremium, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserBadgeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, null badges included, in the same order as options, and each null
        // is handed to the shared adapter as it is.
        writer.beginObject()
        writer.name("pay")
        nullableBadgeItemModelAdapter.toJson(writer, value_.pay)
        writer.name("feedback")
        nullableBadgeItemModelAdapter.toJson(writer, value_.feedback)
        writer.name("task_daily")
        nullableBadgeItemModelAdapter.toJson(writer, value_.taskDaily)
        writer.name("message")
        nullableBadgeItemModelAdapter.toJson(writer, value_.message)
        writer.name("event_center")
        nullableBadgeItemModelAdapter.toJson(writer, value_.eventCenter)
        writer.name("prize_center")
        nullableBadgeItemModelAdapter.toJson(writer, value_.prizeCenter)
        writer.name("user_premium")
        nullableBadgeItemModelAdapter.toJson(writer, value_.userPremium)
        writer.endObject()
    }
}
