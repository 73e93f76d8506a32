/*
 * Converts between JSON objects and VIPInfoModel with Moshi. fromJson walks the object once,
 * matches keys by index against options, decodes each value with a shared adapter for its type,
 * and clears one bit of a mask for each field it sees. Once the object closes, the mask selects
 * the plain constructor when all nine keys arrived and the cached defaults constructor otherwise.
 * toJson writes all nine keys in declaration order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

/**
 * ADAPTER FOR
 * [com.elritix.data.network.model.VIPInfoModel]
 */
class VIPInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<VIPInfoModel>() {
    /**
     * The index order here is what the when branches in fromJson rely on: 0 is is_open and 8 is
     * paused_auto_resume_time, so reordering these keys breaks the mapping.
     */
    private val options = JsonReader.Options.of("is_open", "desc", "expiry_time", "member_h5", "member_privilege_h5", "member_desc", "vip_paused_status", "vip_level", "paused_auto_resume_time")
    /**
     * There is one adapter per value type, reused for every field of that type; stringAdapter, for
     * example, serves all four strings.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOpen")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "vipPausedStatus")
    @Volatile
    private var constructorRef: Constructor<VIPInfoModel>? = null

    override fun fromJson(reader: JsonReader): VIPInfoModel {
        var isOpen: Boolean = false
        var desc = ""
        var expiryTime = 0L
        var memberH5 = ""
        var memberPrivilegeH5 = ""
        var memberDesc = ""
        var vipPausedStatus: Int = 0
        // This 0 is only a placeholder: if vip_level is absent, its mask bit stays set and the
        // defaults constructor supplies 1 instead.
        var vipLevel: Int = 0
        var pausedAutoResumeTime = 0L
        // All bits start set, and bit n is cleared when option n is read, so any bit still set
        // marks a field that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default,
                    // because every property is non-null.
                    isOpen = booleanAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("isOpen", "is_open", reader)
                    // 1.inv() clears bit 0, and each later branch clears the next bit: 2, 4 and so
                    // on up to 256 for bit 8.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    expiryTime = longAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    memberH5 = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("memberH5", "member_h5", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    memberPrivilegeH5 = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("memberPrivilegeH5", "member_privilege_h5", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    memberDesc = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("memberDesc", "member_desc", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    vipPausedStatus = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("vipPausedStatus", "vip_paused_status", reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    vipLevel = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("vipLevel", "vip_level", reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    pausedAutoResumeTime = longAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("pausedAutoResumeTime", "paused_auto_resume_time", reader)
                    mask0 = mask0 and (256.inv())
                }
            }
        }
        reader.endObject()
        // All nine fields were read; otherwise the defaults constructor fills in the missing ones from the mask
        return if (mask0 == -512) {
            VIPInfoModel(isOpen, desc, expiryTime, memberH5, memberPrivilegeH5, memberDesc, vipPausedStatus, vipLevel, pausedAutoResumeTime)
        } else {
            // This looks up the Kotlin defaults constructor, which takes the nine properties, then
            // the Int mask, then the marker type; after the first lookup it is reused from
            // constructorRef.
            val localConstructor = constructorRef ?:
                    VIPInfoModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with declared defaults, and
            // the trailing null fills the marker slot.
            localConstructor.newInstance(isOpen, desc, expiryTime, memberH5, memberPrivilegeH5, memberDesc, vipPausedStatus, vipLevel,
                    pausedAutoResumeTime, mask0, null)
        }
    }

    /**
     * A null model throws instead of writing JSON null; every field is written, so this output
     * takes the all-fields path when read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: VIPInfoModel?) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")).let {
            writer.beginObject()
            writer.name("is_open")
            booleanAdapter.toJson(writer, it.isOpen)
            writer.name("desc")
            stringAdapter.toJson(writer, it.desc)
            writer.name("expiry_time")
            longAdapter.toJson(writer, it.expiryTime)
            writer.name("member_h5")
            stringAdapter.toJson(writer, it.memberH5)
            writer.name("member_privilege_h5")
            stringAdapter.toJson(writer, it.memberPrivilegeH5)
            writer.name("member_desc")
            stringAdapter.toJson(writer, it.memberDesc)
            writer.name("vip_paused_status")
            intAdapter.toJson(writer, it.vipPausedStatus)
            writer.name("vip_level")
            intAdapter.toJson(writer, it.vipLevel)
            writer.name("paused_auto_resume_time")
            longAdapter.toJson(writer, it.pausedAutoResumeTime)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label naming the model this adapter handles.
     */
    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(34, "GeneratedJsonAdapter(VIPInfoModel)")
    }
}
