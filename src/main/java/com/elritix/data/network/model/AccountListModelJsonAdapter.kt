/*
 * Reads and writes AccountListModel as a JSON object with the keys other_user_nick and other_site.
 * Reading tracks which keys appeared in a bitmask. When both appeared, it calls the primary
 * constructor directly. Otherwise it calls a cached default-argument constructor found by
 * reflection, so missing fields take their declared empty-string defaults. Writing always emits
 * both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AccountListModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountListModel>() {

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(AccountListModel)") }
    private val options: JsonReader.Options = JsonReader.Options.of("other_user_nick", "other_site")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "nick")

    /**
     * Filled on the first partial read and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<AccountListModel>? = null
    override fun fromJson(reader: JsonReader): AccountListModel {
        var nick: String? = null
        var site: String? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for either key throws rather than defaulting to an empty string.
                    nick = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nick", "other_user_nick", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    site = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("site", "other_site", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -1 with bits 1 and 2 cleared is -4, which means both keys were read. With only
        // other_user_nick present, the mask is -2 and the else branch runs with site defaulted to
        // an empty string.
        if (mask == -4) {
            return AccountListModel(nick as String, site as String)
        } else {
            // The last two arguments are the mask, whose set bits select defaults, and the null
            // DefaultConstructorMarker slot.
            val localConstructor = this.constructorRef ?: AccountListModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            return localConstructor.newInstance(nick, site, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccountListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("other_user_nick")
        this.stringAdapter.toJson(writer, value_.nick)
        writer.name("other_site")
        this.stringAdapter.toJson(writer, value_.site)
        writer.endObject()
    }
}
