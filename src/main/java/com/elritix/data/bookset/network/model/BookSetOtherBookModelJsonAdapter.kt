/*
 * Converts BookSetOtherBookModel to and from a JSON object of seventeen keys, sharing one nested
 * Moshi adapter per value type (Int, String, Float, nullable ImageModel) built once from the given
 * Moshi. fromJson matches keys by their position in options, rejects null for every property
 * except cover, and clears one bit of localMask per key read. When all seventeen bits are cleared
 * it calls the public constructor. Otherwise it calls the Kotlin synthetic default constructor,
 * found by reflection once and kept in constructorRef, so absent properties take the data class
 * defaults. toJson writes every key in the same order as options.
 */
package com.elritix.data.bookset.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

/** A [JsonAdapter] for [BookSetOtherBookModel]. */
class BookSetOtherBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSetOtherBookModel>() {

    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson and the bit each branch clears (index n clears bit n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "section_id",
        "user_id",
        "book_name",
        "book_tags",
        "book_status",
        "class_name",
        "subclass_name",
        "book_cover",
        "book_score",
        "book_addon_icon",
        "vip_book_label",
        "total_pv",
        "book_words",
        "volume_number",
        "book_inner_level",
        "traceId"
    )

    /**
     * These adapters are shared: intAdapter serves all eight Int properties and stringAdapter all
     * seven String ones, and the property name passed in is just the first that uses each.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    /**
     * The only adapter declared nullable, so a JSON null for book_cover is stored as it is instead
     * of being rejected.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "score")

    /**
     * Null until the first fromJson call that needs defaults; Volatile so a constructor stored by
     * one thread is visible to others without locking. Concurrent first calls may each perform the
     * lookup and store it.
     */
    @Volatile
    private var constructorRef: Constructor<BookSetOtherBookModel>? = null

    override fun fromJson(reader: JsonReader): BookSetOtherBookModel {
        // Primitive-typed locals start at 0 or 0f instead of null because an absent key still
        // passes this value to newInstance, which cannot unbox null into an int or float
        // parameter; the mask bit makes the constructor ignore it. String locals may stay null for
        // the same reason.
        var id: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
        var name: String? = null
        var tags: String? = null
        var status: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var score: Float? = 0f
        var bookTag: String? = null
        var vipBookLabel: Int? = 0
        var totalPv: String? = null
        var bookWords: Int? = 0
        var volumeNumber: Int? = 0
        var bookInnerLevel: Int? = 0
        var traceId: String? = null
        // All bits start set; each key read clears the bit equal to its options index, from 1 (bit
        // 0, book_id) up to 65536 (bit 16, traceId). Bits above 16 are never cleared.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A null from the adapter ends the parse with the exception built by
                    // Util.unexpectedNull, naming the Kotlin property and JSON key; the same
                    // pattern guards every non-nullable property below. A repeated key overwrites
                    // the earlier value.
                    id ?: throw Util.unexpectedNull("id", "book_id", reader)
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                    sectionId ?: throw Util.unexpectedNull(
                        "sectionId", "section_id", reader
                    )
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader)
                    userId ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    name ?: throw Util.unexpectedNull("name", "book_name", reader)
                    localMask = localMask and 8.inv()
                }
                4 -> {
                    tags = stringAdapter.fromJson(reader)
                    tags ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    localMask = localMask and 16.inv()
                }
                5 -> {
                    status = intAdapter.fromJson(reader)
                    status ?: throw Util.unexpectedNull("status", "book_status", reader)
                    localMask = localMask and 32.inv()
                }
                6 -> {
                    className = stringAdapter.fromJson(reader)
                    className ?: throw Util.unexpectedNull(
                        "className", "class_name", reader
                    )
                    localMask = localMask and 64.inv()
                }
                7 -> {
                    subclassName = stringAdapter.fromJson(reader)
                    subclassName ?: throw Util.unexpectedNull(
                        "subclassName", "subclass_name", reader
                    )
                    localMask = localMask and 128.inv()
                }
                8 -> {
                    // No null check here: an explicit null still clears bit 8, so it is used as
                    // given rather than replaced by the default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    localMask = localMask and 256.inv()
                }
                9 -> {
                    score = floatAdapter.fromJson(reader)
                    score ?: throw Util.unexpectedNull("score", "book_score", reader)
                    localMask = localMask and 512.inv()
                }
                10 -> {
                    bookTag = stringAdapter.fromJson(reader)
                    bookTag ?: throw Util.unexpectedNull(
                        "bookTag", "book_addon_icon", reader
                    )
                    localMask = localMask and 1024.inv()
                }
                11 -> {
                    vipBookLabel = intAdapter.fromJson(reader)
                    vipBookLabel ?: throw Util.unexpectedNull(
                        "vipBookLabel", "vip_book_label", reader
                    )
                    localMask = localMask and 2048.inv()
                }
                12 -> {
                    totalPv = stringAdapter.fromJson(reader)
                    totalPv ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    localMask = localMask and 4096.inv()
                }
                13 -> {
                    bookWords = intAdapter.fromJson(reader)
                    bookWords ?: throw Util.unexpectedNull(
                        "bookWords", "book_words", reader
                    )
                    localMask = localMask and 8192.inv()
                }
                14 -> {
                    volumeNumber = intAdapter.fromJson(reader)
                    volumeNumber ?: throw Util.unexpectedNull(
                        "volumeNumber", "volume_number", reader
                    )
                    localMask = localMask and 16384.inv()
                }
                15 -> {
                    bookInnerLevel = intAdapter.fromJson(reader)
                    bookInnerLevel ?: throw Util.unexpectedNull(
                        "bookInnerLevel", "book_inner_level", reader
                    )
                    localMask = localMask and 32768.inv()
                }
                16 -> {
                    traceId = stringAdapter.fromJson(reader)
                    traceId ?: throw Util.unexpectedNull("traceId", "traceId", reader)
                    localMask = localMask and 65536.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low seventeen bits cleared is -131072, meaning every key was present. The
        // casts below then succeed since each local other than cover was checked non-null when
        // read. Example: an object missing only book_id leaves -131071, taking the synthetic path
        // with id defaulting to 0.
        return if (localMask == -131072) {
            BookSetOtherBookModel(
                id = id as Int,
                sectionId = sectionId as Int,
                userId = userId as Int,
                name = name as String,
                tags = tags as String,
                status = status as Int,
                className = className as String,
                subclassName = subclassName as String,
                cover = cover,
                score = score as Float,
                bookTag = bookTag as String,
                vipBookLabel = vipBookLabel as Int,
                totalPv = totalPv as String,
                bookWords = bookWords as Int,
                volumeNumber = volumeNumber as Int,
                bookInnerLevel = bookInnerLevel as Int,
                traceId = traceId as String
            )
        } else {
            // Defaulted properties go through the synthetic constructor, looked up once and cached.
            val localConstructor: Constructor<BookSetOtherBookModel> =
                this.constructorRef ?: BookSetOtherBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java, String::class.java, Int::class.javaPrimitiveType!!, String::class.java, String::class.java, ImageModel::class.java, Float::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then localMask and a null
            // marker; each parameter whose bit is still set takes its declared default, so an
            // absent book_words gives 0 and an absent traceId an empty string.
            localConstructor.newInstance(
                id,
                sectionId,
                userId,
                name,
                tags,
                status,
                className,
                subclassName,
                cover,
                score,
                bookTag,
                vipBookLabel,
                totalPv,
                bookWords,
                volumeNumber,
                bookInnerLevel,
                traceId,
                localMask,
                null
            )
        }
    }

    /**
     * A null model is rejected with NullPointerException rather than written as JSON null; the
     * message points to nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value: BookSetOtherBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those equal to their defaults, in the order of
        // options; cover goes through the nullable adapter.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("book_words")
        intAdapter.toJson(writer, value.bookWords)
        writer.name("volume_number")
        intAdapter.toJson(writer, value.volumeNumber)
        writer.name("book_inner_level")
        intAdapter.toJson(writer, value.bookInnerLevel)
        writer.name("traceId")
        stringAdapter.toJson(writer, value.traceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookSetOtherBookModel)"
}
