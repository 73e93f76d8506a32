/*
 * Reads and writes ScoreInfoModel as a JSON object with the keys translation_quality,
 * story_development and story_theme, all through a single Int adapter. fromJson starts every score
 * at 0 and clears a mask bit for each key it reads. It builds the model directly when all three
 * keys are present; otherwise it calls the reflective defaults constructor, cached in
 * constructorRef, with the mask. toJson rejects a null value and writes all three keys in the same
 * order as the options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class ScoreInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreInfoModel>() {

    @Volatile
    private var constructorRef: Constructor<ScoreInfoModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "translation_quality",
        "story_development",
        "story_theme"
    )

    /**
     * This one adapter is shared by all three scores, even though it is requested under the name
     * translationQuality.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "translationQuality")

    override fun fromJson(reader: JsonReader): ScoreInfoModel {
        // The model's defaults are also 0, so a missing key yields the same value on either path;
        // the mask still decides which constructor runs.
        var translationQuality: Int? = 0
        var storyDevelopment: Int? = 0
        var storyTheme: Int? = 0
        // A bit stays set for every field missing from the JSON, so the constructor default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    translationQuality = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "translationQuality",
                                    "translation_quality",
                                    reader
                            )
                    mask = mask and 1.inv()
                }
                1 -> {
                    storyDevelopment = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "storyDevelopment",
                                    "story_development",
                                    reader
                            )
                    mask = mask and 2.inv()
                }
                2 -> {
                    storyTheme = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("storyTheme", "story_theme", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8. A body with only story_theme ends at -4 and goes
        // through reflection.
        if (mask == -8) {
            return ScoreInfoModel(
                    translationQuality = translationQuality as Int,
                    storyDevelopment = storyDevelopment as Int,
                    storyTheme = storyTheme as Int
            )
        }
        // There are four Int types: three for the scores and a fourth for the mask, followed by
        // the marker type.
        val localConstructor: Constructor<ScoreInfoModel> = this.constructorRef
                ?: ScoreInfoModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(translationQuality, storyDevelopment, storyTheme, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ScoreInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translation_quality")
        intAdapter.toJson(writer, value.translationQuality)
        writer.name("story_development")
        intAdapter.toJson(writer, value.storyDevelopment)
        writer.name("story_theme")
        intAdapter.toJson(writer, value.storyTheme)
        writer.endObject()
    }

    /**
     * 36 is 21 characters for the prefix, 14 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("ScoreInfoModel")
        append(')')
    }
}
