/*
 * Converts SelectBookModel to and from JSON for Moshi without reflection over the properties.
 * fromJson walks the object key by key, matching names against a fixed option list, storing each
 * value and clearing one bit of a mask per key seen. If all ten keys arrived it calls the primary
 * constructor; otherwise it calls Kotlin's synthetic default-arguments constructor with the mask,
 * so absent properties take their declared defaults. toJson writes every property in declaration
 * order, with the per-type adapters built once in the constructor and shared by both directions.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import app.reflect.JsonUtil
import java.lang.reflect.Constructor
import app.util2.Util

class SelectBookModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelectBookModel>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson and this list must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "book_name",
        "book_status",
        "total_pv",
        "source_total_pv",
        "book_cover",
        "subclass_name",
        "is_bookshelf",
        "chapter_id",
        "extend"
    )

    /**
     * Reused for all four Int properties; the name passed in only labels error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "addLibrary")

    @Volatile
    private var constructorRef: Constructor<SelectBookModel>? = null

    override fun fromJson(reader: JsonReader): SelectBookModel {
        // These starting values are never used for absent keys, because a set mask bit makes the
        // default-arguments constructor substitute the declared default.
        var id: Int? = 0
        var name: String? = null
        var status: Int? = 0
        var totalPv: String? = null
        var sourceTotalPv: Int? = 0
        var cover: ImageModel? = null
        var subclassName: String? = null
        var addLibrary: Boolean? = false
        var chapterId: Int? = 0
        var extend: String? = null
        // Each bit still set marks a property that was absent from the JSON
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values; a repeated key overwrites
            // the earlier value and leaves its bit cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails here, naming both the
                    // Kotlin property and the JSON key.
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "book_id", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    name =
                        this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "book_name", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    status = this.intAdapter.fromJson(reader)
                    if (status == null) {
                        throw JsonUtil.unexpectedNull("status", "book_status", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    totalPv = this.stringAdapter.fromJson(reader)
                    if (totalPv == null) {
                        throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    sourceTotalPv = this.intAdapter.fromJson(reader)
                    if (sourceTotalPv == null) {
                        throw JsonUtil.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    // cover is the only nullable property, so a JSON null is stored without error
                    // and still counts as present.
                    cover = this.nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    subclassName = this.stringAdapter.fromJson(reader)
                    if (subclassName == null) {
                        throw JsonUtil.unexpectedNull("subclassName", "subclass_name", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    addLibrary = this.booleanAdapter.fromJson(reader)
                    if (addLibrary == null) {
                        throw JsonUtil.unexpectedNull("addLibrary", "is_bookshelf", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    chapterId = this.intAdapter.fromJson(reader)
                    if (chapterId == null) {
                        throw JsonUtil.unexpectedNull("chapterId", "chapter_id", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    extend =
                        this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("extend", "extend", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
            }
        }

        reader.endObject()

        // -1024 has exactly the low ten bits cleared, so it means every key was read; the
        // assertions below cannot fail since each branch rejected null. Example: only book_id and
        // book_name present gives -1 with bits 0 and 1 cleared, which is -4, so the else path
        // runs.
        if (mask == -1024) {
            return SelectBookModel(
                id!!,
                name ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                status!!,
                totalPv ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                sourceTotalPv!!,
                cover,
                subclassName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                addLibrary!!,
                chapterId!!,
                extend ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        } else {
            // The synthetic constructor takes the ten property values, then the Int bitmask, then
            // a marker argument that distinguishes it from the primary constructor.
            val constructorRef = constructorRef ?: SelectBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                ImageModel::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // With mask -4 from the earlier example, bits 2 to 9 are set, so status becomes 0,
            // totalPv "0", cover null, and so on, while id and name keep the parsed values.
            return constructorRef.newInstance(
                id,
                name,
                status,
                totalPv,
                sourceTotalPv,
                cover,
                subclassName,
                addLibrary,
                chapterId,
                extend,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SelectBookModel?) {
        // A null model cannot be written directly; callers must wrap the adapter with nullSafe()
        // to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("book_id")
            // Each helper call receives the value, its adapter and the next key, and the following
            // line writes only that key's value, so the key strings here must follow the property
            // order.
            Util.writeIntAndString(value.id, this.intAdapter, writer, "book_name")
            this.stringAdapter.toJson(writer, value.name)
            writer.name("book_status")
            Util.writeIntAndString(value.status, this.intAdapter, writer, "total_pv")
            this.stringAdapter.toJson(writer, value.totalPv)
            writer.name("source_total_pv")
            Util.writeIntAndString(value.sourceTotalPv, this.intAdapter, writer, "book_cover")
            this.nullableImageModelAdapter.toJson(writer, value.cover)
            writer.name("subclass_name")
            this.stringAdapter.toJson(writer, value.subclassName)
            writer.name("is_bookshelf")
            Util.writeBooleanAndString(value.addLibrary, this.booleanAdapter, writer, "chapter_id")
            Util.writeIntAndString(value.chapterId, this.intAdapter, writer, "extend")
            this.stringAdapter.toJson(writer, value.extend)
            writer.endObject()
        }
    }

    /**
     * 37 is the length of the returned text, used as the builder's starting capacity.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(SelectBookModel)")
}
