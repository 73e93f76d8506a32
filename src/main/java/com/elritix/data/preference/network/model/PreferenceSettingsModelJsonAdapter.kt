/*
 * Reads and writes PreferenceSettingsModel as a JSON object with the keys user_gender,
 * is_system_notify, is_update_notify and already_sync, all through one String adapter. fromJson
 * clears one mask bit per key it sees and builds the model directly when all four keys were
 * present. Otherwise it passes the mask to a default-argument constructor cached in
 * constructorRef, so absent fields become empty strings. toJson always writes all four keys in
 * options order.
 */
package com.elritix.data.preference.network.model

import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PreferenceSettingsModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceSettingsModel>() {

    /**
     * Each key's position here is the index selectName returns, and that index picks the matching
     * branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_gender", "is_system_notify", "is_update_notify", "already_sync"
    )

    /**
     * Shared by all four fields; the property name is passed for error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "maleSection"
    )

    @Volatile
    private var constructorRef: Constructor<PreferenceSettingsModel>? = null

    override fun fromJson(reader: JsonReader): PreferenceSettingsModel {
        reader.beginObject()
        var maleSection: String? = null
        var systemNotification: String? = null
        var followUpdate: String? = null
        var alreadySync: String? = null
        // Bits 1, 2, 4 and 8 stand for maleSection, systemNotification, followUpdate and
        // alreadySync; the values -2, -3, -5 and -9 below are those bits inverted.
        var mask = -1

        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values; an explicit null for a known key
            // throws instead of taking the empty default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    maleSection =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("maleSection", "user_gender", reader)
                    mask = mask and -2
                }
                1 -> {
                    systemNotification = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "systemNotification", "is_system_notify", reader
                    )
                    mask = mask and -3
                }
                2 -> {
                    followUpdate = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "followUpdate", "is_update_notify", reader
                    )
                    mask = mask and -5
                }
                3 -> {
                    alreadySync = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "alreadySync", "already_sync", reader
                    )
                    mask = mask and -9
                }
            }
        }

        reader.endObject()
        // -16 means the low four bits are all clear. Example: with only user_gender and
        // already_sync present, -1 and -2 and -9 gives -10, so systemNotification and followUpdate
        // take their empty defaults below.
        if (mask == -16) {
            return PreferenceSettingsModel(
                maleSection = maleSection as String,
                systemNotification = systemNotification as String,
                followUpdate = followUpdate as String,
                alreadySync = alreadySync as String
            )
        }
        // Some fields were absent: the synthetic constructor applies defaults for the bits still set in mask.
        val constructor = constructorRef ?: PreferenceSettingsModel::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(
            maleSection, systemNotification, followUpdate, alreadySync, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: PreferenceSettingsModel?) {
        if (value == null) {
            // Null input is rejected; callers writing nullable values need the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_gender")
        stringAdapter.toJson(writer, value.maleSection)
        writer.name("is_system_notify")
        stringAdapter.toJson(writer, value.systemNotification)
        writer.name("is_update_notify")
        stringAdapter.toJson(writer, value.followUpdate)
        writer.name("already_sync")
        stringAdapter.toJson(writer, value.alreadySync)
        writer.endObject()
    }

    /**
     * 45 is the length of the text passed with it.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(45, "GeneratedJsonAdapter(PreferenceSettingsModel)")
}
