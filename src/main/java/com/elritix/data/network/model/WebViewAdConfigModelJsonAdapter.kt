/*
 * Converts WebViewAdConfigModel to and from JSON by the same pattern as the other adapters here.
 * Four keys are matched by index, and each read clears one bit of a mask. A complete object goes
 * through the primary constructor, while a partial one goes through the cached default-argument
 * constructor together with that mask. toJson writes all four keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class WebViewAdConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebViewAdConfigModel>() {
    /**
     * Indexes 0 to 3 must line up with the when branches and with mask bits 0x1 to 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ad_list", "is_show", "show_second",
        "change_second"
    )
    /**
     * Built from List and String through Types, so elements are read and written as strings; a
     * JSON null for the whole list is rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "adList")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "show")
    /**
     * Shared by showDuration and loopDuration.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "showDuration")

    @Volatile
    private var constructorRef: Constructor<WebViewAdConfigModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WebViewAdConfigModel)"

    override fun fromJson(reader: JsonReader): WebViewAdConfigModel {
        reader.beginObject()
        // adList may stay null because its constructor parameter is a reference type; show and the
        // two longs start non-null so newInstance can pass them to primitive parameters when their
        // keys are absent.
        var adList: List<String>? = null
        var show: Boolean? = false
        var showDuration: Long? = 0L
        var loopDuration: Long? = 0L
        // One bit per property; a cleared bit marks a property that was read from the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adList",
                        "ad_list",
                        reader
                    )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "show",
                        "is_show",
                        reader
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    showDuration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showDuration",
                        "show_second",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    loopDuration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loopDuration",
                        "change_second",
                        reader
                    )
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used
        if (mask == -16) {
            // Four cleared bits turn -1 into -16. With only "is_show" present the mask is -3, so
            // the branch below runs, and adList, showDuration and loopDuration fall back to
            // emptyList and 0L.
            return WebViewAdConfigModel(
                adList = adList as List<String>,
                show = show as Boolean,
                showDuration = showDuration as Long,
                loopDuration = loopDuration as Long
            )
        }
        // Otherwise the synthetic constructor fills in the defaults for the missing properties
        val localConstructor: Constructor<WebViewAdConfigModel> = this.constructorRef
            ?: WebViewAdConfigModel::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The bits still set in mask choose which defaults the constructor applies; the trailing
        // null is passed for the marker parameter.
        return localConstructor.newInstance(
            adList,
            show,
            showDuration,
            loopDuration,
            mask,
            null
        )
    }

    /**
     * Throws on a null model rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WebViewAdConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_list")
        listOfStringAdapter.toJson(writer, value.adList)
        writer.name("is_show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("show_second")
        longAdapter.toJson(writer, value.showDuration)
        writer.name("change_second")
        longAdapter.toJson(writer, value.loopDuration)
        writer.endObject()
    }
}
