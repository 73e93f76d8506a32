/*
 * Reads and writes a UserActionPopActionDetailModel as one JSON object with 21 keys. fromJson
 * looks up each key by its position in options and reads its value through one of five shared
 * value adapters. It records which keys it saw in a bit mask, mask0, and skips keys it does not
 * know. After the object ends, the mask decides the path: when all 21 keys were read, the primary
 * constructor is called; otherwise a reflected defaults constructor is used and cached in
 * constructorRef. toJson writes every property back in the same key order.
 */
package com.elritix.data.useraction.network.model

import app.reflect.JsonUtil
import com.elritix.data.network.model.BookModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for UserActionPopActionDetailModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class UserActionPopActionDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserActionPopActionDetailModel>() {
    /**
     * The position of each name is both its branch number in fromJson's when and its bit in mask0:
     * the key at index i clears bit 1 shl i, so "books" at index 15 clears 0x8000. Adding,
     * removing or reordering a key means changing the branch numbers, the bit constants and the
     * completion mask in fromJson together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "desc", "action", "action_name", "start_time", "end_time", "update_time", "image", "popup_weight", "is_loop", "loop_time", "show_type", "cancel_rect", "confirm_rect", "books", "pop_position", "action_condition", "action_condition_num", "event_id", "group_id"
    )

    /**
     * One Int adapter serves id, popupWeight, isLoop, loopTime and showType; the property name
     * passed here is only the first property that uses it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by all ten String properties, from title through groupId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by startTime, endTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTime")

    /**
     * The list element type is the boxed Float, because list elements are objects; cancelRect and
     * confirmRect both use this adapter, and it accepts a list of any length.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "cancelRect")

    /**
     * Each element is read by whatever adapter the given Moshi instance has for BookModel.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    @Volatile
    private var constructorRef: Constructor<UserActionPopActionDetailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserActionPopActionDetailModel)"

    override fun fromJson(reader: JsonReader): UserActionPopActionDetailModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // These starting values are only placeholders. For a key that is missing, its mask bit
        // stays set and the defaults constructor puts the model default in its place. For example,
        // if "title" is absent, title stays null and bit 0x2 stays set, so the model's "" is used.
        var id: Int = 0
        var title: String? = null
        var desc: String? = null
        var action: String? = null
        var actionName: String? = null
        var startTime: Long = 0L
        var endTime: Long = 0L
        var updateTime: Long = 0L
        var image: String? = null
        var popupWeight: Int = 0
        var isLoop: Int = 0
        var loopTime: Int = 0
        var showType: Int = 0
        var cancelRect: List<Float>? = null
        var confirmRect: List<Float>? = null
        var books: List<BookModel>? = null
        var popPosition: String? = null
        var actionCondition: String? = null
        var actionConditionNum: String? = null
        var eventId: String? = null
        var groupId: String? = null
        // If the JSON value is not an object, such as an array or null, beginObject throws before
        // any key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for any other name. A key
            // that appears twice is read twice, so the last value wins and its bit is simply
            // cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    // skipValue steps over the whole value, including any nested arrays or
                    // objects, so unknown structures cannot shift the reader.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    // and-ing with the inverted bit clears only bit 0 and leaves the others as
                    // they are, so the order in which keys arrive does not matter.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    action = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // Where the property name and the JSON key differ, unexpectedNull is given
                    // both, so the error names actionName as well as action_name.
                    actionName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("actionName", "action_name", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("startTime", "start_time", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("updateTime", "update_time", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    image = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    popupWeight = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("popupWeight", "popup_weight", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isLoop = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isLoop", "is_loop", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    loopTime = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("loopTime", "loop_time", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    showType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showType", "show_type", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // A list element that is not a number makes the list adapter throw, and the
                    // whole pop-up fails with it.
                    cancelRect = listOfFloatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cancelRect", "cancel_rect", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    confirmRect = listOfFloatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("confirmRect", "confirm_rect", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // An error inside any single book fails the whole pop-up, not just that book.
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    popPosition = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("popPosition", "pop_position", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    actionCondition = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("actionCondition", "action_condition", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    actionConditionNum = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("actionConditionNum", "action_condition_num", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("eventId", "event_id", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    groupId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("groupId", "group_id", reader)
                    // Bit 20 is the last one used; bits 0 through 20 cover the 21 keys.
                    mask0 = mask0 and 0x100000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffe00000 is -1 with its low 21 bits cleared, which is exactly the mask after every key
        // was read. If only "group_id" is missing, mask0 is 0xfff00000, which does not match, so
        // the defaults path runs. The casts in the direct call only drop nullability, since a key
        // that was read always holds a non-null value.
        if (mask0 == 0xffe00000.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return UserActionPopActionDetailModel(
                id,
                title as String,
                desc as String,
                action as String,
                actionName as String,
                startTime,
                endTime,
                updateTime,
                image as String,
                popupWeight,
                isLoop,
                loopTime,
                showType,
                cancelRect as List<Float>,
                confirmRect as List<Float>,
                books as List<BookModel>,
                popPosition as String,
                actionCondition as String,
                actionConditionNum as String,
                eventId as String,
                groupId as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: UserActionPopActionDetailModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            List::class.java,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The arguments must follow the parameter types of the lookup above: the 21 property
        // values, then mask0, then null for the marker parameter. If only "id" and "books" were
        // read, every other bit in mask0 is still set, and the constructor fills those 19
        // properties with the model defaults. Any exception thrown inside the constructor reaches
        // the caller wrapped by reflection.
        return localConstructor.newInstance(
            id, title, desc, action, actionName, startTime, endTime, updateTime, image, popupWeight, isLoop, loopTime, showType, cancelRect, confirmRect, books, popPosition, actionCondition, actionConditionNum, eventId, groupId, mask0, null
        )
    }

    /**
     * Writes all 21 keys every time, including default values. So JSON produced here, when read
     * back by fromJson, clears every bit and takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: UserActionPopActionDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("action_name")
        stringAdapter.toJson(writer, value_.actionName)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("update_time")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("popup_weight")
        intAdapter.toJson(writer, value_.popupWeight)
        writer.name("is_loop")
        intAdapter.toJson(writer, value_.isLoop)
        writer.name("loop_time")
        intAdapter.toJson(writer, value_.loopTime)
        writer.name("show_type")
        intAdapter.toJson(writer, value_.showType)
        writer.name("cancel_rect")
        // An empty list is written as [], not left out, so reading it back gives an empty list
        // rather than the default.
        listOfFloatAdapter.toJson(writer, value_.cancelRect)
        writer.name("confirm_rect")
        listOfFloatAdapter.toJson(writer, value_.confirmRect)
        writer.name("books")
        // Each book is written by the same BookModel adapter that fromJson uses to read it.
        listOfBookModelAdapter.toJson(writer, value_.books)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value_.popPosition)
        writer.name("action_condition")
        stringAdapter.toJson(writer, value_.actionCondition)
        writer.name("action_condition_num")
        stringAdapter.toJson(writer, value_.actionConditionNum)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("group_id")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }
}
