/*
 * Converts the JSON object for a menu entry to a MotionMenuModel and back through Moshi. One Int
 * adapter handles menu_id and show_type, and one String adapter handles the other six keys.
 * fromJson gathers values into locals and records in a bit mask which of the eight keys appeared.
 * With all eight present it calls the primary constructor; otherwise it uses a reflective defaults
 * constructor, cached after the first lookup. toJson emits all eight keys, so reading its output
 * back always takes the direct path.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for MotionMenuModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class MotionMenuModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MotionMenuModel>() {
    /**
     * A name's index here is the number selectName returns, the when branch that handles it and
     * the mask bit that branch clears, so these three must stay in step when names change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "menu_id", "title", "icon", "deep_link", "position", "show_type", "show_value", "show_color"
    )

    /**
     * Serves both menuId and showType. The "menuId" label is just the first property that uses it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "menuId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<MotionMenuModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MotionMenuModel)"

    override fun fromJson(reader: JsonReader): MotionMenuModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Int locals start at 0 rather than null, so they can be passed to the primitive
        // parameters of the defaults constructor when their key is absent; the set bit makes the
        // constructor ignore that 0.
        var menuId: Int = 0
        var title: String? = null
        var icon: String? = null
        var deepLink: String? = null
        var position: String? = null
        var showType: Int = 0
        var showValue: String? = null
        var showColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws the error from JsonUtil.unexpectedNull, which names both
                    // menuId and menu_id. A repeated key keeps the later value.
                    menuId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("menuId", "menu_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("deepLink", "deep_link", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    position = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("position", "position", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    showType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showType", "show_type", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    showValue = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showValue", "show_value", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    showColor = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showColor", "show_color", reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with the eight low bits cleared. For example, a body without show_value
        // and show_color ends at 0xffffff3f, bits 6 and 7 stay set, and both strings take their
        // default.
        if (mask0 == 0xffffff00.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return MotionMenuModel(
                menuId,
                title as String,
                icon as String,
                deepLink as String,
                position as String,
                showType,
                showValue as String,
                showColor as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: MotionMenuModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // mask0 follows the eight values and null fills the marker slot. Absent strings are passed
        // as null here and replaced by their defaults.
        return localConstructor.newInstance(
            menuId, title, icon, deepLink, position, showType, showValue, showColor, mask0, null
        )
    }

    /**
     * Every property is written whether or not it holds its default, so the output contains all
     * eight keys in options order.
     */
    override fun toJson(writer: JsonWriter, value_: MotionMenuModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("menu_id")
        intAdapter.toJson(writer, value_.menuId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("show_type")
        intAdapter.toJson(writer, value_.showType)
        writer.name("show_value")
        stringAdapter.toJson(writer, value_.showValue)
        writer.name("show_color")
        stringAdapter.toJson(writer, value_.showColor)
        writer.endObject()
    }
}
