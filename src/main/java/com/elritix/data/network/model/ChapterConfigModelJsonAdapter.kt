/*
 * Reads and writes ChapterConfigModel as a JSON object with the single key cfg, delegating the
 * nested value to the Moshi adapter for ReaderChapterConfigModel. When cfg is present, fromJson
 * calls the constructor directly. When it is absent, fromJson goes through a reflective defaults
 * constructor, which is cached after first use. toJson always writes cfg.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ChapterConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterConfigModel>() {

    @Volatile
    private var constructorRef: Constructor<ChapterConfigModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "cfg"
    )

    private val readerChapterConfigModelAdapter: JsonAdapter<ReaderChapterConfigModel> =
        moshi.adapter(ReaderChapterConfigModel::class.java, emptySet(), "cfg")

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(ChapterConfigModel)") }

    override fun fromJson(reader: JsonReader): ChapterConfigModel {
        reader.beginObject()
        var cfg: ReaderChapterConfigModel? = null
        // A cleared bit marks the property as read from JSON; otherwise it keeps its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value throws instead of falling back to the default.
                    cfg = readerChapterConfigModelAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("cfg", "cfg", reader)
                    // Assigning -2 is the same as clearing bit 0, since cfg is the only property;
                    // a repeated cfg key just sets it again.
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ChapterConfigModel(
                cfg = cfg as ReaderChapterConfigModel
            )
        }
        val localConstructor: Constructor<ChapterConfigModel> = this.constructorRef
            ?: ChapterConfigModel::class.java.getDeclaredConstructor(
                ReaderChapterConfigModel::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Reached only when cfg was absent: cfg is null and mask0 is -1, so bit 0 tells the
        // constructor to use the default ReaderChapterConfigModel().
        return localConstructor.newInstance(cfg, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ChapterConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cfg")
        readerChapterConfigModelAdapter.toJson(writer, value_.cfg)
        writer.endObject()
    }
}
