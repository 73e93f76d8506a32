/*
 * Converts AppVersionNewModel to and from a nine-key JSON object. fromJson starts every local at
 * the class default and replaces it whenever its key is matched through the options index. It
 * skips any other key and passes all nine values to the constructor after endObject. toJson emits
 * the keys in the same order, calling writeIntAndString after each int key instead of a separate
 * name call for the following property. Three adapters, one per value type, are shared across
 * properties.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil.unexpectedNull
import app.util2.Util.writeIntAndString

class AppVersionNewModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionNewModel>() {
    /**
     * Position in this list is the index selectName returns, so reordering or inserting names
     * requires renumbering every when branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content",
        "download_url", "forced_update", "site_name", "title", "update_version",
        "version", "version_code", "index_default_position_test"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    /**
     * Used for forcedUpdate, updateVersion and versionCode alike; the forcedUpdate name passed
     * here only labels this lookup.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "forcedUpdate")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "abTest")

    /**
     * 40 = 21 for the prefix, 18 for AppVersionNewModel and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppVersionNewModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppVersionNewModel {
        var content: String? = ""
        var downloadUrl: String? = ""
        var forcedUpdate: Int? = 0
        var siteName: String? = ""
        var title: String? = ""
        var updateVersion: Int? = 0
        var version: String? = ""
        var versionCode: Int? = 0
        // These seeds equal the constructor defaults, so an object like {"title":"x"} yields
        // forcedUpdate 0, versionCode 0 and abTest false.
        var abTest: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "content",
                        "content", reader
                    )

                1 -> downloadUrl = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "downloadUrl",
                        "download_url", reader
                    )

                2 -> forcedUpdate = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "forcedUpdate",
                        "forced_update", reader
                    )

                3 -> siteName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "siteName",
                        "site_name", reader
                    )

                4 -> title = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "title",
                        "title", reader
                    )

                5 -> updateVersion = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "updateVersion",
                        "update_version", reader
                    )

                6 -> version = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "version",
                        "version", reader
                    )

                7 -> versionCode = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "versionCode",
                        "version_code", reader
                    )

                // A repeated key overwrites the earlier value, and a value read as null throws via
                // unexpectedNull instead of keeping false.
                8 -> abTest = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "abTest",
                        "index_default_position_test", reader
                    )

                -1 -> {
                    // selectName does not consume unknown names, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis fallbacks only restate the seeds, since every assignment above either stores a
        // non-null value or throws.
        return AppVersionNewModel(
            content = content ?: "",
            downloadUrl = downloadUrl ?: "",
            forcedUpdate = forcedUpdate ?: 0,
            siteName = siteName ?: "",
            title = title ?: "",
            updateVersion = updateVersion ?: 0,
            version = version ?: "",
            versionCode = versionCode ?: 0,
            abTest = abTest ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppVersionNewModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("download_url")
        stringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("forced_update")
        // writes the int value, then the name of the next property
        writeIntAndString(value_.forcedUpdate, intAdapter, writer, "site_name")
        // No name call precedes this value, so the site_name key has to come from the helper call
        // just above.
        stringAdapter.toJson(writer, value_.siteName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("update_version")
        // The same pairing holds here for version, and below for index_default_position_test.
        writeIntAndString(value_.updateVersion, intAdapter, writer, "version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("version_code")
        writeIntAndString(
            value_.versionCode,
            intAdapter,
            writer, "index_default_position_test"
        )
        booleanAdapter.toJson(writer, value_.abTest)
        writer.endObject()
    }
}
