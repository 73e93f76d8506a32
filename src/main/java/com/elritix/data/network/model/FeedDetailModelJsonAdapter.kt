/*
 * Reads and writes FeedDetailModel as a JSON object with optional "reply" and "user_feed" objects.
 * Both values go through nullable adapters, so an explicit JSON null is stored rather than
 * rejected. A mask records which keys appeared: when both did, the ordinary constructor runs;
 * otherwise the cached default-argument constructor fills in the rest. toJson passes both fields,
 * null or not, to their adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FeedDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedDetailModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reply", "user_feed")

    /**
     * The Moshi-provided adapter is typed as nullable here, so a JSON null yields null instead of
     * an error.
     */
    private val nullableFeedDetailReplyModelAdapter: JsonAdapter<FeedDetailReplyModel?> = 
        moshi.adapter(FeedDetailReplyModel::class.java, emptySet(), "reply")

    private val nullableUserFeedModelAdapter: JsonAdapter<UserFeedModel?> = 
        moshi.adapter(UserFeedModel::class.java, emptySet(), "userFeed")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<FeedDetailModel>? = null

    override fun fromJson(reader: JsonReader): FeedDetailModel {
        var reply: FeedDetailReplyModel? = null
        var userFeed: UserFeedModel? = null
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit and is passed through; since the
                    // default is also null, the result matches an absent key.
                    reply = nullableFeedDetailReplyModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userFeed = nullableUserFeedModelAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Every property was read; otherwise the synthetic constructor fills in defaults by mask
        return if (mask == 0xfffffffc.toInt()) {
            FeedDetailModel(reply = reply, userFeed = userFeed)
        } else {
            // Example: with only "user_feed" present, the mask is left at 0xfffffffd, so bit 0
            // makes reply take its default.
            val localConstructor: Constructor<FeedDetailModel> = constructorRef ?:
                FeedDetailModel::class.java.getDeclaredConstructor(
                    FeedDetailReplyModel::class.java,
                    UserFeedModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask and then the null marker follow the two model arguments, matching the
            // parameter list looked up above.
            localConstructor.newInstance(reply, userFeed, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeedDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("reply")
        nullableFeedDetailReplyModelAdapter.toJson(writer, value.reply)
        writer.name("user_feed")
        nullableUserFeedModelAdapter.toJson(writer, value.userFeed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedDetailModel)"
}
